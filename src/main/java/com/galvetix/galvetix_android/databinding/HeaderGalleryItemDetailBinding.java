/*
 * Binds one GalleryListItem to the gallery detail header: tutor avatar and name, the gallery
 * image, the tweet text, the like list and the tweet time. Nothing inside the item is watched, so
 * the views change only when setGalleryItem (bit 0x1) or invalidateAll (bit 0x2) marks the binding
 * dirty. executeBindings then reads down through the item's gallery, tweet, favorite and tutor,
 * reading each value only where the step before it was non-null, and writes all views in one
 * block. The four buttons are only looked up by id and get no data.
 */
package com.galvetix.galvetix_android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvetix.galvetix_android.BR;
import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.app.common.BitmapUtils;
import com.galvetix.galvetix_android.app.common.TimeUtils;
import com.galvetix.galvetix_android.base.widget.SqureImageView;
import com.galvetix.galvetix_android.tutor.album.GalleryListItem;
import com.galvetix.galvetix_android.tutor.album.adapter.GalleryDetailAdapter;
import com.galvetix.galvetix_android.tutor.tutordetail.TutorDetail;

public class HeaderGalleryItemDetailBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Buttons take slots 7 to 10 by id; slots 1 to 6 are the data views found by tag.
        sViewsWithIds.put(R.id.button_follow, 7);
        sViewsWithIds.put(R.id.button_like, 8);
        sViewsWithIds.put(R.id.button_comment, 9);
        sViewsWithIds.put(R.id.button_share, 10);
    }

    public final SqureImageView buttonComment;
    public final SqureImageView buttonFollow;
    public final SqureImageView buttonLike;
    public final SqureImageView buttonShare;
    public final SqureImageView galleryDetailAvatar;
    public final TextView likeTextList;
    public final ImageView listItemImage;
    private final LinearLayout mboundView0;
    private final TextView mboundView2;
    private final TextView mboundView4;
    public final TextView textTime;
    /**
     * May be null; then the views get null text, a null image url, a time of 0, and the tweet text
     * and like list are hidden.
     */
    private GalleryListItem mGalleryItem;
    /**
     * -1 keeps hasPendingBindings true until the constructor's invalidateAll narrows it to 2.
     */
    private long mDirtyFlags = -1;

    public HeaderGalleryItemDetailBinding(DataBindingComponent bindingComponent, View root) {
        // 0 observable slots: no property of the item is listened to.
        super(bindingComponent, root, 0);
        // 11 slots, 0 to 10; the root and views 1 to 6 have their binding tags cleared after
        // lookup.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.buttonComment = (SqureImageView) bindings[9];
        this.buttonFollow = (SqureImageView) bindings[7];
        this.buttonLike = (SqureImageView) bindings[8];
        this.buttonShare = (SqureImageView) bindings[10];
        this.galleryDetailAvatar = (SqureImageView) bindings[1];
        this.galleryDetailAvatar.setTag(null);
        this.likeTextList = (TextView) bindings[6];
        this.likeTextList.setTag(null);
        this.listItemImage = (ImageView) bindings[3];
        this.listItemImage.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.textTime = (TextView) bindings[5];
        this.textTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static HeaderGalleryItemDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static HeaderGalleryItemDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (HeaderGalleryItemDetailBinding) DataBindingUtil.inflate(inflater, R.layout.header_gallery_item_detail, root, attachToRoot, bindingComponent);
    }

    public static HeaderGalleryItemDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static HeaderGalleryItemDetailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.header_gallery_item_detail, null, false), bindingComponent);
    }

    public static HeaderGalleryItemDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static HeaderGalleryItemDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; anything else throws.
        if (!"layout/header_gallery_item_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HeaderGalleryItemDetailBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 (0x2) falls inside the 0x3 mask used below, so the next pass rewrites every view.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case BR.galleryItem :
                setGalleryItem((GalleryListItem) variable);
                return true;
        }
        return false;
    }

    /**
     * Stores the item without listening to it, so later edits to the same object show only after
     * another setGalleryItem or invalidateAll.
     */
    public void setGalleryItem(GalleryListItem GalleryItem) {
        this.mGalleryItem = GalleryItem;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.galleryItem);
        super.requestRebind();
    }
    public GalleryListItem getGalleryItem() {
        return mGalleryItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so no field change can call for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taken and cleared under the lock so a set arriving during the pass marks a new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GalleryListItem galleryItem = mGalleryItem;
        GalleryListItem.TutorBean galleryItemTutor = null;
        GalleryListItem.TweetBean galleryItemTweet = null;
        GalleryListItem.GalleryBean galleryItemGallery = null;
        GalleryListItem.TweetBean.FavoriteBean tweetFavorite = null;
        java.lang.String tweetTweetText = null;
        java.lang.String galleryItemTutorAvatar = null;
        java.lang.String galleryItemTutorName = null;
        java.lang.String galleryUrl = null;
        int tweetCreated = 0;
        int favorCount = 0;
        int tweetTextIsEmptyGoneVISIBLE = 0;
        int favorCountGreaterThanVISIBLEGONE = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null item leaves gallery, tweet and tutor null, and each later read is skipped
                // in turn.
                if (galleryItem != null) {
                    // read galleryItem.gallery
                    galleryItemGallery = galleryItem.getGallery();
                    // read galleryItem.tweet
                    galleryItemTweet = galleryItem.getTweet();
                    // read galleryItem.tutor
                    galleryItemTutor = galleryItem.getTutor();
                }


                if (galleryItemGallery != null) {
                    // read galleryItem.gallery.url
                    galleryUrl = galleryItemGallery.getUrl();
                }
                if (galleryItemTweet != null) {
                    // read galleryItem.tweet.tweetText
                    tweetTweetText = galleryItemTweet.getTweet_text();
                    // read galleryItem.tweet.favorite
                    tweetFavorite = galleryItemTweet.getFavorite();
                    // read galleryItem.tweet.created
                    tweetCreated = galleryItemTweet.getCreated();
                }
                if (galleryItemTutor != null) {
                    // read galleryItem.tutor.avatar
                    galleryItemTutorAvatar = galleryItemTutor.getAvatar();
                    // read galleryItem.tutor.name
                    galleryItemTutorName = galleryItemTutor.getName();
                }


                // read TextUtils.isEmpty(galleryItem.tweet.tweetText)
                boolean tweetTweetTextIsEmpty = TextUtils.isEmpty(tweetTweetText);
            if ((dirtyFlags & 0x3L) != 0) {
                if (tweetTweetTextIsEmpty) {
                        dirtyFlags |= 0x20L;
                } else {
                        dirtyFlags |= 0x10L;
                }
            }


                // favorCount stays 0 when the tweet or its favorite is missing, which hides the
                // like list below.
                if (tweetFavorite != null) {
                    // read galleryItem.tweet.favorite.favor_count
                    favorCount = tweetFavorite.getFavor_count();
                }


                // read TextUtils.isEmpty(galleryItem.tweet.tweetText) ? View.GONE : View.VISIBLE
                tweetTextIsEmptyGoneVISIBLE = tweetTweetTextIsEmpty ? View.GONE : View.VISIBLE;
                // read galleryItem.tweet.favorite.favor_count > 0
                boolean favorCountGreaterThan = favorCount > 0;
            if ((dirtyFlags & 0x3L) != 0) {
                if (favorCountGreaterThan) {
                        dirtyFlags |= 0x8L;
                } else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read galleryItem.tweet.favorite.favor_count > 0 ? View.VISIBLE : View.GONE
                favorCountGreaterThanVISIBLEGONE = favorCountGreaterThan ? View.VISIBLE : View.GONE;
        }


        // Bit 0x1 or 0x2 rewrites all views together; there is no per-field update here.
        if ((dirtyFlags & 0x3L) != 0) {
            TutorDetail.loadImage(this.galleryDetailAvatar, galleryItemTutorAvatar);
            // The like list's text comes from the whole favorite object, which may be null.
            GalleryDetailAdapter.bindFavouriteString(this.likeTextList, tweetFavorite);
            // Visible only for a positive count: favor_count 3 shows it, while 0 or a missing
            // favorite hides it with GONE.
            this.likeTextList.setVisibility(favorCountGreaterThanVISIBLEGONE);
            BitmapUtils.loadGalleryDetailImage(this.listItemImage, galleryUrl);
            TextViewBindingAdapter.setText(this.mboundView2, galleryItemTutorName);
            // Hidden with GONE when the text is null or empty, so an empty tweet takes no space;
            // the text is still set either way.
            this.mboundView4.setVisibility(tweetTextIsEmptyGoneVISIBLE);
            TextViewBindingAdapter.setText(this.mboundView4, tweetTweetText);
            // tweetCreated is 0 when the tweet is missing, and that 0 is still passed for
            // formatting.
            TimeUtils.castYearMonthDayHourMinuteByUnixtime(this.textTime, tweetCreated);
        }
    }
}
