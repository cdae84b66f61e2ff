/*
 * Carries the full generic type ArrayList<AccompanyInfo> so fastjson can parse the detail list.
 * The parent reference is stored but never read here.
 */
package cn.com.ixvemex.kids.ui;

import java.util.ArrayList;

import net.bravatra.library.entity.AccompanyInfo;

class AccompanyListTypeToken2 extends com.alibaba.fastjson.TypeReference<ArrayList<AccompanyInfo>> {
    final AccompanyDetailListCallback parent;

    AccompanyListTypeToken2(AccompanyDetailListCallback parent) {
        this.parent = parent;
    }
}
