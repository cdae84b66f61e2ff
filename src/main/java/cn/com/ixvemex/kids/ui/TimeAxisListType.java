/*
 * fastjson type token that keeps the generic type ArrayList of TimeAxisInfo for the timeline
 * parse; owner is only stored.
 */
package cn.com.ixvemex.kids.ui;

import java.util.ArrayList;

import net.bravatra.library.entity.TimeAxisInfo;

class TimeAxisListType
extends com.alibaba.fastjson.TypeReference<ArrayList<TimeAxisInfo>>
{
final TimeAxisCallback owner;

    TimeAxisListType(TimeAxisCallback timeaxiscallback) {
        super();
        owner = timeaxiscallback;
    }
}
