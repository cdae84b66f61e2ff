/*
 * fastjson TypeReference capturing ArrayList<MyMedalsInfo> for AvailableMedalsCallback's decode;
 * owner just keeps a link to that callback.
 */
package cn.com.ixvemex.kids.fragment;

import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;

import net.bravatra.library.entity.MyMedalsInfo;

class MyMedalsInfoListType extends TypeReference<ArrayList<MyMedalsInfo>> {

    final AvailableMedalsCallback owner;

    MyMedalsInfoListType(AvailableMedalsCallback owner) {
        super();
        this.owner = owner;
    }

}
