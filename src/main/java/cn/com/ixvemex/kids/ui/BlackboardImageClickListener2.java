/*
 * Opens the ImagesShow viewer when image i of a blackboard post is clicked. It passes the large
 * and thumbnail URL arrays from details.blackboardInfo and the clicked index. blackboardInfo and
 * both of its lists must already be loaded, because they are read with no null check.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Intent;
import android.os.Bundle;

class BlackboardImageClickListener2 implements ImagesShow.OnImageClickListener {
    final TimeAxisDetails details;

    BlackboardImageClickListener2(TimeAxisDetails details) {
        this.details = details;
    }

    @Override
    public void onImageClick(int i) {
        Bundle b = new Bundle();
        // toArray with a presized array copies the list into a String[] of the same length, the
        // type that putStringArray needs.
        b.putStringArray("data", details.blackboardInfo.getLarge_pic().toArray(new String[details.blackboardInfo.getLarge_pic().size()]));           //data是大图的url
        b.putStringArray("dataThumbnail", details.blackboardInfo.getLit_pic().toArray(new String[details.blackboardInfo.getLit_pic().size()]));     //dataThumbnail是缩略图的url
        b.putInt("index", i);                                   //index是点击了第几个图片
        //打开大图浏览器的activity
        Intent intent = new Intent(details, ImagesShow.class);
        //接口中传递 INTENT   清除 activity 从而防止重复 activity 的开启
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(b);
        details.startActivity(intent);
    }
}
