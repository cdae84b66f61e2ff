package cn.com.ixvemex.kids.ui;

import java.util.ArrayList;

import net.bravatra.library.entity.Habit_Data;

/**
 * fastjson type token that makes the habit data parse as ArrayList<Habit_Data>; the outer field is
 * only stored.
 */
class HabitListType extends com.alibaba.fastjson.TypeReference<ArrayList<Habit_Data>> {

    final HabitListCallback outer;

    HabitListType(HabitListCallback outer) {
        this.outer = outer;
    }

}
