package cn.com.ixvemex.kids.ui;

import java.util.ArrayList;

import net.bravatra.library.entity.MyHabitDetailsInfo;

/**
 * fastjson type token that makes the habit data array parse as ArrayList<MyHabitDetailsInfo>; the
 * outer callback is only stored.
 */
class MyHabitListType extends com.alibaba.fastjson.TypeReference<ArrayList<MyHabitDetailsInfo>> {

    final MyHabitListCallback outer;

    MyHabitListType(MyHabitListCallback outer) {
        this.outer = outer;
    }
}
