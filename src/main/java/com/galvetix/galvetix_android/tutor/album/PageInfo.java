/*
 * Same shape as service.Pagination, with snake_case field names that match the JSON keys.
 */
package com.galvetix.galvetix_android.tutor.album;

/**
 * Paging block of the gallery and comment lists.
 */
public class PageInfo {
    /**
     * The page returned; pages holds the page count.
     */
    private int current_page;
    private int pages;

    public int getCurrent_page() {
        return current_page;
    }

    public int getPages() {
        return pages;
    }
}
