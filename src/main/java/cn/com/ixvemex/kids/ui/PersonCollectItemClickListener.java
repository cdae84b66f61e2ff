/*
 * Handles taps on a collected article. In edit mode it flips the item's check; the edit button
 * shows the delete image with no text while any item is checked, and the 完成 label once none are.
 * Outside edit mode it opens HomePageArtWeb for the article.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.ixvemex.kids.R;

import net.bravatra.library.entity.PersonCollectInfo;

/**
 * Item点击事件
 */
class PersonCollectItemClickListener implements AdapterView.OnItemClickListener {
    final PersonCollect collect;

    PersonCollectItemClickListener(PersonCollect personCollect) {
        collect = personCollect;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
        PersonCollectInfo clicked = collect.dataList.get(position);
        if (collect.editMode) {
            clicked.setCheck(!clicked.isCheck());
            collect.adapter.notifyDataSetChanged();
            // A fresh check means at least one item is checked, so no scan is needed.
            if (clicked.isCheck()) {//勾上了
                collect.editButton.setText("");
                collect.editButton.setBackgroundResource(R.drawable.collect_bitmap);
            } else {
                // After an uncheck, the list is scanned to see whether any other item is still
                // checked; ids is only tested for emptiness.
                String ids = "";
                for (int i = 0; i < collect.dataList.size(); i++) {
                    PersonCollectInfo item = collect.dataList.get(i);
                    if (item.isCheck()) {
                        ids = ids + item.getArt_id() + ",";
                    }
                }
                if (!ids.equals("")) {
                    collect.editButton.setText("");
                    collect.editButton.setBackgroundResource(R.drawable.collect_bitmap);
                } else {
                    collect.editButton.setBackgroundDrawable(null);
                    collect.editButton.setText("完成");
                }
            }
        } else {
            // The article page address is built from art_id and opened with request code 0, the
            // bottom bar flag and a fixed title.
            Intent intent = new Intent(collect, HomePageArtWeb.class);
            intent.putExtra("isShowBottom", true);
            intent.putExtra("art_title", "文章详情");
            intent.putExtra("art_url", "http://cms.articles.example/index.php/detail/details/art_id/" + clicked.getArt_id() + ".html");
            intent.putExtra("art_id", clicked.getArt_id());
            collect.startActivityForResult(intent, 0);
        }
    }
}
