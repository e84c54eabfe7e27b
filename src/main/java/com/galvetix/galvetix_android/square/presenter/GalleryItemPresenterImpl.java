/*
 * Ties a gallery view to the inherited item-operation presenter: the constructor stores the view
 * in its own field and also as the base class's operation view, so inherited operations report to
 * this same view.
 */
package com.galvetix.galvetix_android.square.presenter;

import com.galvetix.galvetix_android.square.GalleryView;
import com.galvetix.galvetix_android.tutor.album.presenter.BaseGalleryItemOperationPresenterImpl;

public class GalleryItemPresenterImpl extends BaseGalleryItemOperationPresenterImpl implements GalleryItemPresenter {

    protected GalleryView galleryView;

    public GalleryItemPresenterImpl(GalleryView galleryView) {
        this.galleryView = galleryView;
        baseGalleryItemOperationView = galleryView;
    }
}
