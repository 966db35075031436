/*
 * Describes one feed query entry by id and name, treated as empty when the id is null or empty,
 * and maps content type strings to feed filter ids through a fixed static table.
 */
package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

public class FeedQueryEntry extends JsonData
{
    private static final String ARTICLES_ID = "articles";
    private static final String EVENTS_ID = "events";
    private static final String POSTS_ID = "posts";
    private static final String POLLS_ID = "polls_and_questions";

    /**
     * Filled once in the static block; a lookup for any key not listed there returns null.
     */
    private static final HashMap<String, String> DEEP_LINK_MAP = new HashMap<>();
    static
    {
        DEEP_LINK_MAP.put("Content::Articles", ARTICLES_ID);
        DEEP_LINK_MAP.put("Content:Events", EVENTS_ID);
        DEEP_LINK_MAP.put("Content:Posts", POSTS_ID);
        DEEP_LINK_MAP.put("Content::Questions", POLLS_ID);
    }

    @SerializedName("id") public String id = "";
    @SerializedName("name") public String name = "";

    // PROPERTIES

    @Override
    public boolean isEmpty()
    {
        return StringUtils.isEmpty(id);
    }

    // FUNCTIONS

    public FeedQueryEntry copy()
    {
        // Field-by-field copy; both strings are shared, which is harmless since strings are
        // immutable.
        FeedQueryEntry copy = new FeedQueryEntry();
        {
            copy.id = this.id;
            copy.name = this.name;
        }
        return copy;
    }

    public static String getFilterIdFromContentType(String contentType){
        return DEEP_LINK_MAP.get(contentType);
    }
}
