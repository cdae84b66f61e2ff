/*
 * Lets the user pick the current baby from a grid, or go to AddBaby to add one. babyList starts
 * empty and is handed to SwitchBabyAdapter, then loadBabyList calls Api.getMyInfo with a
 * SwitchBabyResponseTask that is given this activity. The stored default baby id is highlighted at
 * start; tapping a cell returns that baby's id as "defaultBabyId" with RESULT_OK and closes the
 * screen, so the caller applies the choice.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.adapter.SwitchBabyAdapter;
import cn.com.ixvemex.kids.common.MyBaseActivity;
import cn.com.ixvemex.kids.common.UserInfoStore;

import net.bravatra.library.api.Api;
import net.bravatra.library.entity.ItemList;
import net.bravatra.library.entity.PersonOtherBabyInfo;
import net.bravatra.library.view.CircleImageView;

public class SwitchBaby extends MyBaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private TextView firstTextView;

    private TextView secondTextView;

    private GridView babyGrid;

    private CircleImageView babyHeadView;

    private ImageView backButton;

    SwitchBabyAdapter babyAdapter;


    /**
     * The same instance goes to the adapter, and onItemClick indexes it by grid position, so grid
     * order must match list order.
     */
    ItemList<PersonOtherBabyInfo> babyList = new ItemList<PersonOtherBabyInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = "切换宝宝";
        setContentView(R.layout.ui_switch_baby);
        initViews();
        loadBabyList();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.left);
        backButton.setOnClickListener(this);
        firstTextView = (TextView) findViewById(R.id.text1);
        secondTextView = (TextView) findViewById(R.id.text2);
        firstTextView.setOnClickListener(this);
        secondTextView.setOnClickListener(this);
        babyHeadView = (CircleImageView) findViewById(R.id.civ_baby_head);
        babyHeadView.setOnClickListener(this);
        babyGrid = (GridView) findViewById(R.id.gv_person_baby);
        babyAdapter = new SwitchBabyAdapter(this, babyList);
        // Highlights the currently stored default baby before any list arrives.
        String defaultBaby=UserInfoStore.getInstance().getDefaultBabyId();
        babyAdapter.setSelectedBabyId(defaultBaby);
        babyGrid.setAdapter(babyAdapter);
        babyGrid.setOnItemClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;

            // Both text labels and the head image lead to AddBaby.
            case R.id.text1:
            case R.id.text2:
            case R.id.civ_baby_head:
                Intent intent=new Intent(this, AddBaby.class);
                // If AddBaby is already in the task, the activities above it are cleared and it is
                // brought forward instead of stacking a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("isBackMain",true);
                startActivity(intent);
                break;
        }
    }


    private void loadBabyList(){
        Api.getMyInfo(this, new SwitchBabyResponseTask(this, this));
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Updating the highlight before finish only shows briefly; the id returned in the result
        // is what takes effect.
        babyAdapter.setSelectedBabyId(babyList.get(position).getBaby_id());
        babyAdapter.notifyDataSetChanged();
        Intent intent=new Intent();
        // Tapping position 2 returns babyList.get(2)'s baby id under "defaultBabyId".
        intent.putExtra("defaultBabyId",babyList.get(position).getBaby_id());
        setResult(RESULT_OK, intent);
        finish();
    }
}
