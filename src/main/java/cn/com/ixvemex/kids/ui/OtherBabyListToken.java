/*
 * Gives fastjson the full generic type, ArrayList of PersonOtherBabyInfo, so the baby list decodes
 * into typed elements.
 */
package cn.com.ixvemex.kids.ui;

import java.util.ArrayList;

import net.bravatra.library.entity.PersonOtherBabyInfo;

class OtherBabyListToken extends com.alibaba.fastjson.TypeReference<ArrayList<PersonOtherBabyInfo>> {

    final SwitchBabyResponseTask parent;

    OtherBabyListToken(SwitchBabyResponseTask parent) {
        this.parent = parent;
    }

}
