/*
 * Lets the user pick how they are related to a baby from a grid of nine fixed relation names, or
 * type a custom one, and hands the choice back to the calling activity. onCreate builds the list
 * and the adapter. A tap stores selectedPos and redraws the grid so the tapped cell gets its
 * highlighted icon; it then either opens InputBabyRelation for the first cell or returns at once
 * through submitResult. A custom name typed in InputBabyRelation replaces the first list entry;
 * after that, tapping it or pressing confirm returns that name. relations, normalIcons and
 * selectedIcons are all indexed by the same grid position.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.MyBaseActivity;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * “选择宝宝关系”界面
 */
public class BabyRelation extends MyBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

    private GridView gridView;
    private RelationAdapter adapter;
    private ArrayList<String> relations;
    /**
     * Grid position last tapped; -1 means nothing has been chosen yet, which submitResult turns
     * into an empty relation.
     */
    private int selectedPos = -1;

    /**
     * Icons by grid position, parallel to relations: entry i is drawn for relations.get(i), so
     * both arrays must keep the same order and length as the list built in initData.
     */
    int[] normalIcons = new int[]{R.drawable.relation_custom, R.drawable.relation_father_0,R.drawable.relation_mother_0,
            R.drawable.relation_granddad_0,R.drawable.relation_grandma_0,R.drawable.relation_laoye_0,
            R.drawable.relation_laolao_0,R.drawable.relation_uncle_0,R.drawable.relation_aunt_0
    };
    /**
     * Entry 0 uses the same picture in both arrays, so the custom cell does not change its look
     * when selected.
     */
    int[] selectedIcons = new int[]{R.drawable.relation_custom, R.drawable.relation_father_1,R.drawable.relation_mother_1,
            R.drawable.relation_granddad_1,R.drawable.relation_grandma_1,R.drawable.relation_laoye_1,
            R.drawable.relation_laolao_1,R.drawable.relation_uncle_1,R.drawable.relation_aunt_1
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_baby_relation);
        pageName = "选择宝宝关系界面";
        bindClickListeners();
        initData();
    }

    private void bindClickListeners(){
        findViewById(R.id.left).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);
    }

    private void initData(){
        relations = new ArrayList<>();
        // This placeholder must stay at index 0: onItemClick and submitResult test for this exact
        // text, and onActivityResult overwrites index 0 with the custom name.
        relations.add("自定义");
        relations.add("爸爸");
        relations.add("妈妈");
        relations.add("爷爷");
        relations.add("奶奶");
        relations.add("姥爷");
        relations.add("姥姥");
        relations.add("舅舅");
        relations.add("姑姑");

        gridView = (GridView)this.findViewById(R.id.gv_relation);
        adapter = new RelationAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left:
                this.finish();
                break;
            case R.id.confirm:
                submitResult();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedPos = position;
        adapter.notifyDataSetChanged();
        // The text check opens the custom screen only while entry 0 is still the placeholder; once
        // a custom name has replaced it, tapping cell 0 returns that name like any other cell.
        if(position == 0 && "自定义".equals(relations.get(0))){
            //启动自定义页面
            Intent intent = new Intent(this, InputBabyRelation.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 1 is the one onActivityResult matches.
            this.startActivityForResult(intent,1);
        }else{
            submitResult();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isContainSuper = true;
        // The first press of back, not a key repeat, closes the screen without calling setResult,
        // so the caller gets RESULT_CANCELED, and true marks the key as handled; other keys and
        // repeats go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
        }else{
            isContainSuper = super.onKeyDown(keyCode, event);
        }
        return isContainSuper;
    }

    /**
     * 返回结果
     */
    private void submitResult(){
        Intent result = new Intent();
        // Worked cases: nothing tapped gives "", the untouched placeholder gives "", and
        // selectedPos 2 gives "妈妈"; the result code is RESULT_OK in all three.
        if(selectedPos < 0){
            result.putExtra("baby_relation","");
        }else if("自定义".equals(relations.get(selectedPos))){
            result.putExtra("baby_relation","");
        }else{
            result.putExtra("baby_relation",relations.get(selectedPos));
        }
        BabyRelation.this.setResult(Activity.RESULT_OK,result);
        BabyRelation.this.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed entry from the custom screen changes the list, and a cancel leaves the
        // placeholder; the new name takes index 0, so selectedPos, still 0 from the tap, now
        // points at it.
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1://添加自定义关系
                    String bbRelation = data.getStringExtra("input_baby_relation");
                    relations.remove(0);
                    relations.add(0,bbRelation);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Fills each grid cell from relations and picks the highlighted icon for the cell at the
     * activity's selectedPos.
     */
    private class RelationAdapter extends BaseAdapter{

        private int selectPos = 0;

        @Override
        public int getCount() {
            return relations == null ? 0 : relations.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Cells are recycled: a cell is inflated and its views cached in a ViewHolder tag only
            // when convertView is null; otherwise the cached views are reused and only their
            // content is reset.
            if(convertView == null){
                convertView = LayoutInflater.from(BabyRelation.this).inflate(R.layout.item_relation,parent,false);
                holder = new ViewHolder();
                holder.text = (TextView)convertView.findViewById(R.id.tv_relation);
                holder.image = (ImageView)convertView.findViewById(R.id.iv_relationImg);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            holder.text.setText(relations.get(position));
            if(selectedPos == position) {
                ImageLoader.getInstance().displayImage("drawable://" + selectedIcons[position], holder.image);
            }else{
                ImageLoader.getInstance().displayImage("drawable://" + normalIcons[position], holder.image);
            }
            return convertView;
        }

        private class ViewHolder{
            TextView text;
            ImageView image;
        }

        public void setSelectPos(int pos){
            selectPos = pos;
        }

        public int getSelectPos(){
            return selectPos;
        }
    }

}
