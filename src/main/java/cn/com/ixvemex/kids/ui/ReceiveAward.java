/*
 * Lists the user's rewards in MedalsAdapter2 and shares a red packet through the share SDK.
 * onCreate configures the SDK before it builds the adapter and its share listener, then
 * loadReceiverList requests the gift list. showReceivers replaces the shown rows in place.
 */
package cn.com.ixvemex.kids.ui;

import android.os.Bundle;
import android.widget.ListView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.adapter.MedalsAdapter2;
import cn.com.ixvemex.kids.common.MyBaseActivity;

import java.util.ArrayList;
import java.util.List;

import net.bravatra.library.api.Api;
import net.bravatra.library.entity.ReceiverInfo;
import net.bravatra.library.utils.ShareHelper;

/**
 * 领奖：列出已完成还没有领取的奖励，领取红包后分享
 */
public class ReceiveAward extends MyBaseActivity {
    ListView awardList;
    List<ReceiverInfo> receivers = new ArrayList<ReceiverInfo>();
    MedalsAdapter2<ReceiverInfo> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = "领奖";
        setSubContentView(R.layout.medals);
        setTitle("领奖");
        // Configured before any row can start a share that reaches shareRedPacket.
        ShareHelper.configureShareSdk(this);
        awardList = (ListView) findViewById(R.id.medals_list2);
        adapter = new MedalsAdapter2<ReceiverInfo>(this, receivers);
        adapter.setShareListener(new ReceiveAwardShareListener(this));
        awardList.setAdapter(adapter);
        loadReceiverList();
    }

    final void loadReceiverList() {
        Api.getMyGift(this, "", new AwardListCallback(this, this));
    }

    final void showReceivers(List<ReceiverInfo> list) {
        // Clears and refills the list object the adapter already holds, then notifies it. A new
        // list object would not reach the adapter.
        receivers.clear();
        receivers.addAll(list);
        adapter.notifyDataSetChanged();
    }

    final void shareRedPacket(String price, String giftId, String litpic) {
        // The same gift link is passed as both URL arguments of the share.
        String url = "http://cms.share.example/Shareprize/shiwu/gid/" + giftId;
        ShareHelper.shareToAllPlatforms(this, "我在看孩子完成了习惯进阶，领到了" + price + "元红包，你也来呗！",
                "看孩子：习惯养成，成长陪伴", url, url, 0, litpic, null);
        // Toasts from the share config are turned off before the share panel opens, and share
        // results go to ShareResultListener4.
        ShareHelper.shareController.getConfig().closeToast();
        ShareHelper.shareController.openShare(this, new ShareResultListener4(this));
    }
}
