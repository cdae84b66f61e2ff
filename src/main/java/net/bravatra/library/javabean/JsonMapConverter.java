/*
 * Copies each entry of a string-keyed map into a new JSONObject through putOpt, so entries with
 * null values are left out. A JSONException is printed, and the object built so far is returned.
 */
package net.bravatra.library.javabean;

import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class JsonMapConverter {
    public static JSONObject toJsonObject(Map<String, Object> map) {
        JSONObject jsonObj = new JSONObject();
        Set<String> keys = map.keySet();

        try {
            for (String k : keys) {
                jsonObj.putOpt(k, map.get(k));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObj;
    }
}
