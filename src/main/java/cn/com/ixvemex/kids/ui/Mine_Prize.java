/*
 * Shows the rewards the user has claimed. onCreate creates a loading dialog once, binds the list
 * view, then asks Api.getMyReward for the data. PrizeListCallback receives this activity, so the
 * request runs only after prizeList and progressDialog exist.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.MyBaseActivity;

import java.util.ArrayList;
import java.util.List;

import net.bravatra.library.api.Api;
import net.bravatra.library.entity.Prize_info;
import net.bravatra.library.utils.AndroidUtils;

public class Mine_Prize extends MyBaseActivity {
    private Context context;
    ListView prizeList;
    Dialog progressDialog = null;
    /**
     * Starts empty and is held on the activity, so the list object exists before any response
     * arrives.
     */
    List<Prize_info> prizes = new ArrayList<Prize_info>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSubContentView(R.layout.mine_prize);
        context = this;
        if (progressDialog == null) {
            progressDialog = AndroidUtils.createLoadingDialog(context);
        }
        initViews();
        loadPrizes();
    }

    private void initViews() {
        setTitle("已领取的奖励");
        prizeList = (ListView) findViewById(R.id.prize_list);



    }

    private void loadPrizes() {
        Api.getMyReward(this, new PrizeListCallback(this, this));
    }

}
