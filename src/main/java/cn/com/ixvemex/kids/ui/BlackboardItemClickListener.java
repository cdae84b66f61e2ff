/*
 * Opens BlackboardDetails for timeline item i, passing that item's id as art_id. It starts the
 * activity for a result with request code 2 from the TimeAxis held by the owning list callback. i
 * must be a valid index into timeAxis.timeAxisItems.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Intent;

import net.bravatra.library.entity.SameData2;
import net.bravatra.library.javabean.IntCallback;

/**
 * 时光轴[item]点击事件
 */
class BlackboardItemClickListener implements IntCallback {
    final BlackboardListCallback2 owner;

    BlackboardItemClickListener(BlackboardListCallback2 owner) {
        this.owner = owner;
    }

    @Override
    public void execute(int i) {
        Intent intent = new Intent(owner.timeAxis, BlackboardDetails.class);
        //接口中传递 INTENT   清除 activity 从而防止重复 activity 的开启
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("art_id", owner.timeAxis.timeAxisItems.get(i).getId());
        owner.timeAxis.startActivityForResult(intent, 2);
    }
}
