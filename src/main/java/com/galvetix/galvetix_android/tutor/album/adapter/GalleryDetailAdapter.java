/*
 * Feeds a RecyclerView with one header row for a gallery entry, followed by one row per comment.
 * Position 0 is always the header and position n shows commentList entry n-1, so getItemCount adds
 * one to the list size. The header is bound through data binding plus explicit selected states for
 * the like and follow buttons, and a payload bind of position 0 refreshes only those two states.
 * Each comment row is a single styled string with a bold author, a highlighted reply target and a
 * smaller grey time. A static binding adapter shows who favored the entry after a leading icon.
 */
package com.galvetix.galvetix_android.tutor.album.adapter;

import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.app.common.TimeUtils;
import com.galvetix.galvetix_android.base.common.ResourceUtils;
import com.galvetix.galvetix_android.databinding.HeaderGalleryItemDetailBinding;
import com.galvetix.galvetix_android.tutor.album.CommentItem;
import com.galvetix.galvetix_android.tutor.album.GalleryListItem;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

/**
 * @Description:  实现去管理圈子的Item
 * @ 1 圈子首页 Header
 * @ 2 评论
 */
@SuppressWarnings("all")
public class GalleryDetailAdapter extends RecyclerView.Adapter {

    private int typeHeader = 0x1;

    private int typeComment = 0x2;


    /**
     * Held by reference; getItemCount reads its size on every call, so it must not be null.
     */
    private List<CommentItem> commentList;

    private GalleryListItem headerData;

    public GalleryDetailAdapter(GalleryListItem headerData, List<CommentItem> commentList) {
        this.headerData = headerData;
        this.commentList = commentList;
    }


    //评论事件的监听
    public interface OnCommentClickListener {
        void onCommontClick(View view, int position);
    }

    private OnCommentClickListener onCommentClickListener;

    private View.OnClickListener onClickListener;

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


