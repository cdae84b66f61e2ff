/*
 * fastjson type token. Subclassing TypeReference keeps ArrayList<MedalsInfo> readable at runtime,
 * so a JSON array parses into MedalsInfo elements.
 */
package cn.com.ixvemex.kids.ui;

import java.util.ArrayList;

import net.bravatra.library.entity.MedalsInfo;

class MedalsInfoListType extends com.alibaba.fastjson.TypeReference<ArrayList<MedalsInfo>> {
    final MedalsResponseCallback callback;

    MedalsInfoListType(MedalsResponseCallback callback) {
        this.callback = callback;
    }
}
