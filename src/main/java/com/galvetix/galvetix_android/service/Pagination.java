/*
 * Paging block shared by the service list replies, parsed from current_page and pages.
 */
package com.galvetix.galvetix_android.service;

import com.google.gson.annotations.SerializedName;

/**
 * Paging block of the list responses: the page returned and the number of pages.
 */
public class Pagination {

    /**
     * With currentPage 3 and pages 3 there is no further page to request.
     */
    @SerializedName("current_page")
    int currentPage;

    int pages;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPages() {
        return pages;
    }
}
