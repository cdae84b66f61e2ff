/*
 * Shows the signed-in user's family list with a row for adding a baby. onCreate sets the layout
 * and title bar, then builds an empty ItemList that is shared with FamilyAdapter and the ListView.
 * It requests Api.getFamily only when UserInfoStore holds a non-empty baby id, and otherwise shows
 * a toast saying no baby exists yet. FamilyListCallback, which is given this activity, handles the
 * reply.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.adapter.FamilyAdapter;
import cn.com.ixvemex.kids.common.MyBaseActivity;
import cn.com.ixvemex.kids.common.UserInfoStore;

import net.bravatra.library.api.Api;
import net.bravatra.library.entity.FamilyListInfo;
import net.bravatra.library.entity.ItemList;
import net.bravatra.library.utils.StringUtils;
import net.bravatra.library.utils.ToastUtils;

/**
 *我的家人页面
 */

public class PersonFamily extends MyBaseActivity implements View.OnClickListener {

    private ListView familyList;
    ItemList<FamilyListInfo> data;
    FamilyAdapter familyAdapter;

    private RelativeLayout addBabyButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setSubContentView and the title-bar setters come from MyBaseActivity.
        setSubContentView(R.layout.activity_family);
        setupTitleBar();

        // Views and the adapter are set up before the request is sent, so the list already exists
        // when the callback receives this activity.
        initViews();

           if(!StringUtils.isEmpty(UserInfoStore.getInstance().getBabyId())){
               loadFamilyList();
           }else{
                  ToastUtils.showToast("您还没有创建自己的宝宝。");
           }

    }


    private void initViews() {
        addBabyButton = (RelativeLayout)findViewById(R.id.rl_person_family_baby);
        addBabyButton.setOnClickListener(this);

        // data starts empty and is the same object the adapter reads.
        data = new ItemList<FamilyListInfo>();
        familyList = (ListView)findViewById(R.id.lv_person_family);
        familyAdapter = new FamilyAdapter(this,data);
        familyList.setAdapter(familyAdapter);

    }

    private void loadFamilyList() {
        Api.getFamily(this,new FamilyListCallback(this,this));
    }

    private void setupTitleBar() {
        setTitle("我的家人");
        setLeftButtonVisibility(View.VISIBLE);
        setRightButtonVisibility(View.GONE);
    }

/**
 * 操作
 * @param v
 */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_person_family_baby: //添加宝宝
                Intent babyAddIntent = new Intent(PersonFamily.this,BabyCode.class);  //页面跳转
                // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing BabyCode in this
                // task.
                babyAddIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(babyAddIntent);

                break;
        }
    }
}
