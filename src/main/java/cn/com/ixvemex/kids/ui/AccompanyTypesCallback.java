/*
 * Loads the accompany types from the server and builds the swipeable type picker on
 * PublishAccompanyRecord. On code 200 it replaces accompanyTypes with the parsed list and splits
 * it into pages of nine. For each page it inflates a GridView with its own AccompanyTypeAdapter
 * and AccompanyTypeItemClickListener, then appends the grid and page view to the record's lists.
 * It then creates one indicator image per page, with the first focused, and attaches the pager
 * adapter and page change listener. Errors, other codes and unparseable replies dismiss the
 * loading dialog.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.adapter.AccompanyTypeAdapter;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.entity.AccompanyTypesInfo;
import net.bravatra.library.entity.ItemList;
import net.bravatra.library.utils.AndroidUtils;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class AccompanyTypesCallback extends StringCallback {
    final PublishAccompanyRecord record;

    AccompanyTypesCallback(PublishAccompanyRecord record, Context context)
    {
      super(context);
      this.record=record;
    }

    /**
     * Dismisses the loading dialog without checking that it is showing, then toasts the error
     * message.
     */
    @Override
    public void onError(int position, String message) {
        if(null!=this.record.loadingDialog)
        {
            this.record.loadingDialog.dismiss();
        }
        ToastUtils.showToast(message);
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        if(null!=this.record.loadingDialog)
        {
            this.record.loadingDialog.dismiss();
        }
        try {
            JSONObject json = new JSONObject(response);
            int Code = json.optInt("code", -1);
            if(Code == 200)
            {
                // Clearing first means accompanyTypes holds only this reply's types.
                this.record.accompanyTypes.clear();
                // AccompanyTypesToken carries the generic type ArrayList<AccompanyTypesInfo>, so
                // fastjson can parse the "data" array into typed elements.
                this.record.accompanyTypes.addAll(com.alibaba.fastjson.JSON.parseObject(json.optString("data"),new AccompanyTypesToken(this)));

                // The page count is the ceiling of size / 9: 20 types give 20/9 = 2 with remainder
                // 2, so 3 pages; 18 give exactly 2; 0 give none, and the pager gets no pages.
                int page = this.record.accompanyTypes.size()/9;
                if(this.record.accompanyTypes.size() % 9>0)
                {
                    page++;
                }
                for(int i = 0 ; i <page;i++)
                {
                    View item = this.record.getLayoutInflater().inflate(R.layout.vp_accompany_type, null);
                    GridView gridView = ((GridView) item.findViewById(R.id.gv_apType));
                    ItemList<AccompanyTypesInfo> pageData = new ItemList<>();
                    // k walks the nine slots of page i; e.g. page 2 covers 18 to 26, and the bound
                    // check keeps only 18 and 19 when there are 20 types.
                    for(int k = i*9 ; k < (i+1)*9;k++)
                    {
                        if(k < this.record.accompanyTypes.size())
                        {
                            pageData.add(this.record.accompanyTypes.get(k));
                        }
                    }

                    AccompanyTypeAdapter adapter = new AccompanyTypeAdapter(this.record,pageData);
                    gridView.setAdapter(adapter);

                    // Each listener gets its own page's adapter, so the highlight it sets lands on
                    // the grid that was tapped.
                    gridView.setOnItemClickListener(new AccompanyTypeItemClickListener(this , adapter));
                    this.record.gridViews.add(gridView);
                    this.record.pageViews.add(item);
                }
                // The indicator array is sized from pageViews, giving one dot per page.
                this.record.pageIndicators = new ImageView[this.record.pageViews.size()];
                for(int j = 0;j<this.record.pageViews.size();j++)
                {
                    this.record.pageIndicators[j] = new ImageView(this.record);
                    this.record.pageIndicators[j].setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    if(j==0){
                        //默认选中第一张图片
                        this.record.pageIndicators[j].setImageResource(R.drawable.page_indicator_focused);
                    }else{
                        this.record.pageIndicators[j].setImageResource(R.drawable.page_indicator);
                    }

                    // Converts 3dp to pixels for the screen density and uses it as left and right
                    // padding, so the dots are spaced apart.
                    int padding = AndroidUtils.dp2px(this.record, 3.0F);
                    this.record.pageIndicators[j].setPadding(padding, 0, padding, 0);

                    this.record.indicatorLayout.addView(this.record. pageIndicators[j]);
                }

                // 设置填充ViewPager页面的适配器
                this.record.viewPager.setAdapter(this.record.new ViewPagerAdapter(this.record.pageViews));
                // 设置一个监听器，当ViewPager中的页面改变时调用
                this.record.viewPager.setOnPageChangeListener(this.record.new PageChangeListener());

                // Starting on the first page matches the indicator focused above.
                this.record.viewPager.setCurrentItem(0);
            }
            else
            {
                ToastUtils.showToast(json.optString("message",""));
                if(null!=this.record.loadingDialog)
                {
                    this.record.loadingDialog.dismiss();
                }
            }
        } catch (JSONException e) {
            // A reply that is not JSON builds no pages.
            e.printStackTrace();
            if(null!=this.record.loadingDialog)
            {
                this.record.loadingDialog.dismiss();
            }
        }
    }
}
