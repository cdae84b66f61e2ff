/*
 * fastjson TypeReference that records the ArrayList<MedalsInfo> type for decoding the medals list;
 * owner only keeps the creating callback.
 */
package cn.com.ixvemex.kids.fragment;

import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;

import net.bravatra.library.entity.MedalsInfo;

class MedalsInfoListType extends TypeReference<ArrayList<MedalsInfo>> {

    final HomeMedalsListCallback owner;

    MedalsInfoListType(HomeMedalsListCallback owner) {
        super();
        this.owner = owner;
    }

}
