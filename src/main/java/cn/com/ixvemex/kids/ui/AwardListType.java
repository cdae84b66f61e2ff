/*
 * fastjson type token that keeps the generic type ArrayList of ReceiverInfo for the award parse;
 * owner is only stored.
 */
package cn.com.ixvemex.kids.ui;

import java.util.ArrayList;

import net.bravatra.library.entity.ReceiverInfo;

class AwardListType
extends com.alibaba.fastjson.TypeReference<ArrayList<ReceiverInfo>>
{
    final AwardListCallback owner;

    AwardListType(AwardListCallback awardlistcallback)
    {
        super();
        owner = awardlistcallback;
    }
}
