/*
 * Fastjson type reference whose generic parameter lets the accompany types reply parse as an
 * ArrayList of AccompanyTypesInfo.
 */
package cn.com.ixvemex.kids.ui;

import java.util.ArrayList;

import net.bravatra.library.entity.AccompanyTypesInfo;

class AccompanyTypesToken extends com.alibaba.fastjson.TypeReference<ArrayList<AccompanyTypesInfo>>{
    final AccompanyTypesCallback callback;

    AccompanyTypesToken(AccompanyTypesCallback callback)
    {
      this.callback=callback;
    }
}
