/*
 * Gives fastjson the full type ArrayList of TitleData for parsing the title array; parent is only
 * stored.
 */
package cn.com.ixvemex.kids.fragment;

import java.util.ArrayList;

import com.alibaba.fastjson.TypeReference;

import net.bravatra.library.entity.TitleData;

class TitleListType extends TypeReference<ArrayList<TitleData>> {
    private final EducationTitleCallback parent;

    TitleListType(EducationTitleCallback parent) {
        this.parent = parent;
    }
}
