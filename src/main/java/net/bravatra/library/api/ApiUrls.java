package net.bravatra.library.api;

public class ApiUrls {

    /**
     * 问答登出地址
     */
    public static final String LOGOUT_URL = "http://cms.app.example/index.php/ask/logout?";
    /**
     * 问答入口
     */
    public static final String ASK_ADD_URL = "http://cms.app.example/index.php/ask/ask_add/uid/";

    /**
     * 总地址
     */
    public static final String BASE_URL = "http://api.app.example/index.php";
    /**
     * 请求参数 - 发送验证码
     */
    public static final String SEND_CODE = "?act=send_code";
    /**
     * 请求参数 - 获取密码
     */
    public static final String GET_PASSWORD = "?act=getpass";
    /**
     * 请求参数 - 注册
     */
    public static final String REGISTER = "?act=reg";
    /**
     * 请求参数 - 第三方登录
     */
    public static final String OAUTH_LOGIN = "?act=oauth_login";
    /**
     * 请求参数 - 登录
     */
    public static final String LOGIN = "?act=login";
    /**
     * 请求参数 - 获取上传token
     */
    public static final String UPLOAD_TOKEN = "?act=uptoken";
    /**
     * 请求参数 - 创建宝宝
     */
    public static final String CREATE_BABY = "?act=create_baby";
    /**
     * 请求参数 - 绑定宝宝
     */
    public static final String BIND_BABY = "?act=bind_baby";
    /**
     * 请求参数 - 获取宝宝信息
     */
    public static final String BABY_INFO = "?act=getbabyinfo";
    /**
     * 请求参数 - 宝宝记录
     */
    public static final String BABY_RECORD = "?act=baby_record";
    /**
     * 请求参数 - 上传
     */
    public static final String UPLOAD = "?act=upload";
    /**
     * 请求参数 - 宝宝评论
     */
    public static final String REVIEW_BABY = "?act=review_baby";
    /**
     * 请求参数 - 评论
     */
    public static final String REVIEW = "?act=review";
    /**
     * 请求参数 - 发布
     */
    public static final String PUBLISH = "?act=publish";
    /**
     * 请求参数 - 点赞
     */
    public static final String ZAN = "?act=zan";
    /**
     * 请求参数 - 删除
     */
    public static final String DELETE = "?act=del";
    /**
     * 请求参数 - 显示列表
     */
    public static final String SHOW_LIST = "?act=show_list";
    /**
     * 请求参数 - 陪伴
     */
    public static final String ACCOMPANY = "?act=accompany";
    /**
     * 请求参数 - 消息
     */
    public static final String MESSAGE = "?act=message";
    /**
     * 请求参数 - 收藏
     */
    public static final String COLLECT = "?act=collect";
    /**
     * 请求参数 - 显示文章
     */
    public static final String SHOW_ARTICLE = "?act=show_article";
    /**
     * 请求参数 - 我的收藏
     */
    public static final String MY_COLLECT = "?act=my_collect";
    /**
     * 请求参数 - 我的家人
     */
    public static final String MY_FAMILY = "?act=my_family";
    /**
     * 请求参数 - 我的信息
     */
    public static final String MY_INFO = "?act=myinfo";
    /**
     * 请求参数 - 反馈
     */
    public static final String FEEDBACK = "?act=feedback";
    /**
     * 请求参数 - 推荐
     */
    public static final String RECOMMEND = "?act=tuijian";
    /**
     * 请求参数 - 时间轴
     */
    public static final String TIME_AXIS = "?act=time_axis";
    /**
     * 请求参数 - 我的习惯
     */
    public static final String MY_HABIT = "?act=myhabit";
    /**
     * 请求参数 - 我的奖励
     */
    public static final String MY_REWARD = "?act=myreward";
    /**
     * 请求参数 - 获取分享文章信息
     */
    public static final String SHARE_ART_INFO = "?act=getshareartinfo";
    /**
     * 请求参数 - 显示活动
     */
    public static final String SHOW_ACTIVITY = "?act=show_activity";
    /**
     * 请求参数 - 参与活动
     */
    public static final String DO_ACTIVITY = "?act=do_activity";
    /**
     * 请求参数 - 获取计划
     */
    public static final String GET_PLAN = "?act=get_plan";
    /**
     * 请求参数 - 计划详情
     */
    public static final String PLAN_DETAIL = "?act=plan_detail";
    /**
     * 请求参数 - 领取计划
     */
    public static final String RECEIVE_PLAN = "?act=receive_plan";
    /**
     * 请求参数 - 计划列表
     */
    public static final String SHOW_PLAN_LIST = "?act=show_plan_list";
    /**
     * 请求参数 - 做计划
     */
    public static final String DO_PLAN = "?act=do_plan";
    /**
     * 请求参数 - app升级
     */
    public static final String APP_UPGRADE = "?act=app_upgrade";
    /**
     * 请求参数 - 提现
     */
    public static final String GET_MONEY = "?act=get_money";
    /**
     * 请求参数 - 钱包
     */
    public static final String PURSE = "?act=purse";
    /**
     * 请求参数 - 广告
     */
    public static final String AD = "?act=ad";
    /**
     * 请求参数 - 我的礼品
     */
    public static final String MY_GIFT = "?act=mygift";
    /**
     * 请求参数 - 获取礼品详情
     */
    public static final String GIFT_DETAIL = "?act=gift_detail";
    /**
     * 请求参数 - 显示礼品
     */
    public static final String SHOW_GIFT = "?act=show_gift";
    /**
     * 主页
     */
    public static final String MAIN = "?act=main";
    /**
     * 视频
     */
    public static final String VIDEOS = "?act=videos";
    /**
     * 百科
     */
    public static final String BAIKE = "?act=baike";
}
