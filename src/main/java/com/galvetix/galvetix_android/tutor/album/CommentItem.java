/*
 * A gallery comment as the server sends it, and also carried between screens in a Parcel. The
 * field names stay in snake_case because they are the JSON keys. writeToParcel and the Parcel
 * constructor must stay in step, with the same fields in the same order and types, and with both
 * UserInfoBean values written as Parcelables. CREATOR is what the platform looks up to rebuild the
 * object.
 */
package com.galvetix.galvetix_android.tutor.album;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A comment on a gallery item. reply_id is 0 for a plain comment; otherwise it is the comment
 * replied to and reply_user_info is its writer. comment_text is URL-encoded and created is in Unix
 * seconds. Parcelable because GalleryListItem carries a preview of comments.
 */
public class CommentItem implements Parcelable {
    private long id;
    private long reply_id;
    private String comment_text;
    /**
     * Unix seconds; multiply by 1000L before passing it to millisecond APIs, e.g. 1500000000
     * becomes 1500000000000.
     */
    private long created;
    private UserInfoBean user_info;
    /**
     * writeParcelable and readParcelable carry a null value here as null.
     */
    private UserInfoBean reply_user_info;

    public long getId() {
        return id;
    }

    public long getReply_id() {
        return reply_id;
    }

    public String getComment_text() {
        return comment_text;
    }

    public long getCreated() {
        return created;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public UserInfoBean getReply_user_info() {
        return reply_user_info;
    }

    /**
     * The writer of a comment, or of the comment replied to.
     */
    public static class UserInfoBean implements Parcelable {
        private String avatar;
        private String nickname;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // avatar first, then nickname; the Parcel constructor reads them back in that order.
            dest.writeString(this.avatar);
            dest.writeString(this.nickname);
        }

        public UserInfoBean() {
        }

        /**
         * protected, so outside code rebuilds a UserInfoBean through CREATOR.
         */
        protected UserInfoBean(Parcel in) {
            this.avatar = in.readString();
            this.nickname = in.readString();
        }

        /**
         * Found by the platform under the name CREATOR; CommentItem's readParcelable relies on it.
         */
        public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
            @Override
            public UserInfoBean createFromParcel(Parcel source) {
                return new UserInfoBean(source);
            }

            @Override
            public UserInfoBean[] newArray(int size) {
                return new UserInfoBean[size];
            }
        };
    }

    /**
     * Public no-argument constructor kept beside the Parcel one.
     */
    public CommentItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order and types: long id, long reply_id, String, long created, then the two nested
        // objects.
        dest.writeLong(this.id);
        dest.writeLong(this.reply_id);
        dest.writeString(this.comment_text);
        dest.writeLong(this.created);
        dest.writeParcelable(this.user_info, flags);
        dest.writeParcelable(this.reply_user_info, flags);
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected CommentItem(Parcel in) {
        this.id = in.readLong();
        this.reply_id = in.readLong();
        this.comment_text = in.readString();
        this.created = in.readLong();
        // Passing UserInfoBean's class loader lets readParcelable find UserInfoBean.CREATOR.
        this.user_info = in.readParcelable(UserInfoBean.class.getClassLoader());
        this.reply_user_info = in.readParcelable(UserInfoBean.class.getClassLoader());
    }

    /**
     * Builds each item through the protected Parcel constructor.
     */
    public static final Creator<CommentItem> CREATOR = new Creator<CommentItem>() {
        @Override
        public CommentItem createFromParcel(Parcel source) {
            return new CommentItem(source);
        }

        @Override
        public CommentItem[] newArray(int size) {
            return new CommentItem[size];
        }
    };
}
