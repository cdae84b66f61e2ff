/*
 * Carries the generic type ArrayList<AccompanyInfo> so fastjson can parse a JSON array into that
 * concrete list type.
 */
package cn.com.ixvemex.kids.ui;

import java.util.ArrayList;

import net.bravatra.library.entity.AccompanyInfo;

class AccompanyListTypeToken extends com.alibaba.fastjson.TypeReference<ArrayList<AccompanyInfo>> {
    final AccompanyRecordCallback callback;

    AccompanyListTypeToken(AccompanyRecordCallback callback){
        this.callback = callback;
    }
}
