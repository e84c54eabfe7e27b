/*
 * RecyclerView adapter that draws TicMsg rows from the item_tic_msg layout through data binding.
 * It keeps the list it receives without copying it, so the owner changes that list and calls
 * notifyDataSetChanged. Each ViewHolder binds its view once, when it is created. bindData then
 * sets the time, content and headline text. It loads the avatar and post images with Glide
 * according to the message type. Finally it shows or hides the post image and content views.
 */
package com.galvetix.galvetix_android.lesson.im.ticHelper.ui;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.app.common.TimeUtils;
import com.galvetix.galvetix_android.databinding.ItemTicMsgBinding;
import com.galvetix.galvetix_android.lesson.im.ticHelper.model.TicMsg;

import java.util.ArrayList;
import java.util.List;

public class TicMsgListAdapter extends RecyclerView.Adapter<TicMsgListAdapter.ViewHolder> {

    /**
     * This initial empty list is replaced by the constructor argument.
     */
    List<TicMsg> ticMsgList = new ArrayList<>();

    public TicMsgListAdapter(List<TicMsg> ticMsgModerList) {
        this.ticMsgList = ticMsgModerList;
    }

    @Override
    public TicMsgListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies the layout params, but attachToRoot is false because RecyclerView
        // attaches item views itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tic_msg, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final TicMsgListAdapter.ViewHolder holder, final int position) {

        holder.bindData(ticMsgList.get(position));

    }

    @Override
    public int getItemCount() {
        return ticMsgList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ItemTicMsgBinding mBinding;

        public ViewHolder(View itemView) {
            super(itemView);
            // The binding is created once per holder and reused each time bindData runs for a
            // recycled row.
            mBinding = DataBindingUtil.bind(itemView);
        }

        public void bindData(TicMsg ticMsg) {

            // TicMsg time is in seconds; multiplying by 1000L gives milliseconds in long
            // arithmetic, so 1500000000 becomes 1500000000000.
            mBinding.ticMsgTime.setText(TimeUtils.getMsgTime(ticMsg.getTime() * 1000L));


            mBinding.ticMsgContent.setText(ticMsg.getContent());

            // Must be non-null for the switch below, which would otherwise throw
            // NullPointerException; the presenter sets a type in every branch.
            TicMsg.MSGTYPE msgType = ticMsg.getMsgType();

            mBinding.ticMsgTypeContent.setText(ticMsg.getMsgTypeContent());

            switch (msgType) {
                // Gallery types need a student avatar and a tweetInfo with a gallery URL;
                // DiskCacheStrategy.ALL has Glide cache both the source and the transformed image
                // on disk.
                case GALLERY_FAVORITE:
                    Glide.with(mBinding.getRoot().getContext()).load(ticMsg.getStudent().getAvatar())
                            .diskCacheStrategy(DiskCacheStrategy.ALL).into(mBinding.ticAvatar);
                    Glide.with(mBinding.getRoot().getContext()).load(ticMsg.getTweetInfo().getGallery().getUrl())
                            .diskCacheStrategy(DiskCacheStrategy.ALL).into(mBinding.ticTweetImg);
                    break;
                case GALLERY_COMMENT_REPLY:
                    Glide.with(mBinding.getRoot().getContext()).load(ticMsg.getStudent().getAvatar())
                            .diskCacheStrategy(DiskCacheStrategy.ALL).into(mBinding.ticAvatar);
                    Glide.with(mBinding.getRoot().getContext()).load(ticMsg.getTweetInfo().getGallery().getUrl())
                            .diskCacheStrategy(DiskCacheStrategy.ALL).into(mBinding.ticTweetImg);
                    break;
                case GALLERY_COMMENT:

                    Glide.with(mBinding.getRoot().getContext()).load(ticMsg.getStudent().getAvatar())
                            .diskCacheStrategy(DiskCacheStrategy.ALL).into(mBinding.ticAvatar);
                    Glide.with(mBinding.getRoot().getContext()).load(ticMsg.getTweetInfo().getGallery().getUrl())
                            .diskCacheStrategy(DiskCacheStrategy.ALL).into(mBinding.ticTweetImg);
                    break;
                case FOLLOW:
                    Glide.with(mBinding.getRoot().getContext()).load(ticMsg.getStudent().getAvatar())
                            .diskCacheStrategy(DiskCacheStrategy.ALL).into(mBinding.ticAvatar);
                    break;
                // Appointment and call messages show a fixed drawable instead of a remote avatar.
                case APPOINTMENT:
                case CALL_LOG:
                    mBinding.ticAvatar.setImageResource(R.drawable.ic_student_helper);
                    break;
                // UN_KNOWN sets no image.
                default:
                    break;
            }

            // Visibility is set for every type on every bind, because a recycled row otherwise
            // keeps the state of the item it showed before.
            if (msgType == TicMsg.MSGTYPE.GALLERY_COMMENT || msgType == TicMsg.MSGTYPE.GALLERY_COMMENT_REPLY || msgType == TicMsg.MSGTYPE.GALLERY_FAVORITE) {
                mBinding.ticTweetImg.setVisibility(View.VISIBLE);
            } else {
                mBinding.ticTweetImg.setVisibility(View.GONE);
            }
            // FOLLOW and GALLERY_FAVORITE get no content text from the presenter, so their content
            // view is hidden; every other type, UN_KNOWN included, stays visible.
            mBinding.ticMsgContent.setVisibility(!(msgType == TicMsg.MSGTYPE.FOLLOW || msgType == TicMsg.MSGTYPE.GALLERY_FAVORITE) ? View.VISIBLE : View.GONE);

        }

        public ItemTicMsgBinding getmBinding() {
            return mBinding;
        }


    }
}
