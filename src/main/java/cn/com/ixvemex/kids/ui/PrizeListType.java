package cn.com.ixvemex.kids.ui;

import java.util.ArrayList;

import net.bravatra.library.entity.Prize_info;

/**
 * fastjson type token that makes the prize data parse as ArrayList<Prize_info>; the outer callback
 * is only stored.
 */
class PrizeListType extends com.alibaba.fastjson.TypeReference<ArrayList<Prize_info>> {

    final PrizeListCallback outer;

    PrizeListType(PrizeListCallback outer) {
        this.outer = outer;
    }

}
