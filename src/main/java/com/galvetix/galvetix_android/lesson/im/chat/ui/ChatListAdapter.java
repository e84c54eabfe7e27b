/*
 * Turns a list of chat messages into RecyclerView rows, using one of six layouts chosen by
 * direction (incoming or outgoing) and kind (text, image or AvChat). getItemViewType maps each
 * ChatMsgData to a view type. onCreateViewHolder inflates the matching layout and data-bound
 * holder, and onBindViewHolder casts the holder back by that same type and fills it. Every row
 * shows a time label only when shouldShowTime allows it, and loads the avatar through Glide when
 * one is set. Image rows are scaled by the shared bitmapTransformation and open ShowBigimgActivity
 * when tapped. The adapter reads the caller's list directly, so the caller changes it and then
 * notifies.
 */
package com.galvetix.galvetix_android.lesson.im.chat.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.app.MyApplication;
import com.galvetix.galvetix_android.app.common.TimeUtils;
import com.galvetix.galvetix_android.app.ui.ShowBigimgActivity;
import com.galvetix.galvetix_android.databinding.ItemChatMsgAvchatLeftBinding;
import com.galvetix.galvetix_android.databinding.ItemChatMsgAvchatRightBinding;
import com.galvetix.galvetix_android.databinding.ItemChatMsgImgLeftBinding;
import com.galvetix.galvetix_android.databinding.ItemChatMsgImgRightBinding;
import com.galvetix.galvetix_android.databinding.ItemChatMsgTextLeftBinding;
import com.galvetix.galvetix_android.databinding.ItemChatMsgTextRightBinding;
import com.galvetix.galvetix_android.lesson.im.chat.model.ChatMsgData;

import java.io.File;
import java.util.List;

