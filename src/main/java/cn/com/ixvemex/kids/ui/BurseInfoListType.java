package cn.com.ixvemex.kids.ui;

import java.util.ArrayList;

import net.bravatra.library.entity.Burse_info;

/**
 * fastjson type token that makes the detail array parse as ArrayList<Burse_info>; the outer
 * reference is only stored.
 */
class BurseInfoListType extends com.alibaba.fastjson.TypeReference<ArrayList<Burse_info>> {

    final BurseInfoCallback outer;

    BurseInfoListType(BurseInfoCallback outer) {
        this.outer = outer;
    }

}
