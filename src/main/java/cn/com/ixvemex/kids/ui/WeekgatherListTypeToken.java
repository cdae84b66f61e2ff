/*
 * Carries the full generic type ArrayList<AccompanyWeekgatherInfo> so fastjson can parse the week
 * summary. The parent reference is stored but never read here.
 */
package cn.com.ixvemex.kids.ui;

import java.util.ArrayList;

import net.bravatra.library.entity.AccompanyWeekgatherInfo;

class WeekgatherListTypeToken extends com.alibaba.fastjson.TypeReference<ArrayList<AccompanyWeekgatherInfo>> {
    final WeekgatherCallback parent;

    WeekgatherListTypeToken(WeekgatherCallback parent) {
        this.parent = parent;
    }
}
