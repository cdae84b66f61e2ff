/*
 * Subclasses fastjson's TypeReference so parsing keeps the generic type ArrayList<FamilyListInfo>;
 * it also holds the callback that made it.
 */
package cn.com.ixvemex.kids.ui;

import java.util.ArrayList;

import com.alibaba.fastjson.TypeReference;

import net.bravatra.library.entity.FamilyListInfo;

class FamilyListTypeToken extends
        TypeReference<ArrayList<FamilyListInfo>> {

    FamilyListTypeToken(FamilyListCallback callback) {
        this.owner = callback;
    }
    final FamilyListCallback owner;
}
