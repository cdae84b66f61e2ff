/*
 * Shows the podium screen: it opens a loading dialog, sets the title, finds the list view and asks
 * Api.getShowGift for the gift data. The response goes to MedalsResponseCallback, which gets this
 * activity twice, so it can reach the package-visible list and dialog fields.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.MyBaseActivity;

import java.util.ArrayList;
import java.util.List;

import net.bravatra.library.api.Api;
import net.bravatra.library.utils.AndroidUtils;

public class Medals extends MyBaseActivity implements View.OnClickListener {

    ListView medalsList;

	Dialog progressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSubContentView(R.layout.medals);
        // The dialog is shown before the request is made, and it stays on screen until other code
        // closes it.
        if (null == progressDialog) {
            progressDialog = AndroidUtils.createLoadingDialog(Medals.this);
        }
        progressDialog.show();
        setupTitle();
        initList();
        loadMedals();
    }

    private void setupTitle() {
        setTitle("领奖台");
    }

    private void initList() {
        List list = new ArrayList();
        for (int i = 0; i < 3; i++)
            list.add("aa");
        medalsList = (ListView) findViewById(R.id.medals_list2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The to_medals button opens the ReceiveAward screen.
            case R.id.to_medals:
                startActivity(new Intent(this, ReceiveAward.class));
                break;
        }
    }

    private void loadMedals() {
        Api.getShowGift(this, new MedalsResponseCallback(this, this));
    }

}
