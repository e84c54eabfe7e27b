/*
 * Reply for one page of gallery items: the Status envelope with a DataBean holding PageInfo and
 * the GalleryListItem list.
 */
package com.galvetix.galvetix_android.tutor.album;

import com.galvetix.galvetix_android.service.Status;

import java.util.List;

/**
 * One page of gallery items, from the square feed or from one tutor.
 */
public class GalleryData extends Status {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private PageInfo pagination;
        /**
         * Stays null if the reply has no gallery key.
         */
        private List<GalleryListItem> gallery;

        public PageInfo getPagination() {
            return pagination;
        }

        public List<GalleryListItem> getGallery() {
            return gallery;
        }
    }
}
