/*
 * Holds the full generic type ArrayList of Wonderful_Info so fastjson can build that list;
 * parentCallback is only stored.
 */
package cn.com.ixvemex.kids.fragment;

import java.util.ArrayList;

import com.alibaba.fastjson.TypeReference;

import net.bravatra.library.entity.Wonderful_Info;

class WonderfulListType extends TypeReference<ArrayList<Wonderful_Info>> {
    private final WonderfulListCallback parentCallback;

    WonderfulListType(WonderfulListCallback parentCallback) {
        this.parentCallback = parentCallback;
    }
}
