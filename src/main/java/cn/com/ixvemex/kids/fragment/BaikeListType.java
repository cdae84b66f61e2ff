/*
 * Carries the full generic type ArrayList of BaikeListInfo so fastjson can parse a JSON array into
 * that list; parent is only stored.
 */
package cn.com.ixvemex.kids.fragment;

import java.util.ArrayList;

import com.alibaba.fastjson.TypeReference;

import net.bravatra.library.entity.BaikeListInfo;

class BaikeListType extends TypeReference<ArrayList<BaikeListInfo>> {
    private final EducationListCallback parent;

    BaikeListType(EducationListCallback parent) {
        this.parent = parent;
    }
}
