/*
 * Models a set of tag groups that Gson fills from a JSON object whose keys "1", "4", "15" and "32"
 * are the same label ids that TagManager declares as constants. Each key maps to a TagLable
 * holding a group title and its child tags, and getAllTags flattens the groups into one list.
 */
package com.galvetix.galvetix_android.tutor.tag;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TagCombinedList implements Serializable {

    @SerializedName("1")
    private TagLable firstLanguageLable;

    @SerializedName("4")
    private TagLable adeptLable;

    @SerializedName("15")
    private TagLable accentLable;

    @SerializedName("32")
    private TagLable specialfyLabel;

    public TagLable getFirstLanguageLable() {
        return firstLanguageLable;
    }

    public void setFirstLanguageLable(TagLable firstLanguageLable) {
        this.firstLanguageLable = firstLanguageLable;
    }

    public TagLable getAdeptLable() {
        return adeptLable;
    }

    public void setAdeptLable(TagLable adeptLable) {
        this.adeptLable = adeptLable;
    }

    public TagLable getAccentLable() {
        return accentLable;
    }

    public void setAccentLable(TagLable accentLable) {
        this.accentLable = accentLable;
    }

    public TagLable getSpecialfyLabel() {
        return specialfyLabel;
    }

    public void setSpecialfyLabel(TagLable specialfyLabel) {
        this.specialfyLabel = specialfyLabel;
    }

    /**
     * Concatenates the children in a fixed order: first language, adept, accent, specialty. A
     * group whose key is absent from the JSON stays null and adds nothing, so an empty object
     * yields an empty list.
     */
    public List<Tag> getAllTags() {
        List<Tag> tagResult = new ArrayList<>();
        addToList(tagResult, firstLanguageLable);
        addToList(tagResult, adeptLable);
        addToList(tagResult, accentLable);
        addToList(tagResult, specialfyLabel);
        return tagResult;
    }

    private void addToList(List<Tag> list, TagLable tagLable) {
        if (tagLable == null) {
            return;
        }
        list.addAll(tagLable.getChildren());
    }

    /**
     * One group, with its title text and its child tags; as a non-static inner class, each
     * instance belongs to an enclosing TagCombinedList.
     */
    public class TagLable implements Serializable {
        String tag;
        List<Tag> children;

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public List<Tag> getChildren() {
            return children;
        }

        public void setChildren(List<Tag> children) {
            this.children = children;
        }
    }
}
