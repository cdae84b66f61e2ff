// Stand-in for the Baidu keyword suggestion result.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class SuggestionResult extends SearchResult {
    /**
     * Only key; the SDK adds city, district.
     */
    public static class SuggestionInfo {
        public String key;
    }

    private final List<SuggestionInfo> suggestions = new ArrayList<>();

    public List<SuggestionInfo> getAllSuggestions() {
        return suggestions;
    }
}
