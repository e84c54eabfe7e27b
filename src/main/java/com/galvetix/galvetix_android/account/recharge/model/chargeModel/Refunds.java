/*
 * Holds the refund list of a charge as Gson reads it. @Expose only takes effect when Gson is built
 * to exclude fields without it, and every field here carries it either way. Each data item is read
 * as a plain Object, so a JSON object arrives as a map.
 */
package com.galvetix.galvetix_android.account.recharge.model.chargeModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The refund list of a charge: a list object with its url, whether more pages exist, and the
 * refunds themselves.
 */
public class Refunds {

    @SerializedName("object")
    @Expose
    private String object;
    @SerializedName("url")
    @Expose
    private String url;
    /**
     * A boxed Boolean, so a missing has_more stays null rather than becoming false.
     */
    @SerializedName("has_more")
    @Expose
    private Boolean hasMore;
    @SerializedName("data")
    @Expose
    private List<Object> data;

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Boolean getHasMore() {
        return hasMore;
    }

    public void setHasMore(Boolean hasMore) {
        this.hasMore = hasMore;
    }

    public List<Object> getData() {
        return data;
    }

    public void setData(List<Object> data) {
        this.data = data;
    }
}
