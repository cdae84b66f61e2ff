/*
 * Shows the images of the folder received as the "info" extra in a grid and returns the chosen
 * paths to the caller as the "data" extra. In single-select mode the first tap finishes at once
 * with a single String. Otherwise taps toggle a checked flag in each item map, and the title shows
 * a running count that is limited by currentNum and maxNum. The right button then returns every
 * checked path as a String ArrayList.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.adapter.ImageGridAdapter;
import cn.com.ixvemex.kids.common.MyBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.bravatra.library.entity.ImgFileTraversal;
import net.bravatra.library.utils.ToastUtils;

public class GalleryList extends MyBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private GridView gridView;
    private ImgFileTraversal folder;
    private ImageGridAdapter imageAdapter;
    private int selectedCount = 0;
    private boolean isSelectOne = false;
    /**
     * One map per path in folder order, holding the path under "image" and a Boolean under
     * "checked"; the adapter is given this same list.
     */
    private List<HashMap<String, Object>> items;
    private int currentNum=0;
    private int maxNum=Integer.MAX_VALUE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSubContentView(R.layout.ui_gallery_list);
        folder = getIntent().getParcelableExtra("info");
        isSelectOne = getIntent().getBooleanExtra("is_select_one", false);
        currentNum=getIntent().getIntExtra("currentNum",0);
        maxNum=getIntent().getIntExtra("maxNum",Integer.MAX_VALUE);
        pageName = "图库列表界面";
        initTitleBar();
        initViews();
    }

    private void initTitleBar() {
        setTitle(String.format("已选择%d张", selectedCount));
        setLeftButtonVisibility(View.VISIBLE);
        setRightButtonVisibility(View.VISIBLE);
        setRightButtonText("确定");
        setRightButtonOnClickListener(this);
    }

    private void initViews() {
        gridView = (GridView) findViewById(R.id.gridView);
        gridView.setEmptyView(View.inflate(this, R.layout.blank_text, null));
        items = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < folder.filecontent.size(); i++) {
            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("image", folder.filecontent.get(i));
            item.put("checked", false);
            items.add(item);
        }
        imageAdapter = new ImageGridAdapter(this, items);
        gridView.setAdapter(imageAdapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (isSelectOne) {
            // Grid positions index items from the end: with 10 items, position 0 is items[9] and
            // position 9 is items[0].
            String fileUrl = (String) items.get(items.size() - 1 - position).get("image");
            Intent result = new Intent();
            result.putExtra("data", fileUrl);
            setResult(RESULT_OK, result);
            finish();
        } else {
            HashMap<String, Object> item = items.get(items.size() - 1 - position);
            if ((Boolean) item.get("checked")) {
                selectedCount--;
            } else {
                // Unchecking is always allowed; checking is refused once the already-held images
                // plus the ones selected here reach maxNum, e.g. currentNum 7 with two checked
                // here and maxNum 9 gives 9 >= 9.
                if ((selectedCount+currentNum) >= maxNum) {
                    ToastUtils.showToast("最多选择9张图片");
                    return;
                }
                selectedCount++;
            }
            // The flag flips only after the count has been updated, which keeps selectedCount
            // equal to the number of true flags.
            item.put("checked", !(Boolean) item.get("checked"));
            imageAdapter.notifyDataSetChanged();
            setTitle(String.format("已选择%d张", selectedCount));
        }
    }

    @Override
    public void onClick(View v) {
        ArrayList<String> fileUrls = new ArrayList<String>();
        // Paths are collected in folder order, not in the order they were tapped.
        for (int i = 0; i < items.size(); i++) {
            HashMap<String, Object> item = items.get(i);
            if ((Boolean) item.get("checked")) {
                fileUrls.add("" + item.get("image"));
            }
        }
        // With nothing checked, the screen stays open and no result is set.
        if (fileUrls.size() == 0) {
            ToastUtils.showToast("请勾选图片");
        } else {
            Intent result = new Intent();
            result.putStringArrayListExtra("data", fileUrls);
            setResult(RESULT_OK, result);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

}