    /**
     * Only swaps the reference; the view shows the new data at the next bind of position 0, so
     * callers must notify the adapter themselves.
     */
    public void setGalleryListItem(GalleryListItem headerData) {
        this.headerData = headerData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Any view type other than typeHeader gets a comment holder.
        if (viewType == typeHeader) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_gallery_item_detail, parent, false);
            holder = new GalleryDetailHeaderViewHolder(v);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_layout, parent, false);
            holder = new GalleryCommentItemViewHolader(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GalleryDetailHeaderViewHolder) {
            // With null headerData the header row is created but left unbound, and no click
            // listener is attached.
            if (headerData != null) {
                ((GalleryDetailHeaderViewHolder) holder).setData(headerData);
                if (onClickListener != null)
                    ((GalleryDetailHeaderViewHolder) holder).setOnClickListener(onClickListener);
            }
        } else if (holder instanceof GalleryCommentItemViewHolader) {
            ((GalleryCommentItemViewHolader) holder).setData(commentList.get(position - 1));
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        if (payloads.isEmpty()) {//payloads 为空 调用原来的绑定数据的方法
            onBindViewHolder(holder, position);
        } else {
            // A non-empty payload for position 0 only updates the like and follow selected states,
            // so the rest of the header is not rebound.
            if (position == 0) {
                //only followed and liked state are refreshed
                ((GalleryDetailHeaderViewHolder) holder).bindFavorAndFolloedData(headerData);
            }else {
                // The base implementation ignores payloads and falls back to the full two-argument
                // bind.
                super.onBindViewHolder(holder, position, payloads);
            }
        }

    }


    @Override
    public int getItemCount() {
        // For example, three comments give four rows: one header and three comments; an empty list
        // still shows the header.
        return commentList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Negative positions are never passed in, so only 0 becomes typeHeader.
        return position > 0 ? typeComment : typeHeader;
    }


    class GalleryDetailHeaderViewHolder extends RecyclerView.ViewHolder {
        HeaderGalleryItemDetailBinding mBinding;

        public GalleryDetailHeaderViewHolder(View itemView) {
            super(itemView);
            mBinding = DataBindingUtil.bind(itemView);
        }

        public void bindFavorAndFolloedData(GalleryListItem data) {
            // Only the selected flags are touched, so whatever the layout's selectors draw changes
            // without rebinding the rest of the header.
            mBinding.buttonLike.setSelected(data.getTweet().getFavorite().isFavored());
            mBinding.buttonFollow.setSelected(data.getTutor().isFollowed());
        }

        public void setData(GalleryListItem data) {
            // The layout binds its own fields from the item; the two button states are set by hand
            // right after.
            mBinding.setGalleryItem(data);
            mBinding.buttonLike.setSelected(data.getTweet().getFavorite().isFavored());
            mBinding.buttonFollow.setSelected(data.getTutor().isFollowed());
        }

        /**
         * One listener serves all five views, so it must tell them apart by the view it receives.
         */
        public void setOnClickListener(View.OnClickListener onClickListener) {
            mBinding.buttonComment.setOnClickListener(onClickListener);
            mBinding.buttonShare.setOnClickListener(onClickListener);
            mBinding.buttonLike.setOnClickListener(onClickListener);
            mBinding.galleryDetailAvatar.setOnClickListener(onClickListener);
            mBinding.buttonFollow.setOnClickListener(onClickListener);
        }


    }

    class GalleryCommentItemViewHolader extends RecyclerView.ViewHolder {
        TextView commentContent;
        ImageView imageView;

        public GalleryCommentItemViewHolader(View itemView) {
            super(itemView);
            commentContent = (TextView) itemView.findViewById(R.id.tvComment);
            imageView = (ImageView) itemView.findViewById(R.id.ivUserAvatar);
        }

        public void setData(CommentItem data) {
           /*
            * 构造comment text spannable string
            * */
            Glide.with(itemView.getContext()).load(data.getUser_info().getAvatar()).placeholder(R.drawable.user_avatar).into(imageView);
            // The author nickname must come first in content, because the bold span below covers 0
            // to its length.
            String commentUserName = data.getUser_info().getNickname();
            String content = commentUserName;
            String replyUserName = null;

            // A nonzero reply_id means this comment replies to someone; content becomes "author
            // @target".
            if (data.getReply_id() != 0) {
                content += " @" + data.getReply_user_info().getNickname();
                replyUserName = data.getReply_user_info().getNickname();
            }


            // Only the comment text is kept URL-encoded; the names are shown as they are.
            String commentText = data.getComment_text();
            try {
                // If decoding throws, commentText keeps the raw value read above and is shown as
                // is.
                commentText = URLDecoder.decode(commentText, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            content = content + " " + commentText;

            String des = TimeUtils.getCommentDesTime(data.getCreated());

            // The time text is appended straight after the comment text with no separator;
            // startIndex marks where it begins.
            int startIndex = content.length();
            content += des;


            SpannableString commentSpb = new SpannableString(content);
            // The time text gets a smaller size and a secondary color; for "Ann hello" plus the
            // time, both spans run from 9 to the end.
            commentSpb.setSpan(new AbsoluteSizeSpan(ResourceUtils.getDimens(R.dimen.material_text_small_body)),
                    startIndex, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            commentSpb.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.textSecondColorDark)),
                    startIndex, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            commentSpb.setSpan(new StyleSpan(Typeface.BOLD)
                    , 0, commentUserName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (replyUserName != null) {
                // Covers "@target" without the leading space. For example, with author "Ann" and
                // target "Bob", content is "Ann @Bob ...", and the span runs from 3+1=4 to
                // 3+3+2=8, which is exactly "@Bob".
                commentSpb.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.colorPrimary)),
                        commentUserName.length() + 1, commentUserName.length() + replyUserName.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            commentContent.setText(commentSpb);

        }
    }


    /**
     * Bound from layouts through the bindFavor attribute; when favor_count is 0 or less the
     * TextView text is left unchanged.
     */
    @BindingAdapter(value = "bindFavor")
    public static void bindFavouriteString(TextView textView, GalleryListItem.TweetBean.FavoriteBean data) {
        List<GalleryListItem.TweetBean.FavoriteBean.FavorListBean> favorList = data.getFavor_list();
        if (data.getFavor_count() > 0) {
            // The leading space is a placeholder character that the ImageSpan replaces. For
            // example, names "A" and "B" give " A,B", and index 0 to 1 is drawn as the icon.
            String showingFavorName = " " + favorList.get(0).getNickname();
            for (int i = 1; i < favorList.size(); i++) {
                showingFavorName += ",";
                showingFavorName += favorList.get(i).getNickname();
            }
            SpannableString spannableString = new SpannableString(showingFavorName);
            Drawable drawable = getImageDrawable(textView, R.drawable.icon_like_count);
            ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
            spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
        }
    }

    public static Drawable getImageDrawable(TextView textView, int resId) {
        Drawable drawable = textView.getContext().getResources().getDrawable(resId);
        // The bounds are a square one text line high, so the icon lines up with the text of the
        // TextView it sits in.
        drawable.setBounds(0, 0, textView.getLineHeight(), textView.getLineHeight());
        Log.d("ListGalleryAdapter", "getImageDrawable: " + "\n"
                + " compound padding top" + textView.getCompoundPaddingTop() + "\n"
                + " line height" + textView.getLineHeight() + "\n"
                + " scaleX" + textView.getTextScaleX() + "\n"
                + " TextSize = " + textView.getTextSize());
        return drawable;
    }


}
