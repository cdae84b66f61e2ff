/*
 * Shows the details of one prize whose ID arrives as the "ID" extra and lets the user share it.
 * onCreate shows a loading dialog and starts an asynchronous detail request through
 * Api.getGiftDetail with a GoodDerailRequest callback. bindGoods fills the views from a GoodsInfo.
 * The share image in the title bar leads to shareGoods, which uses goodsInfo once it has been set.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.MyBaseActivity;

import com.nostra13.universalimageloader.core.ImageLoader;

import net.bravatra.library.api.Api;
import net.bravatra.library.entity.GoodsInfo;
import net.bravatra.library.utils.AndroidUtils;
import net.bravatra.library.utils.LogUtils;
import net.bravatra.library.utils.ShareHelper;

public class GoodDerailActivity extends MyBaseActivity {
    private TextView nameText;
    private TextView priceText;
    private TextView messageText;
    private ImageView goodsImage;
    private String goodsId;
    GoodsInfo goodsInfo;
    private String defaultTitle = "商品详情";
    TextView conditionText;
    Dialog progressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSubContentView(R.layout.good_derail);
        if (progressDialog == null) {
            progressDialog = AndroidUtils.createLoadingDialog(this);
        }
        progressDialog.show();
        // The share SDK is configured here, before the share image in the title bar can be tapped.
        ShareHelper.configureShareSdk(this);
        initViews();
        loadDetail();
    }

    private void initViews() {
        setTitle("奖品详情");
        setRightImageResource(R.drawable.share);
        setRightImageVisibility(View.VISIBLE);
        goodsId = getIntent().getStringExtra("ID");
        conditionText = (TextView) this.findViewById(R.id.condition_text);
        nameText = (TextView) this.findViewById(R.id.goods_name);
        priceText = (TextView) this.findViewById(R.id.goods_price);
        goodsImage = (ImageView) this.findViewById(R.id.goods_image);
        messageText = (TextView) this.findViewById(R.id.goods_massage_text);
        setRightImageOnClickListener(new GoodDerailLoadClickListener(this));
    }

    final void shareGoods() {
        // The share link is a fixed share page path followed by goodsId; it is passed both as the
        // link and as the target URL.
        String url =
                "http://cms.share.example/Shareprize/shiwu/gid/" + goodsId;
        // If goodsInfo has not been set yet, the text is shared without a gift name and with an
        // empty picture URL.
        ShareHelper
                .shareToAllPlatforms(
                        GoodDerailActivity.this,
                        "看在够铁的份上，我才告诉你：在看孩子做习惯养成的进阶任务，有机会获得"
                                + (goodsInfo != null ? goodsInfo.getGift_name() : "") + "！你还不来吗？ ",
                        "看孩子：习惯养成，成长陪伴",
                        url,
                        url,
                        0, goodsInfo != null ? goodsInfo.getPictureurls()
                                : "", null);

        // The share toast is turned off on the shared controller before the share panel opens.
        ShareHelper.shareController.getConfig().closeToast();
        ShareHelper.shareController.openShare(GoodDerailActivity.this,
                new GoodDerailShareListener(this));
    }

    /**
     * 加载商品详情
     */
    private void loadDetail() {
        Api.getGiftDetail(this, goodsId, new GoodDerailRequest(this, this));
    }

    /**
     * 绑定数据
     */
    void bindGoods(GoodsInfo list) {
        String str = list.getStage_name();

        conditionText.setText("首次完成" + str + "可抽取");

        SpannableStringBuilder builder = new SpannableStringBuilder(conditionText.getText().toString());

        ForegroundColorSpan greenSpan = new ForegroundColorSpan(getResources().getColor(R.color.pink));

        // The span starts at 4, the length of the fixed prefix before the stage name, and covers
        // only the stage name: a 3-character name colours characters 4 to 6 and leaves the suffix
        // uncoloured.
        builder.setSpan(greenSpan, 4, 4 + str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        conditionText.setText(builder);

        nameText.setText(list.getGift_name());
        messageText.setText(list.getContent());
        String price = list.getPrice();
        // An empty or null price leaves the price view as the layout set it.
        if (!TextUtils.isEmpty(price)) {
            priceText.setText("￥ " + price);
        }

        ImageLoader.getInstance().displayImage(list.getPictureurls(),
                goodsImage);
        LogUtils.log("list.getPictureurls()" + list.getPictureurls());
    }

}
