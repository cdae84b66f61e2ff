/*
 * Captures the generic type ArrayList<BlackboardInfo> so fastjson can parse a blackboard
 * response's data array into typed items. It keeps the callback that built it.
 */
package cn.com.ixvemex.kids.fragment;

import java.util.ArrayList;

import com.alibaba.fastjson.TypeReference;

import net.bravatra.library.entity.BlackboardInfo;

class BlackboardListType extends TypeReference<ArrayList<BlackboardInfo>> {

    final HomeLookBlackboardCallback handler;

    BlackboardListType(HomeLookBlackboardCallback homelookblackboardcallback) {
        super();
        handler = homelookblackboardcallback;
    }
}