public class ChatListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 全角空格为12288，半角空格为32
    static final char SBC_SPACE = 12288;
    // 半角字符起始
    static final char DBC_CHAR_START = 33;
    // 半角字符结束
    static final char DBC_CHAR_END = 126;
    // 全角字符区间[65281,65374]
    static final char SBC_CHAR_START = 65281;
    // 全角字符结束
    static final char SBC_CHAR_END = 65374;
    // 半角字符区间[33,126]与全角字符区间[65281,65374]的差值
    static final int CONVERT_STEP = 65248;

    /**
     * Compared only with ChatMsgData.getType(). The TEXT, IMG and AVCHAT values below are the view
     * types that getItemViewType returns and that the create and bind callbacks switch on.
     */
    public static final int TYPE_INCOMING = 0x0000004D;
    public static final int TYPE_INCOMING_TEXT = 0x00000001;
    public static final int TYPE_INCOMING_IMG = 0x00000002;
    public static final int TYPE_INCOMING_AVCHAT = 0x00000003;

    /**
     * Not compared anywhere in this class: getItemViewType sends every ChatMsgData whose type is
     * not TYPE_INCOMING to the outgoing view types.
     */
    public static final int TYPE_OUTGOING = 0x0000004E;
    public static final int TYPE_OUTGOING_TEXT = 0x00000004;
    public static final int TYPE_OUTGOING_IMG = 0x00000005;
    public static final int TYPE_OUTGOING_AVCHAT = 0x00000006;

    /**
     * The caller's own list, held by reference. The item count, item lookups and the time-gap
     * check all read it live, so any change to it must be followed by a notify call.
     */
    private List<ChatMsgData> chatMsgDataList;

    /**
     * Used only to play the enlarge animation after the big-image screen starts; mContext loads
     * the images and starts that screen.
     */
    private Activity activity;
    private Context mContext;
    /**
     * Shared by every image row. It caps a picture's width at a target size and keeps its aspect
     * ratio.
     */
    BitmapTransformation bitmapTransformation = new BitmapTransformation(MyApplication.get()){

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {

            // Images wider than they are tall target a width of 500, and portrait or square ones
            // 300. Example: 1000x800 targets 500, with height 800/1000*500 = 400, giving 500x400.
            // A 600x900 image targets 300, with height 900/600*300 = 450, giving 300x450.
            int defaultSize = 500;

            if(toTransform.getWidth() <= toTransform.getHeight()){
                defaultSize = 300;
            }


            // Only bitmaps at least as wide as the target are scaled. A narrower one, such as
            // 200x400 against a target of 300, is returned as it is, so small pictures are never
            // enlarged. A zero width skips the division.
            if(toTransform.getWidth()!=0 && toTransform.getWidth()>=defaultSize){
                int height = (int)((((double)toTransform.getHeight()/(double)toTransform.getWidth())*defaultSize));
                // For a very wide, thin image the height can truncate to 0, and createScaledBitmap
                // rejects a zero size, so such a bitmap is returned unscaled.
                if(height != 0 && defaultSize != 0){
                    Bitmap newTransform = Bitmap.createScaledBitmap(toTransform,defaultSize,height,false);
                    // toTransform belongs to Glide, which puts it back in its pool once another
                    // bitmap is returned, so it is not recycled here.
                    return newTransform;
                }
            }
            return toTransform;
        }

        // Glide uses this id as part of the cache key for transformed images, so the same string
        // keeps addressing cached results even if the scaling rules change.
        @Override
        public String getId() {
            return "ChatListAdapter";
        }
    };

    /**
     * Each holder binds its inflated view once with DataBindingUtil and keeps the binding, so
     * onBindViewHolder reaches child views without lookups. The six holders differ only in their
     * binding class.
     */
    class MsgTextLeftHolder extends RecyclerView.ViewHolder {

        ItemChatMsgTextLeftBinding mBinding;

        public MsgTextLeftHolder(View itemView) {
            super(itemView);
            mBinding = DataBindingUtil.bind(itemView);
        }

        public ItemChatMsgTextLeftBinding getmBinding() {
            return mBinding;
        }
    }

    class MsgImgLeftHolder extends RecyclerView.ViewHolder {

        ItemChatMsgImgLeftBinding mBinding;

        public MsgImgLeftHolder(View itemView) {
            super(itemView);
            mBinding = DataBindingUtil.bind(itemView);
        }


        public ItemChatMsgImgLeftBinding getmBinding() {
            return mBinding;
        }
    }

    class MsgTextRightHolder extends RecyclerView.ViewHolder {

        ItemChatMsgTextRightBinding mBinding;

        public MsgTextRightHolder(View itemView) {
            super(itemView);
            mBinding = DataBindingUtil.bind(itemView);
        }

        public ItemChatMsgTextRightBinding getmBinding() {
            return mBinding;
        }
    }

    class MsgImgRightHolder extends RecyclerView.ViewHolder {

        ItemChatMsgImgRightBinding mBinding;

        public MsgImgRightHolder(View itemView) {
            super(itemView);
            mBinding = DataBindingUtil.bind(itemView);
        }

        public ItemChatMsgImgRightBinding getmBinding() {
            return mBinding;
        }
    }

    class MsgAvChatLeftHolder extends RecyclerView.ViewHolder {

        ItemChatMsgAvchatLeftBinding mBinding;

        public MsgAvChatLeftHolder(View itemView) {
            super(itemView);
            mBinding = DataBindingUtil.bind(itemView);
        }

        public ItemChatMsgAvchatLeftBinding getmBinding() {
            return mBinding;
        }
    }

    class MsgAvChatRightHolder extends RecyclerView.ViewHolder {

        ItemChatMsgAvchatRightBinding mBinding;

        public MsgAvChatRightHolder(View itemView) {
            super(itemView);
            mBinding = DataBindingUtil.bind(itemView);
        }

        public ItemChatMsgAvchatRightBinding getmBinding() {
            return mBinding;
        }
    }

    /**
     * mContext serves Glide and startActivity, and activity serves the transition animation. Both
     * must stay valid while rows are bound or tapped.
     */
    public ChatListAdapter(List<ChatMsgData> chatMsgDataList, Context mContext, Activity activity) {
        this.chatMsgDataList = chatMsgDataList;
        this.mContext = mContext;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // viewType comes from getItemViewType. Each branch inflates with attach set to false, so
        // RecyclerView adds the row itself.
        if (viewType == TYPE_INCOMING_TEXT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_msg_text_left, parent, false);
            holder = new MsgTextLeftHolder(view);
        } else if (viewType == TYPE_INCOMING_IMG) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_msg_img_left, parent, false);
            holder = new MsgImgLeftHolder(view);
        } else if (viewType == TYPE_OUTGOING_TEXT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_msg_text_right, parent, false);
            holder = new MsgTextRightHolder(view);
        } else if (viewType == TYPE_OUTGOING_IMG) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_msg_img_right, parent, false);
            holder = new MsgImgRightHolder(view);
        } else if (viewType == TYPE_INCOMING_AVCHAT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_msg_avchat_left, parent, false);
            holder = new MsgAvChatLeftHolder(view);
        } else {
            // Reached for TYPE_OUTGOING_AVCHAT, and as the fallback for any other value.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_msg_avchat_right, parent, false);
            holder = new MsgAvChatRightHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the same list entry, so each cast below matches the holder
        // that was created for this position's type.
        int type = getItemViewType(position);
        ChatMsgData data = null;
        switch (type) {
            case TYPE_INCOMING_TEXT:
                data = chatMsgDataList.get(position);
                ItemChatMsgTextLeftBinding textLeftBinding = ((MsgTextLeftHolder) holder).getmBinding();
                textLeftBinding.chatTextContent.setText(data.getImMessage().getContent());
                // The label is cleared instead of left alone, because a recycled holder would
                // otherwise keep the time from an earlier row.
                if (shouldShowTime(position, chatMsgDataList)) {
                    textLeftBinding.msgTime.setText(TimeUtils.getMsgTime(data.getImMessage().getTime()));
                } else {
                    textLeftBinding.msgTime.setText("");
                }
                // The avatar is loaded only when ChatMsgData has one. Glide.with(mContext) ties
                // the request to that context's lifecycle.
                if (data.getAvatar() != null) {
                    Glide.with(mContext).load(data.getAvatar()).into(textLeftBinding.chatAvatar);
                }
                break;
            case TYPE_INCOMING_IMG:
                data = chatMsgDataList.get(position);
                ItemChatMsgImgLeftBinding imgLeftBinding = ((MsgImgLeftHolder) holder).getmBinding();

                final IMMessage leftImgMsg = data.getImMessage();
                if (shouldShowTime(position, chatMsgDataList)) {
                    imgLeftBinding.msgTime.setText(TimeUtils.getMsgTime(leftImgMsg.getTime()));
                } else {
                    imgLeftBinding.msgTime.setText("");
                }

                // The attachment is cast to ImageAttachment. The local file is preferred, and the
                // remote URL is used only when getPath() returns null. Both go through the loading
                // placeholder and the shared width cap.
                String imgPath = ((ImageAttachment) leftImgMsg.getAttachment()).getPath();
                if (imgPath != null) {
                    Glide.with(mContext).load(new File(imgPath)).placeholder(R.drawable.dw_loading).transform(bitmapTransformation).into(imgLeftBinding.chatImg);
                } else {
                    String remoteImg = ((ImageAttachment) leftImgMsg.getAttachment()).getUrl();
                    Glide.with(mContext).load(remoteImg).placeholder(R.drawable.dw_loading).transform(bitmapTransformation).into(imgLeftBinding.chatImg);
                }

                // The listener is replaced on every bind so it captures this row's message, held
                // in the final leftImgMsg, and not a message from a recycled row.
                imgLeftBinding.chatImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ShowBigimgActivity.class);
                        // The big-image screen always gets the remote URL under the "avatar_url"
                        // key, even when the thumbnail came from a local file.
                        intent.putExtra("avatar_url", ((ImageAttachment) leftImgMsg.getAttachment()).getUrl());
                        mContext.startActivity(intent);
                        // Called right after startActivity so the custom enter and exit animations
                        // apply to that transition.
                        activity.overridePendingTransition(R.anim.big_img_in, R.anim.big_img_out);
                    }
                });

                if (data.getAvatar() != null) {
                    Glide.with(mContext).load(data.getAvatar()).into(imgLeftBinding.chatAvatar);
                }
                break;
            // AvChat rows get no message content here; only the time label and the avatar are
            // filled.
            case TYPE_INCOMING_AVCHAT:
                data = chatMsgDataList.get(position);
                ItemChatMsgAvchatLeftBinding avChatLeftBinding = ((MsgAvChatLeftHolder) holder).getmBinding();
                if (shouldShowTime(position, chatMsgDataList)) {
                    avChatLeftBinding.msgTime.setText(TimeUtils.getMsgTime(data.getImMessage().getTime()));
                } else {
                    avChatLeftBinding.msgTime.setText("");
                }

                if (data.getAvatar() != null) {
                    Glide.with(mContext).load(data.getAvatar()).into(avChatLeftBinding.chatAvatar);
                }
                break;
            case TYPE_OUTGOING_TEXT:
                data = chatMsgDataList.get(position);
                ItemChatMsgTextRightBinding textRightBinding = ((MsgTextRightHolder) holder).getmBinding();
                textRightBinding.chatTextContent.setText(data.getImMessage().getContent());
                if (shouldShowTime(position, chatMsgDataList)) {
                    textRightBinding.msgTime.setText(TimeUtils.getMsgTime(data.getImMessage().getTime()));
                } else {
                    textRightBinding.msgTime.setText("");
                }

                if (data.getAvatar() != null) {
                    Glide.with(mContext).load(data.getAvatar()).into(textRightBinding.chatAvatar);
                }
                break;
            case TYPE_OUTGOING_IMG:
                data = chatMsgDataList.get(position);
                ItemChatMsgImgRightBinding imgRightBinding = ((MsgImgRightHolder) holder).getmBinding();

                final IMMessage rightMsg = data.getImMessage();
                if (shouldShowTime(position, chatMsgDataList)) {
                    imgRightBinding.msgTime.setText(TimeUtils.getMsgTime(rightMsg.getTime()));
                } else {
                    imgRightBinding.msgTime.setText("");
                }

                // Follows the same rule as incoming images: local path first, remote URL second.
                String rightMsgImgPath = ((ImageAttachment) rightMsg.getAttachment()).getPath();
                if (rightMsgImgPath != null) {
                    Glide.with(mContext).load(new File(rightMsgImgPath)).placeholder(R.drawable.dw_loading).transform(bitmapTransformation).into(imgRightBinding.chatImg);
                } else {
                    String remoteImg = ((ImageAttachment) rightMsg.getAttachment()).getUrl();
                    Glide.with(mContext).load(remoteImg).placeholder(R.drawable.dw_loading).transform(bitmapTransformation).into(imgRightBinding.chatImg);
                }

                imgRightBinding.chatImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ShowBigimgActivity.class);
                        intent.putExtra("avatar_url", ((ImageAttachment) rightMsg.getAttachment()).getUrl());
                        mContext.startActivity(intent);
                        activity.overridePendingTransition(R.anim.big_img_in, R.anim.big_img_out);
                    }
                });

                if (data.getAvatar() != null) {
                    Glide.with(mContext).load(data.getAvatar()).into(imgRightBinding.chatAvatar);
                }
                break;
            case TYPE_OUTGOING_AVCHAT:
                data = chatMsgDataList.get(position);
                ItemChatMsgAvchatRightBinding avChatRightBinding = ((MsgAvChatRightHolder) holder).getmBinding();
                if (shouldShowTime(position, chatMsgDataList)) {
                    avChatRightBinding.msgTime.setText(TimeUtils.getMsgTime(data.getImMessage().getTime()));
                } else {
                    avChatRightBinding.msgTime.setText("");
                }

                if (data.getAvatar() != null) {
                    Glide.with(mContext).load(data.getAvatar()).into(avChatRightBinding.chatAvatar);
                }
            // The outgoing AvChat case ends without its own break and runs into default, which
            // only breaks.
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return chatMsgDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Direction comes from ChatMsgData.getType(), and kind comes from the IMMessage's
        // MsgTypeEnum.
        ChatMsgData msgData = chatMsgDataList.get(position);
        int type;
        if (msgData.getType() == TYPE_INCOMING) {

            // Text and image each get their own layout. Every other message kind falls to the
            // AvChat layout.
            if (msgData.getImMessage().getMsgType() == MsgTypeEnum.text) {
                type = TYPE_INCOMING_TEXT;
            } else if (msgData.getImMessage().getMsgType() == MsgTypeEnum.image) {
                type = TYPE_INCOMING_IMG;
            } else {
                type = TYPE_INCOMING_AVCHAT;
            }

        } else {
            if (msgData.getImMessage().getMsgType() == MsgTypeEnum.text) {
                type = TYPE_OUTGOING_TEXT;
            } else if (msgData.getImMessage().getMsgType() == MsgTypeEnum.image) {
                type = TYPE_OUTGOING_IMG;
            } else {
                type = TYPE_OUTGOING_AVCHAT;
            }
        }
        return type;
    }

    private boolean shouldShowTime(int currentIndex, List<ChatMsgData> chatMsgs) {
        boolean shouldShow;
        // The first row always shows its time.
        if (currentIndex == 0) {
            shouldShow = true;
        } else {

            long currentMsgTime = chatMsgs.get(currentIndex).getImMessage().getTime();

            long preMsgTime = chatMsgs.get(currentIndex - 1).getImMessage().getTime();
            // A later row shows its time only when it comes more than 5*60*1000 = 300000 ms after
            // the previous row. With the previous message at 0, a current time of 300000 is not
            // greater and stays hidden, while 300001 shows. A message older than the one before it
            // gives a negative gap and stays hidden.
            if (currentIndex > 0 && (currentMsgTime - preMsgTime > 5 * 60 * 1000)) {
                shouldShow = true;
            } else {
                shouldShow = false;
            }
        }
        return shouldShow;
    }
}
