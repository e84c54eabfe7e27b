/*
 * Shows one gallery post with a header and a paged comment list, and lets the user comment, reply,
 * like, follow the tutor and share. onCreated reads the item from the intent and asks the
 * presenter for base data. notifyBaseData builds the list, which then requests comment page 1, and
 * notifyCommentData uses loadState to replace or append each page. Like and follow update the
 * local model at once; the presenter's notify callbacks apply the server's status when it differs.
 * Adapter position 0 is the header and comment i sits at position i + 1. finish returns the tweet
 * id with a result code built from change flags.
 */
package com.galvetix.galvetix_android.tutor.album;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.app.common.NetworkUtils;
import com.galvetix.galvetix_android.base.common.DUser;
import com.galvetix.galvetix_android.base.common.UI;
import com.galvetix.galvetix_android.base.ui.SecondActivity;
import com.galvetix.galvetix_android.base.ui.component.OnRecyclerItemCLickListener;
import com.galvetix.galvetix_android.base.widget.recyclerview.PullLoadMoreRecyclerView;
import com.galvetix.galvetix_android.databinding.ActivityGalleryItemDetailBinding;
import com.galvetix.galvetix_android.tutor.album.adapter.GalleryDetailAdapter;
import com.galvetix.galvetix_android.tutor.album.presenter.GalleryItemPresenter;
import com.galvetix.galvetix_android.tutor.album.presenter.GalleryItemPresenterImpl;
import com.galvetix.galvetix_android.tutor.album.ui.GalleryItemDetailView;
import com.galvetix.galvetix_android.tutor.tutordetail.ui.TutorDetailActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GalleryItemDetailActivity extends SecondActivity implements GalleryItemDetailView {

    /**
     * Intent extra keys read in onCreated: the index of the preview comment to reply to, whether
     * to prefill that reply, and whether to open the keyboard.
     */
    public static final String PREVIEW_COMMENT_INDEX = "preview_comment_index";
    public static final String SHOULD_SHOW_REPLY_INFO = "should_show_reply_info";
    public static final String SHOULD_SHOW_SOFT_INPUT = "should_show_soft_input";

    private final String TAG = GalleryItemDetailActivity.class.getSimpleName();
    ActivityGalleryItemDetailBinding mBinding;
    private GalleryDetailAdapter mAdapter;
    private GalleryItemPresenter galleryItemPresenter;

    /**
     * The last comment page applied, counted from 1; a refresh sets it back to 1.
     */
    private int currentPage = 1;

    private List<CommentItem> commentItemList = new ArrayList<>();

    /**
     * Set before a comment request and read in notifyCommentData, which sets it back to STATE_NON
     * once a page is applied.
     */
    private static final int STATE_NON = 0x0000;
    private static final int STATE_REFRESH = 0x0001;
    private static final int STATE_LOADMORE = 0x0002;
    private int loadState;
    /**
     * Total page count from the last response; load more stops once currentPage reaches it.
     */
    private int pages;

    /**
     * Bit flags, 1 for a like change and 2 for a new comment, combined in finish. Example: liking
     * and then commenting gives 1 | 2 = 3.
     */
    private int upvoteChanged = 0;
    private int commentListChanged = 0;

    long tweetId;
    /**
     * Assigned in notifyBaseData; the like and follow handlers work on this instance.
     */
    GalleryListItem galleryListItem;

    /**
     * "@" plus the nickname of the comment being replied to; null until a reply is chosen. Sending
     * does not clear it, so a later message that starts with the same prefix is again sent as a
     * reply to commentReplyId.
     */
    private String commentReplyNameAtString;
    private long commentReplyId;
    /**
     * Held in a field because the share customize callback reads it when the share runs.
     */
    private String shareUrl;

    public static final String GALLERY_ITEM_DATA = "gallery_item_data";


    @Override
    protected void onCreated() {

        Intent intent = getIntent();
        boolean shouldShowSoftInput = intent.getBooleanExtra(SHOULD_SHOW_SOFT_INPUT, false);
        boolean shouldShowReplyInfo = intent.getBooleanExtra(SHOULD_SHOW_REPLY_INFO, false);

        if (shouldShowSoftInput) {

            mBinding.editMsgText.requestFocus();
            showInputMethod(mBinding.editMsgText);
        }



        // This item from the intent supplies only the tweet id and the preview comments; the field
        // of the same name is set later from notifyBaseData.
        final GalleryListItem galleryListItem = intent.getParcelableExtra(GALLERY_ITEM_DATA);
        tweetId = galleryListItem.getTweet().getTweet_id();

        galleryItemPresenter = new GalleryItemPresenterImpl(this);
        galleryItemPresenter.loadBaseData(tweetId);

        // The index defaults to 0 and must be within the item's preview comment list.
        if (shouldShowReplyInfo) {
            int commentIndex = intent.getIntExtra(PREVIEW_COMMENT_INDEX, 0);
            replyComment(galleryListItem.getComment_preview().get(commentIndex));

        }
        showLoading(null, getString(R.string.loading));

        setClicks();
    }

    private void setClicks() {

        // A trimmed empty message is refused with a toast; anything else is sent, and then the box
        // is cleared and the keyboard hidden.
        mBinding.sendMsgText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String commentStr = mBinding.editMsgText.getText().toString().trim();
                if (!TextUtils.isEmpty(commentStr)) {

                    // If the user edited away the @name prefix, the text goes out as a plain
                    // comment.
                    if (commentReplyNameAtString != null && commentStr.startsWith(commentReplyNameAtString)) {


                        // The space that replyComment appends after the name is trimmed off with
                        // the rest. Example: "@Ann hello" with prefix "@Ann" yields "hello"; the
                        // name alone (its space already trimmed above) yields "".
                        String replyCommentText = commentStr.subSequence(commentReplyNameAtString.length(), commentStr.length()).toString().trim();

                        galleryItemPresenter.replyComment(replyCommentText, commentReplyId, tweetId);

                        Log.d(TAG, "onClick: comment message " + replyCommentText);
                    } else {

                        galleryItemPresenter.addComment(commentStr, tweetId);
                    }

                    mBinding.editMsgText.setText("");
                    mBinding.editMsgText.clearFocus();
                    hideInputMethod();
                } else {
                    Toast.makeText(getContext(), "评论不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initRecyclerView(final GalleryListItem galleryListItem) {
        // The adapter shares commentItemList, so clearing or appending it here and then notifying
        // updates the list on screen.
        mAdapter = new GalleryDetailAdapter(galleryListItem, commentItemList);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {

                    // Follow state is flipped locally before the request; notifyFollowTutorStatus
                    // corrects it if the server disagrees.
                    case R.id.button_follow:

                        int id = galleryListItem.getTutor().getId();
                        if (galleryListItem.getTutor().isFollowed()) {
                            followTutorStatus(id, false);
                            galleryItemPresenter.unFollow(id);

                        } else {
                            followTutorStatus(id, true);
                            galleryItemPresenter.follow(id);

                        }
                        break;
                    case R.id.button_like:
                        // The like button works the same way: local favorite data changes first,
                        // and notifyUpVoteStatus reconciles it with the server.
                        if (galleryListItem.getTweet().getFavorite().isFavored()) {
                            removeFavoriteBean(galleryListItem);
                            galleryItemPresenter.dislike(tweetId);


                        } else {

                            addFavoriteBean(galleryListItem);
                            galleryItemPresenter.like(tweetId);

                        }
                        break;
                    case R.id.button_comment:

                        mBinding.editMsgText.requestFocus();
                        showInputMethod(mBinding.editMsgText);
                        break;
                    case R.id.button_share:

                        shareTweet(galleryListItem);
                        break;
                    case R.id.gallery_detail_avatar:

                        Intent intent = new Intent(GalleryItemDetailActivity.this, TutorDetailActivity.class);
                        intent.putExtra("id", galleryListItem.getTutor().getId());
                        startActivity(intent);
                        break;

                }
            }
        };

        mAdapter.setOnClickListener(onClickListener);

        ((SimpleItemAnimator) mBinding.galleryItemDetailPrv.getmRecyclerView().getItemAnimator()).setSupportsChangeAnimations(false);
        mBinding.galleryItemDetailPrv.setLinearLayout();


        mBinding.galleryItemDetailPrv.getmRecyclerView().addOnItemTouchListener(new OnRecyclerItemCLickListener(mBinding.galleryItemDetailPrv.getmRecyclerView()) {
            @Override
            public void onLongClick(RecyclerView.ViewHolder vh, int position) {

            }

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {

                // position 0 is the gallery header, comments follow it
                if (position > 0) {
                    replyComment(commentItemList.get(position - 1));
                }

            }
        });


        mBinding.galleryItemDetailPrv.setmPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Requests page 1 and marks the reply as a refresh, so notifyCommentData replaces
                // the list.
                getData(1);
                loadState = STATE_REFRESH;
            }

            @Override
            public void onLoadMore() {

                // Example: with currentPage 2 and pages 3, page 3 is requested; once currentPage
                // is 3, no request is made and the no-more toast shows.
                if (currentPage < pages) {

                    getData(currentPage + 1);
                    mBinding.galleryItemDetailPrv.setHasMore(true);
                    loadState = STATE_LOADMORE;
                } else {

                    Toast.makeText(getContext(), R.string.no_more_message, Toast.LENGTH_SHORT).show();
                    mBinding.galleryItemDetailPrv.hideFootView();
                    mBinding.galleryItemDetailPrv.setHasMore(false);
                }
            }
        });

        mBinding.galleryItemDetailPrv.setAdapter(mAdapter);
        // The first load is handled as a refresh.
        loadState = STATE_REFRESH;
        getData(1);
    }

    private void shareTweet(GalleryListItem galleryListItem) {

        String imageUrl = null;
        String shareContent = null;
        String title = null;

        // Without a network connection only a snackbar is shown and nothing is shared.
        if (!NetworkUtils.isNetworkConnected(getContext())) {
            showSnackbarMessage(getResources().getString(R.string.please_connect_network));
        } else {
            OnekeyShare oks = new OnekeyShare();
            //关闭sso授权
            oks.disableSSOWhenAuthorize();

            // With a null item the image URL stays null, so the empty-image branch below shows the
            // failure toast.
            if (galleryListItem != null) {

                imageUrl = galleryListItem.getGallery().getUrl();
                shareContent = galleryListItem.getTweet().getTweet_text();
                title = "快来围观" + galleryListItem.getTutor().getName() + "在Umefit的健身动态";
                shareUrl = "https://app.example:8080/share.html?tweet_id=" + galleryListItem.getTweet().getTweet_id();
            }


            oks.setCallback(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {

                    Log.e(TAG, "onError: + action = " + i, throwable);


                }

                @Override
                public void onCancel(Platform platform, int i) {

                }
            });

            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

                @Override
                public void onShare(Platform platform, Platform.ShareParams paramsToShare) {

                    // For Sina Weibo only, the post link is added to the text.
                    if (platform.getName().equals(SinaWeibo.NAME)) {

                        paramsToShare.setText(paramsToShare.getText() + " " + shareUrl);
                    }
                }
            });

            // An image URL is required; text falls back to a fixed message when the tweet has
            // none.
            if (!TextUtils.isEmpty(imageUrl)) {
                oks.setImageUrl(imageUrl);
                if (!TextUtils.isEmpty(shareContent)) {
                    oks.setText(shareContent);
                } else {
                    oks.setText("今天份的健身练习，我在Umefit已完成，快跟我一起来运动吧");
                }
                oks.setTitle(title);
                oks.setUrl(shareUrl);

                oks.setTitleUrl(shareUrl);
                oks.setSiteUrl(shareUrl);

                oks.show(getContext());
            } else {
                Toast.makeText(getContext(), " 分享失败啦", Toast.LENGTH_SHORT).show();
                Log.e(TAG, "share onclick: share url is empty");
            }
        }
    }

    private void getData(int page) {
        galleryItemPresenter.loadCommentData(page, tweetId);
    }

    @Override
    public void setContentDataView(int layoutId) {

        // The binding is created here, before any handler touches mBinding.
        mBinding = DataBindingUtil.setContentView(this, layoutId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gallery_item_detail;
    }

    @Override
    public void showSnackbarMessage(String message) {
        Snackbar.make(mBinding.getRoot(), message, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public Context getContext() {
        return this;
    }


    /**
     * Removes the first entry that matches the current user's account id and has a nickname,
     * lowers the count by one and clears favored; the loop breaks right after the removal. If
     * nothing matches, the count and favored flag stay as they were, but the change flag is still
     * set and the list redrawn.
     */
    private void removeFavoriteBean(GalleryListItem galleryListItem) {

        String myAccid = DUser.with(getApplicationContext()).getNimAccid();

        for (GalleryListItem.TweetBean.FavoriteBean.FavorListBean favorListBean : galleryListItem.getTweet().getFavorite().getFavor_list()) {

            if (favorListBean.getNickname() != null && favorListBean.getNim_accid().equals(myAccid)) {
                galleryListItem.getTweet().getFavorite().getFavor_list().remove(favorListBean);
                int newCount = galleryListItem.getTweet().getFavorite().getFavor_count() - 1;
                galleryListItem.getTweet().getFavorite().setFavor_count(newCount);
                galleryListItem.getTweet().getFavorite().setFavored(false);
                break;
            }
        }

        upvoteChanged = 1;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Appends an entry for the current user, raises the count by one and marks the item favored.
     */
    private void addFavoriteBean(GalleryListItem galleryListItem) {

        String myAccid = DUser.with(getApplicationContext()).getNimAccid();
        String nickName = DUser.with(getApplicationContext()).getNickname();

        galleryListItem.getTweet().getFavorite().getFavor_list().add(new GalleryListItem.TweetBean.FavoriteBean.FavorListBean(myAccid, nickName));

        int newCount = galleryListItem.getTweet().getFavorite().getFavor_count() + 1;
        galleryListItem.getTweet().getFavorite().setFavor_count(newCount);
        galleryListItem.getTweet().getFavorite().setFavored(true);
        upvoteChanged = 1;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyCommentData(List<CommentItem> commentItemList, int currentPage, int pages) {

        if (loadState == STATE_REFRESH) {

            this.commentItemList.clear();
            this.commentItemList.addAll(commentItemList);
            mAdapter.notifyDataSetChanged();

            stopRefreshing();
            loadState = STATE_NON;
            // A refresh always counts as page 1, whatever page number the presenter passes.
            this.currentPage = 1;
            this.pages = pages;
        } else if (loadState == STATE_LOADMORE) {

            // Appended items start after the existing comments, one position on for the header. An
            // empty page means no more data, and the footer is hidden.
            int currentSize = this.commentItemList.size();

            if (commentItemList.size() != 0) {
                this.commentItemList.addAll(commentItemList);
                // Example: with 10 comments already shown and 5 new ones, the inserts land at
                // positions 11 to 15.
                mAdapter.notifyItemRangeInserted(currentSize + 1, commentItemList.size());

                loadState = STATE_NON;
                mBinding.galleryItemDetailPrv.hideFootView();
                mBinding.galleryItemDetailPrv.setHasMore(true);


                this.currentPage = currentPage;
                this.pages = pages;
            } else {
                mBinding.galleryItemDetailPrv.setHasMore(false);
                mBinding.galleryItemDetailPrv.hideFootView();
                Toast.makeText(getContext(), R.string.no_more_message, Toast.LENGTH_SHORT).show();

            }
        }
    }

    public void scrollToLast() {

        // The target position counts the header at position 0.
        mBinding.galleryItemDetailPrv.smoothScrollToPosition(commentItemList.size() + 1);
    }


    @Override
    public void insertData(CommentItem item) {

        commentItemList.add(item);
        // Because of the header, the new comment's position equals the new list size. Example: 4
        // comments become 5, so the insert is at position 5.
        mAdapter.notifyItemInserted(commentItemList.size());
        scrollToLast();

        commentListChanged = 2;

    }

    @Override
    public void notifyBaseData(GalleryListItem galleryListItem) {

        // The list, and with it the first comment load, exists only after base data arrives.
        initRecyclerView(galleryListItem);
        this.galleryListItem = galleryListItem;

    }


    private void stopRefreshing() {

        mBinding.galleryItemDetailPrv.setRefresh(false);
        mBinding.galleryItemDetailPrv.setRefreshing(false);
    }

    @Override
    protected void onDestroy() {
        // Posted on every destroy so other screens can reload the tutor's gallery.
        EventBus.getDefault().post(new UpdateTutorGalleryEvent());
        super.onDestroy();
    }


    @Override
    public void finish() {

        Intent intent = new Intent();
        intent.putExtra("tweetId", tweetId);
        // The result code is 0 to 3, from the two flags; the caller also gets the tweet id.
        setResult(upvoteChanged|commentListChanged, intent);

        super.finish();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press outside the input, as judged by UI.isShouldHideInput, the keyboard is hidden;
        // the event is always passed on.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (UI.isShouldHideInput(getCurrentFocus(), ev)) {

                hideInputMethod();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void replyComment(final CommentItem commentItem) {

        commentReplyNameAtString = "@" + commentItem.getUser_info().getNickname();
        commentReplyId = commentItem.getId();

        final Bitmap nameBitmap = getAtNameBitmap(commentReplyNameAtString);

        SpannableString spannableString = new SpannableString(commentReplyNameAtString + " ");
        spannableString.setSpan(new DynamicDrawableSpan() {
            @Override
            public Drawable getDrawable() {
                BitmapDrawable drawable = new BitmapDrawable(getResources(), nameBitmap);
                drawable.setBounds(0, 0, nameBitmap.getWidth(), nameBitmap.getHeight());
                return drawable;
            }
        }, 0, commentReplyNameAtString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        mBinding.editMsgText.setText(spannableString);
        mBinding.editMsgText.requestFocus();
        showInputMethod(mBinding.editMsgText);
        mBinding.editMsgText.setSelection(commentReplyNameAtString.length() + 1);
    }


    /**
     * Renders the name at text size 40 in the primary color. Width comes from measureText and
     * height from the text bounds.
     */
    public Bitmap getAtNameBitmap(String name) {

        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.colorPrimary));
        paint.setAntiAlias(true);
        paint.setTextSize(40);
        Rect rect = new Rect();
        paint.getTextBounds(name, 0, name.length(), rect);

        int length = (int) paint.measureText(name);
        Bitmap bitmap = Bitmap.createBitmap(length, rect.height(),
                Bitmap.Config.ARGB_8888);
        int height = rect.height();//获得rect的高度值

        Canvas canvas = new Canvas(bitmap);
        // The baseline sits at height - bottom, so the glyphs fill the bitmap from top to bottom.
        // Example: bounds top -30 and bottom 8 give height 38 and baseline 30.
        canvas.drawText(name, rect.left, height - rect.bottom, paint);
        return bitmap;
    }


    @Override
    public void notifyUpVoteStatus(long tweetId, boolean isUpVoteAction, boolean newStatus) {

        // Acts only when the server's status differs from the local action. Example: the user
        // tapped like, so an entry was added, but the server reports not favored, so the entry is
        // removed.
        if (isUpVoteAction != newStatus) {

            if(newStatus) {

                addFavoriteBean(galleryListItem);
            } else {
                removeFavoriteBean(galleryListItem);
            }
            // Rebinds only the header, passing the item as a payload.
            mAdapter.notifyItemChanged(0, galleryListItem);
        }
    }


    @Override
    public void notifyFollowTutorStatus(int tutorId, boolean isFollowAction, boolean followed) {

        // As with likes, the follow state is changed only when the server's result differs from
        // the requested action.
        if(isFollowAction != followed) {

            followTutorStatus(tutorId, followed);
        }

    }

    private void followTutorStatus(int tutorId, boolean followed) {

        // Updates the model and rebinds the header row, which shows the follow button.
        galleryListItem.getTutor().setFollowed(followed);
        mAdapter.notifyItemChanged(0, galleryListItem);
    }
}
