/*
 * Binds one GalleryListItem to a list row: tutor avatar and name, gallery image, tweet text and
 * time, a like line, up to two comment previews and the total comment count. setGalleryItem, or
 * setVariable with BR.galleryItem, stores the item, sets dirty bit 0x1 and requests a rebind;
 * invalidateAll sets bit 0x2 instead. executeBindings then reads each nested field behind null
 * checks and derives visibilities from the comment list size, the tweet text and the favour count.
 * It writes all of these to the views in one pass. The like, comment, share and followed views are
 * found only by id and are exposed but not written here.
 */
package com.galvetix.galvetix_android.databinding;

import android.view.View;

import com.galvetix.galvetix_android.BR;
import com.galvetix.galvetix_android.R;

public class ItemListGalleryBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.list_item_followed, 11);
        sViewsWithIds.put(R.id.button_like, 12);
        sViewsWithIds.put(R.id.button_comment, 13);
        sViewsWithIds.put(R.id.button_share, 14);
    }
    public final com.galvetix.galvetix_android.base.widget.SqureImageView buttonComment;
    public final com.galvetix.galvetix_android.base.widget.SqureImageView buttonLike;
    public final com.galvetix.galvetix_android.base.widget.SqureImageView buttonShare;
    public final android.widget.TextView commentItemOne;
    public final android.widget.TextView commentItemTwo;
    public final android.widget.LinearLayout layoutShowAllComment;
    public final android.widget.TextView likeTextList;
    public final com.galvetix.galvetix_android.base.widget.SqureImageView listItemCoach;
    public final com.galvetix.galvetix_android.base.widget.SqureImageView listItemFollowed;
    public final android.widget.ImageView listItemImage;
    private final android.support.design.widget.CoordinatorLayout mboundView0;
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView4;
    public final android.widget.TextView textShowAllComment;
    public final android.widget.TextView textTime;
    private com.galvetix.galvetix_android.tutor.album.GalleryListItem mGalleryItem;

    public ItemListGalleryBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are 15 slots: 0 to 10 hold views found by binding tag, and 11 to 14 hold the
        // id-only views listed in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.buttonComment = (com.galvetix.galvetix_android.base.widget.SqureImageView) bindings[13];
        this.buttonLike = (com.galvetix.galvetix_android.base.widget.SqureImageView) bindings[12];
        this.buttonShare = (com.galvetix.galvetix_android.base.widget.SqureImageView) bindings[14];
        this.commentItemOne = (android.widget.TextView) bindings[9];
        this.commentItemOne.setTag(null);
        this.commentItemTwo = (android.widget.TextView) bindings[10];
        this.commentItemTwo.setTag(null);
        this.layoutShowAllComment = (android.widget.LinearLayout) bindings[7];
        this.layoutShowAllComment.setTag(null);
        this.likeTextList = (android.widget.TextView) bindings[6];
        this.likeTextList.setTag(null);
        this.listItemCoach = (com.galvetix.galvetix_android.base.widget.SqureImageView) bindings[1];
        this.listItemCoach.setTag(null);
        // Unlike the tag-located views around it, this id-only view has no tag cleared.
        this.listItemFollowed = (com.galvetix.galvetix_android.base.widget.SqureImageView) bindings[11];
        this.listItemImage = (android.widget.ImageView) bindings[3];
        this.listItemImage.setTag(null);
        this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.textShowAllComment = (android.widget.TextView) bindings[8];
        this.textShowAllComment.setTag(null);
        this.textTime = (android.widget.TextView) bindings[5];
        this.textTime.setTag(null);
        setRootTag(root);
        // Bit 0x2 makes the first pass bind every view with default values even when no item has
        // been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            switch(variableId) {
                case BR.galleryItem :
                    // The cast throws ClassCastException if the value passed under this id is of
                    // another type.
                    setGalleryItem((com.galvetix.galvetix_android.tutor.album.GalleryListItem) variable);
                    return true;
                default:
                    variableSet = false;
                    break;
            }
        return variableSet;
    }

        public void setGalleryItem(com.galvetix.galvetix_android.tutor.album.GalleryListItem GalleryItem) {
            this.mGalleryItem = GalleryItem;
            synchronized(this) {
                // Bit 0x1 marks the item as changed. executeBindings treats it the same as the
                // invalidate bit 0x2.
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(BR.galleryItem);
            super.requestRebind();
        }
        public com.galvetix.galvetix_android.tutor.album.GalleryListItem getGalleryItem() {
            return mGalleryItem;
        }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared under the lock, so a concurrent setter causes a later
        // pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String commentCountString = null;
        java.lang.String webUrl = null;
        com.galvetix.galvetix_android.tutor.album.CommentItem commentItem0 = null;
        boolean textUtilsIsEmptyTweet = false;
        int commentsListSize = 0;
        java.util.List<com.galvetix.galvetix_android.tutor.album.CommentItem> commentsList = null;
        int galleryCommentCount = 0;
        java.lang.String tutorAvatar = null;
        com.galvetix.galvetix_android.tutor.album.CommentItem commentItem1 = null;
        com.galvetix.galvetix_android.tutor.album.GalleryListItem.GalleryBean gallery = null;
        java.lang.String tutorName = null;
        int favorCountGreaterThanVISIBLEGONE = 0;
        com.galvetix.galvetix_android.tutor.album.GalleryListItem.TweetBean tweet = null;
        com.galvetix.galvetix_android.tutor.album.GalleryListItem.TweetBean.FavoriteBean favorite = null;
        java.lang.String tweetTweetText = null;
        int tweetCreated = 0;
        // The field is copied to a local, so the whole pass works on one item even if
        // setGalleryItem runs during it.
        com.galvetix.galvetix_android.tutor.album.GalleryListItem mGalleryItem = this.mGalleryItem;
        int commentsListSizeIsTwoVISIBLEGONE = 0;
        int commentsListNotEmptyVISIBLEGONE = 0;
        boolean commentsListSizeIsTwo = false;
        boolean commentsListNotEmpty = false;
        int tweetTextIsEmptyGoneVISIBLE = 0;
        int favorCount = 0;
        com.galvetix.galvetix_android.tutor.album.GalleryListItem.TutorBean tutor = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // read galleryItem
            com.galvetix.galvetix_android.tutor.album.GalleryListItem galleryItem = mGalleryItem;


            // With a null item, every derived value keeps its default. The comment rows and like
            // line become GONE, the comment count text shows "0", and the tweet text view is GONE
            // because null text counts as empty.
            if (galleryItem != null) {
                // read galleryItem.comment_preview
                commentsList = galleryItem.getComment_preview();
                // read galleryItem.comment_count
                galleryCommentCount = galleryItem.getComment_count();
                // read galleryItem.gallery
                gallery = galleryItem.getGallery();
                // read galleryItem.tweet
                tweet = galleryItem.getTweet();
                // read galleryItem.tutor
                tutor = galleryItem.getTutor();
            }


            // A null preview list is treated as size 0, which hides both comment rows and the
            // show-all layout.
            if (commentsList != null) {
                // read commentsList.size()
                commentsListSize = commentsList.size();
            }
            // read String.valueOf(galleryCommentCount)
            commentCountString = java.lang.String.valueOf(galleryCommentCount);


            // A missing gallery leaves webUrl null, and that null is still passed to
            // loadListGalleryImage.
            if (gallery != null) {
                // read galleryItem.gallery.url
                webUrl = gallery.getUrl();
            }
            // A null tweet leaves the text null, the favourite null and the creation time 0.
            if (tweet != null) {
                // read galleryItem.tweet.tweet_text
                tweetTweetText = tweet.getTweet_text();
                // read galleryItem.tweet.favorite
                favorite = tweet.getFavorite();
                // read galleryItem.tweet.created
                tweetCreated = tweet.getCreated();
            }
            // A missing tutor passes null to both the avatar loader and the name text.
            if (tutor != null) {
                // read galleryItem.tutor.avatar
                tutorAvatar = tutor.getAvatar();
                // read galleryItem.tutor.name
                tutorName = tutor.getName();
            }


                // read commentsList.size() > 0
                commentsListNotEmpty = commentsListSize > 0;
                // read commentsList.size() == 2
                commentsListSizeIsTwo = commentsListSize == 2;
            // read TextUtils.isEmpty(tweetTweetText)
            textUtilsIsEmptyTweet = android.text.TextUtils.isEmpty(tweetTweetText);
            // Bits 0x4 to 0x2000 record which branch each condition took. Of these, 0x200 (list
            // not empty) and 0x20 (size exactly 2) decide below whether comments 0 and 1 are read
            // from the list.
            if((dirtyFlags & 0x3L) != 0) {
                if(commentsListNotEmpty) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x4L;
                }
            }


                // read commentsList.size() == 2 ? View.VISIBLE : View.GONE
                commentsListSizeIsTwoVISIBLEGONE = ((commentsListSizeIsTwo) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // For example, a list of 1 sets 0x1000 and 0x10, so the second comment is never read;
            // a list of 2 sets 0x2000 and 0x20.
            if((dirtyFlags & 0x3L) != 0) {
                if(commentsListSizeIsTwo) {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(textUtilsIsEmptyTweet) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }


            // favorite is null when the tweet or its favourite object is absent. The count then
            // stays 0 and the like line is GONE.
            if (favorite != null) {
                // read galleryItem.tweet.favorite.favor_count
                favorCount = favorite.getFavor_count();
            }


                // read commentsList.size() > 0 ? View.VISIBLE : View.GONE
                commentsListNotEmptyVISIBLEGONE = ((commentsListNotEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read TextUtils.isEmpty(tweetTweetText) ? View.GONE : View.VISIBLE
            tweetTextIsEmptyGoneVISIBLE = ((textUtilsIsEmptyTweet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // Only a strictly positive favour count shows the like line, so a count of 0 or less
            // hides it.
            if((dirtyFlags & 0x3L) != 0) {
                if(favorCount > 0) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read galleryItem.tweet.favorite.favor_count > 0 ? View.VISIBLE : View.GONE
                favorCountGreaterThanVISIBLEGONE = ((favorCount > 0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The first comment is read only when the list had at least one entry, so get(0) is never
        // called on an empty list.
        if ((dirtyFlags & 0x200L) != 0) {

                if (commentsList != null) {
                    // read commentsList.get(0)
                    commentItem0 = commentsList.get(0);
                }
        }
        // get(1) runs only when the size is exactly 2. A list of 3 shows the first preview and
        // hides the second row, because sizeIsTwo is false.
        if ((dirtyFlags & 0x20L) != 0) {

                if (commentsList != null) {
                    // read commentsList.get(1)
                    commentItem1 = commentsList.get(1);
                }
        }

        // Each preview is forced to null when its condition fails, so bindCommentPreviewString
        // receives null for a hidden row.
        if ((dirtyFlags & 0x3L) != 0) {

                // read commentsListSize > 0 ? commentItem0 : null
                commentItem0 = ((commentsListNotEmpty) ? (commentItem0) : (null));
                // read commentsListSize == 2 ? commentItem1 : null
                commentItem1 = ((commentsListSizeIsTwo) ? (commentItem1) : (null));
        }
        // Every view is written whenever either bit of 0x3 is set. No single field is updated on
        // its own, so any item change rebinds the whole row.
        if ((dirtyFlags & 0x3L) != 0) {

            this.commentItemOne.setVisibility(commentsListNotEmptyVISIBLEGONE);
            com.galvetix.galvetix_android.square.adapter.ListGalleryAdapter.bindCommentPreviewString(this.commentItemOne, commentItem0);
            this.commentItemTwo.setVisibility(commentsListSizeIsTwoVISIBLEGONE);
            com.galvetix.galvetix_android.square.adapter.ListGalleryAdapter.bindCommentPreviewString(this.commentItemTwo, commentItem1);
            this.layoutShowAllComment.setVisibility(commentsListNotEmptyVISIBLEGONE);
            // The like text is filled from the favourite object even when it is hidden right after
            // because favor_count is not positive.
            com.galvetix.galvetix_android.tutor.album.adapter.GalleryDetailAdapter.bindFavouriteString(this.likeTextList, favorite);
            this.likeTextList.setVisibility(favorCountGreaterThanVISIBLEGONE);
            com.galvetix.galvetix_android.tutor.tutordetail.TutorDetail.loadImage(this.listItemCoach, tutorAvatar);
            com.galvetix.galvetix_android.app.common.BitmapUtils.loadListGalleryImage(this.listItemImage, webUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, tutorName);
            this.mboundView4.setVisibility(tweetTextIsEmptyGoneVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, tweetTweetText);
            // This shows comment_count, which can exceed the at most two previews shown above.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textShowAllComment, commentCountString);
            // created is passed as an integer Unix time. A missing tweet passes 0.
            com.galvetix.galvetix_android.app.common.TimeUtils.castYearMonthDayHourMinuteByUnixtime(this.textTime, tweetCreated);
        }
    }

    public static ItemListGalleryBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemListGalleryBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ItemListGalleryBinding) android.databinding.DataBindingUtil.inflate(inflater, com.galvetix.galvetix_android.R.layout.item_list_gallery, root, attachToRoot, bindingComponent);
    }
    public static ItemListGalleryBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemListGalleryBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached with no parent, then runs the tag check in bind.
        return bind(inflater.inflate(com.galvetix.galvetix_android.R.layout.item_list_gallery, null, false), bindingComponent);
    }
    public static ItemListGalleryBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemListGalleryBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view whose root tag is not this layout's marker, such as a grid gallery cell, is
        // rejected with a RuntimeException that names the tag.
        if (!"layout/item_list_gallery_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemListGalleryBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): galleryItem
        flag 1 (0x2L): null
    flag mapping end*/
}
