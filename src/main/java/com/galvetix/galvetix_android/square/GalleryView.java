/*
 * Contract for a gallery screen: it receives a page of items with the page number and page count,
 * plus single-item updates keyed by id.
 */
package com.galvetix.galvetix_android.square;

import com.galvetix.galvetix_android.tutor.album.GalleryListItem;
import com.galvetix.galvetix_android.tutor.album.ui.BaseGalleryItemOperationView;

import java.util.List;

public interface GalleryView extends BaseGalleryItemOperationView {

    void notifyData(List<GalleryListItem> items, int currentPage, int pages);

    void notifyDataChanged(long gelleryItemId, GalleryListItem updatedItem);
}
