/*
 * Subclassing TypeReference keeps the ArrayList<TimeAxisInfo> type argument at runtime, so
 * fastjson builds TimeAxisInfo elements for BlackboardListCallback.
 */
package cn.com.ixvemex.kids.ui;

import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;

import net.bravatra.library.entity.TimeAxisInfo;

class TimeAxisListTypeToken extends TypeReference<ArrayList<TimeAxisInfo>> {
    final BlackboardListCallback callback;

    TimeAxisListTypeToken(BlackboardListCallback callback) {
        this.callback = callback;
    }
}
