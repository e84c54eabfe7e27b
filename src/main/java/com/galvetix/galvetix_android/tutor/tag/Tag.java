/*
 * Holds one tag: a numeric id, a sort key and text that Gson can fill from JSON, and a string
 * resource id for its display text, in a Serializable form.
 */
package com.galvetix.galvetix_android.tutor.tag;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Tag implements Serializable {
    int id;

    /**
     * Gson reads this from the JSON key sort_key; a tag built by the constructor keeps 0 here
     * until it is set.
     */
    @SerializedName("sort_key")
    int sortKey;

    String tag;

    int tagResId;

    /**
     * Sets only the id and resource id, so the tag text stays null unless it is set or
     * deserialized.
     */
    public Tag(int id, int tagResId) {
        this.id = id;
        this.tagResId = tagResId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSortKey() {
        return sortKey;
    }

    public void setSortKey(int sortKey) {
        this.sortKey = sortKey;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getTagResId() {
        return tagResId;
    }

    public void setTagResId(int tagResId) {
        this.tagResId = tagResId;
    }
}
