/*
 * Captures the generic type ArrayList<FindAdvertiseInfo> so fastjson can parse the advert
 * response's data array into typed items. It keeps the callback that built it.
 */
package cn.com.ixvemex.kids.fragment;

import java.util.ArrayList;

import com.alibaba.fastjson.TypeReference;

import net.bravatra.library.entity.FindAdvertiseInfo;

class FindAdvertiseListType extends TypeReference<ArrayList<FindAdvertiseInfo>> {

    final HomeFindAdvertiseCallback handler;

    FindAdvertiseListType(HomeFindAdvertiseCallback homeadvertisecallback) {
        super();
        handler = homeadvertisecallback;
    }
}
