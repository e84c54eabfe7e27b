/*
 * Binds a vertical list of gallery posts, one row per list entry, and routes clicks on parts of
 * each row to listeners that the host sets. A full bind sets the data-binding variable, loads the
 * main image, sets the like and follow selected states, and attaches one click listener that
 * dispatches by view id. Partial updates go through the payload overload: when a payload is
 * present, it refreshes only the part chosen by the adapter-wide changeType, which the caller sets
 * with setChangeType before notifying. The static bindCommentPreviewString is also a data-binding
 * adapter that builds the styled text of one comment preview.
 */
package com.galvetix.galvetix_android.square.adapter;

import android.content.Context;
import android.content.Intent;
import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvetix.galvetix_android.BR;
import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.app.common.BitmapUtils;
import com.galvetix.galvetix_android.app.common.TimeUtils;
import com.galvetix.galvetix_android.base.common.ResourceUtils;
import com.galvetix.galvetix_android.base.widget.recyclerview.OnItemClickListener;
import com.galvetix.galvetix_android.databinding.ItemListGalleryBinding;
import com.galvetix.galvetix_android.square.presenter.GalleryItemPresenter;
import com.galvetix.galvetix_android.tutor.album.CommentItem;
import com.galvetix.galvetix_android.tutor.album.GalleryItemDetailActivity;
import com.galvetix.galvetix_android.tutor.album.GalleryListItem;
import com.galvetix.galvetix_android.tutor.album.adapter.GalleryDetailAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class ListGalleryAdapter
        extends RecyclerView.Adapter<ListGalleryAdapter.ListGalleryViewHolder> {

    /**
     * Values for setChangeType; each one picks which part of a row a payload rebind refreshes, and
     * value 3 also refreshes the follow button.
     */
    public static final int NOTIFY_FAVOR_CHANGED = 1;
    public static final int NOTIFY_COMMENT_CHANGED = 2;
    public static final int NOTIFY_FAVOR_AND_COMMENT_CHANGED = 3;
    public static final int NOTIFY_FOLLOW_CHANGED = 4;

    /**
     * Used to start the detail activity from comment(); row layouts are inflated from the parent's
     * context instead.
     */
    private Context mContext;

    private List<GalleryListItem> dataList;

    private GalleryItemPresenter galleryItemPresenter;

    /**
     * Read only by the payload bind. The default 0 matches no case, so payload rebinds do nothing
     * until a type is set. The value applies to every row rebound in that pass, not per item.
     */
    private int changeType = 0;

    /**
     * Each listener may stay null; a click on the matching view is then ignored.
     */
    private OnItemClickListener likeListener;
    private OnItemClickListener shareListener;
    private OnItemClickListener coachListener;
    private OnItemClickListener commentPreviewClickListener;
    private OnItemClickListener onMainPicClickListener;

    private OnItemClickListener followedListener;

    public OnItemClickListener getFollowedListener() {
        return followedListener;
    }

    public void setFollowedListener(OnItemClickListener followedListener) {
        this.followedListener = followedListener;
    }

    public ListGalleryAdapter(@NonNull Context context,
                              List<GalleryListItem> dataList,
                              GalleryItemPresenter galleryItemPresenter) {
        mContext = context;
        this.dataList = dataList;
        this.galleryItemPresenter = galleryItemPresenter;
    }

    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }

    public void setLikeListener(OnItemClickListener listener) {
        this.likeListener = listener;
    }

    public void setCoachListener(OnItemClickListener coachListener) {
        this.coachListener = coachListener;
    }

    public void setCommentPreviewClickListener(OnItemClickListener commentPreviewClickListener) {
        this.commentPreviewClickListener = commentPreviewClickListener;
    }

    public void setOnMainPicClickListener(OnItemClickListener onMainPicClickListener) {
        this.onMainPicClickListener = onMainPicClickListener;
    }

    public void setShareListener(OnItemClickListener shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    public ListGalleryViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                    int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_gallery,
                        parent,
                        false);
        return new ListGalleryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ListGalleryViewHolder holder,
                                 final int position) {
        // One listener is made per bind and dispatched by view id. Most cases use the position
        // captured at bind time, while share and the comment previews read
        // holder.getAdapterPosition() when clicked, and do nothing while it has none.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // A click on the main image hands over the item at the bound position; the
                    // show-all-comments case sends to the same listener.
                    case R.id.list_item_image:
                        if (onMainPicClickListener != null)
                            onMainPicClickListener.onItemClick(v,
                                    dataList.get(position),
                                    position);
                        break;
                    case R.id.button_like:
                        if (likeListener != null) {
                            likeListener.onItemClick(v,
                                    dataList.get(position),
                                    position);
                        }
                        break;
                    // The comment button starts the detail page directly instead of calling a
                    // listener.
                    case R.id.button_comment:
                        comment(dataList.get(position));
                        break;
                    case R.id.button_share:
                        if (shareListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION)
                            shareListener.onItemClick(v,
                                    dataList.get(holder.getAdapterPosition()),
                                    holder.getAdapterPosition());
                        break;
                    case R.id.list_item_coach:
                        if (coachListener != null)
                            coachListener.onItemClick(v,
                                    dataList.get(position),
                                    position);
                        break;
                    case R.id.list_item_followed:
                        if (followedListener != null)
                            followedListener.onItemClick(v, dataList.get(position), position);
                        break;
                    case R.id.layout_show_all_comment:
                        if (onMainPicClickListener != null)
                            onMainPicClickListener.onItemClick(v,
                                    dataList
                                            .get(position),
                                    position);
                        break;
                    // These two cases pass the preview index 0 or 1 as the last argument rather
                    // than the row position, so the listener learns which preview was tapped.
                    case R.id.comment_item_one:
                        if (commentPreviewClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION)
                            commentPreviewClickListener.onItemClick(v,
                                    dataList.get(holder.getAdapterPosition()),
                                    0);
                        break;
                    case R.id.comment_item_two:
                        if (commentPreviewClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION)
                            commentPreviewClickListener.onItemClick(v,
                                    dataList.get(holder.getAdapterPosition()),
                                    1);
                    default:
                        break;
                }
            }
        };

        // Data is bound before the listener is attached. The listener is replaced on every full
        // bind, so it always holds this bind's position.
        holder.bindData(dataList.get(position));
        Log.d("bind data",
                "onBindViewHolder: pos = " + position + " url = " + dataList.get(position).getTweet()
                        .getTweet_id());
        holder.setOnClickListener(clickListener);
    }

    @Override
    public void onBindViewHolder(ListGalleryViewHolder holder,
                                 int position,
                                 List<Object> payloads) {
        // The tag is set on every bind, full or partial, and holds a text label of the position,
        // not the item.
        holder.itemView.setTag("position = " + position);
        // Only whether payloads is empty matters; their contents are ignored and changeType
        // chooses what to refresh. For example, after setChangeType(NOTIFY_FOLLOW_CHANGED) and
        // notifyItemChanged(pos, payload), only the follow button of that row is updated.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            switch (changeType) {
                case NOTIFY_FAVOR_CHANGED:
                    holder.bindFavor(dataList.get(position));
                    break;
                case NOTIFY_COMMENT_CHANGED:
                    holder.bindCommentPreview(dataList.get(position));
                    break;
                case NOTIFY_FAVOR_AND_COMMENT_CHANGED:
                    // This case also refreshes the follow state, so it rebinds three parts from a
                    // single list lookup.
                    GalleryListItem item = dataList.get(position);
                    holder.bindFavor(item);
                    holder.bindCommentPreview(item);
                    holder.bindFollow(item);
                    break;
                case NOTIFY_FOLLOW_CHANGED:
                    holder.bindFollow(dataList.get(position));
                    break;
                default:
                    break;
            }
        }

    }

    // opens the detail page with the soft keyboard shown
    private void comment(GalleryListItem item) {
        // Both extras go to GalleryItemDetailActivity: the whole item and a flag asking for the
        // soft keyboard.
        Intent intent = new Intent(mContext, GalleryItemDetailActivity.class);
        intent.putExtra("gallery_item_data", item);
        intent.putExtra("should_show_soft_input", true);
        mContext.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // There is no header row here, so positions map straight to list indexes.
        return dataList.size();
    }

    /**
     * Also usable from layouts under the attribute bindCommentPreview; a null item leaves the
     * view's text unchanged.
     */
    @BindingAdapter("bindCommentPreview")
    public static void bindCommentPreviewString(@NonNull TextView v,
                                                CommentItem item) {
        if (item != null) {
            String publisherNickname = item.getUser_info().getNickname();
            String replierNickname = null;
            // A reply id of 0 means a plain comment with no target user; otherwise the replied-to
            // nickname is shown after an @.
            if (item.getReply_id() != 0)
                replierNickname = item.getReply_user_info().getNickname();

            String comment = null;
            try {
                // The comment text is decoded from URL encoding as UTF-8, so a plus sign in it
                // becomes a space.
                comment = URLDecoder.decode(item.getComment_text(),
                        "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String time = TimeUtils.getCommentDesTime(item.getCreated());
            String all = publisherNickname + " ";
            if (replierNickname != null)
                all = all + "@" + replierNickname + " ";
            all = all + comment;
            // the time text starts right after the comment
            int start = all.length();
            all = all + time;
            // With publisher "Ann", replier "Bo", comment "hi" and time "1m", all is "Ann @Bo
            // hi1m" and start is 10. The spans below cover 0–3 "Ann" in bold, 4–7 "@Bo" in the
            // primary color, and 10–12 "1m" smaller and grey.
            SpannableString ss = new SpannableString(all);
            ss.setSpan(new StyleSpan(Typeface.BOLD),
                    0,
                    publisherNickname.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (replierNickname != null) {
                // Starts after the space that follows the publisher name and ends after the
                // replier name, so it covers the @ and the name but not the trailing space.
                ss.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.colorPrimary)),
                        publisherNickname.length() + 1,
                        publisherNickname.length() + 2 + replierNickname.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Both the size span and the grey color span apply only to the time text appended
            // last.
            ss.setSpan(new AbsoluteSizeSpan(ResourceUtils.getDimens(R.dimen.material_text_small_body)),
                    start,
                    all.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan greySpan = new ForegroundColorSpan(ResourceUtils.getColor(
                    R.color.textSecondColorDark));
            ss.setSpan(greySpan,
                    start,
                    all.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            v.setText(ss);
        }
    }

    /**
     * Holds the row's binding and offers the full and partial bind methods that both
     * onBindViewHolder overloads use.
     */
    class ListGalleryViewHolder
            extends RecyclerView.ViewHolder {

        private ItemListGalleryBinding mBinding;

        ListGalleryViewHolder(@NonNull View itemView) {
            super(itemView);
            mBinding = DataBindingUtil.bind(itemView);
        }

        /**
         * The like button shows the favored state, and the like text is hidden when the favor
         * count is zero; the text itself comes from GalleryDetailAdapter.
         */
        void bindFavor(GalleryListItem item) {
            mBinding.buttonLike.setSelected(item.getTweet().getFavorite().isFavored());
            mBinding.likeTextList.setVisibility(item.getTweet().getFavorite()
                    .getFavor_count() > 0 ? View.VISIBLE : View.GONE);
            GalleryDetailAdapter.bindFavouriteString(mBinding.likeTextList,
                    item.getTweet().getFavorite());
        }

        void bindFollow(GalleryListItem item) {
            mBinding.listItemFollowed.setSelected(item.getTutor().isFollowed());
        }

        /**
         * Shows at most two previews: count 0 hides all of them, count 1 shows only the first, and
         * 2 or more shows both, while the count label always shows the total. The preview list
         * must hold at least min(count, 2) entries.
         */
        void bindCommentPreview(GalleryListItem item) {
            int commentCount = item.getComment_count();
            mBinding.textShowAllComment.setText(String.valueOf(commentCount));
            mBinding.layoutShowAllComment.setVisibility((commentCount > 0) ? View.VISIBLE : View.GONE);
            mBinding.commentItemOne.setVisibility((commentCount > 0) ? View.VISIBLE : View.GONE);
            mBinding.commentItemTwo.setVisibility((commentCount > 1) ? View.VISIBLE : View.GONE);
            if (commentCount > 0) {
                bindCommentPreviewString(mBinding.commentItemOne,
                        item.getComment_preview()
                                .get(0));
                if (commentCount > 1) {
                    bindCommentPreviewString(mBinding.commentItemTwo,
                            item.getComment_preview()
                                    .get(1));
                }
            }
        }

        /**
         * Full bind: the binding variable drives the layout's own expressions, while the image and
         * the selected states are set in code here.
         */
        void bindData(GalleryListItem item) {
            mBinding.setVariable(BR.galleryItem, item);
            String url = item.getGallery().getUrl();
            BitmapUtils.loadListGalleryImage(mBinding.listItemImage, url);
            mBinding.buttonLike.setSelected(item.getTweet().getFavorite().isFavored());
            mBinding.listItemFollowed.setSelected(item.getTutor().isFollowed());
        }

        /**
         * The same listener goes on all nine clickable views, and their ids are the cases in
         * onBindViewHolder's switch, so a view added here needs a matching case.
         */
        void setOnClickListener(View.OnClickListener listener) {
            mBinding.listItemImage.setOnClickListener(listener);
            mBinding.buttonLike.setOnClickListener(listener);
            mBinding.buttonComment.setOnClickListener(listener);
            mBinding.buttonShare.setOnClickListener(listener);
            mBinding.layoutShowAllComment.setOnClickListener(listener);
            mBinding.listItemCoach.setOnClickListener(listener);
            mBinding.listItemFollowed.setOnClickListener(listener);
            mBinding.commentItemOne.setOnClickListener(listener);
            mBinding.commentItemTwo.setOnClickListener(listener);
        }
    }
}
