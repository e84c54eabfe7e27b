/*
 * Declares a presenter type that adds no members to the base gallery item operation presenter.
 */
package com.galvetix.galvetix_android.square.presenter;

import com.galvetix.galvetix_android.tutor.album.presenter.BaseGalleryItemOperationPresenter;

public interface GalleryItemPresenter extends BaseGalleryItemOperationPresenter {
}
