/*
 * Carries the full generic type ArrayList<AdvancedInfo> so fastjson can parse the advanced list.
 * The parent reference is stored but never read here.
 */
package cn.com.ixvemex.kids.ui;

import java.util.ArrayList;

import net.bravatra.library.entity.AdvancedInfo;

class AdvancedListTypeToken extends com.alibaba.fastjson.TypeReference<ArrayList<AdvancedInfo>> {
    final AdvancedListCallback parent;

    AdvancedListTypeToken(AdvancedListCallback parent) {
        this.parent = parent;
    }
}
