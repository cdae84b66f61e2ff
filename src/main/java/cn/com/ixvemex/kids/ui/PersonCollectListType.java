/*
 * fastjson type token for a list of collected articles; subclassing TypeReference keeps the
 * generic element type available at runtime.
 */
package cn.com.ixvemex.kids.ui;

import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;

import net.bravatra.library.entity.PersonCollectInfo;

/**
 * 我的收藏列表
 */
class PersonCollectListType extends TypeReference<ArrayList<PersonCollectInfo>> {
    final PersonCollectListCallback callback;

    PersonCollectListType(PersonCollectListCallback personCollect) {
        this.callback = personCollect;
    }
}
