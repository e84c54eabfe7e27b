/*
 * Holds one gallery entry and lets the whole tree pass through an Android Parcel. The entry is a
 * gallery URL, the tutor, the tweet with its favorite data, a comment count and a preview list of
 * comments. Each class writes its fields in writeToParcel and reads them back in a protected
 * Parcel constructor, in the same order. Its CREATOR hands that constructor to the platform.
 * Nested objects are written with writeParcelable or writeTypedList and rebuilt with
 * readParcelable or createTypedArrayList, so each parent's read order must mirror its write order
 * child by child. Getters and setters carry plain mutable state with no checks.
 */
package com.galvetix.galvetix_android.tutor.album;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Root of the parcelable tree; after the no-arg constructor every reference field is null and
 * comment_count is 0, and each setter stores the given reference as is.
 */
public class GalleryListItem implements Parcelable {
    /**
     * Parceled on its own as an int, separate from comment_preview, so nothing here ties it to the
     * preview list's size.
     */
    private int comment_count;
    private GalleryBean gallery;
    private TutorBean tutor;
    private TweetBean tweet;
    /**
     * Parceled with writeTypedList and rebuilt with CommentItem.CREATOR, so CommentItem has to
     * implement Parcelable with a matching CREATOR.
     */
    private List<CommentItem> comment_preview;

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public GalleryBean getGallery() {
        return gallery;
    }

    public void setGallery(GalleryBean gallery) {
        this.gallery = gallery;
    }

    public TutorBean getTutor() {
        return tutor;
    }

    public void setTutor(TutorBean tutor) {
        this.tutor = tutor;
    }

    public TweetBean getTweet() {
        return tweet;
    }

    public void setTweet(TweetBean tweet) {
        this.tweet = tweet;
    }

    public List<CommentItem> getComment_preview() {
        return comment_preview;
    }

    public void setComment_preview(List<CommentItem> comment_preview) {
        this.comment_preview = comment_preview;
    }

    /**
     * Here tweet_id is a long and goes through writeLong/readLong, while TweetBean.tweet_id is an
     * int; the width only has to agree within each class's own write and read.
     */
    public static class GalleryBean implements Parcelable {
        private long tweet_id;
        private String url;

        public long getTweet_id() {
            return tweet_id;
        }

        public void setTweet_id(long tweet_id) {
            this.tweet_id = tweet_id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order is tweet_id then url; the Parcel constructor below must read them in
            // exactly this order or the values shift.
            dest.writeLong(this.tweet_id);
            dest.writeString(this.url);
        }

        public GalleryBean() {
        }

        /**
         * Reached through CREATOR when the platform unparcels a GalleryBean.
         */
        protected GalleryBean(Parcel in) {
            this.tweet_id = in.readLong();
            this.url = in.readString();
        }

        /**
         * The platform finds this static field by the name CREATOR, so it must keep that name and
         * stay public static final.
         */
        public static final Creator<GalleryBean> CREATOR = new Creator<GalleryBean>() {
            @Override
            public GalleryBean createFromParcel(Parcel source) {
                return new GalleryBean(source);
            }

            @Override
            public GalleryBean[] newArray(int size) {
                return new GalleryBean[size];
            }
        };
    }

    /**
     * Tutor shown in the header; followed drives the selected state of the follow button in the
     * adapter.
     */
    public static class TutorBean implements Parcelable {
        private String avatar;
        private int id;
        private String mobile;
        private String name;
        private boolean followed;

        public boolean isFollowed() {
            return followed;
        }

        public void setFollowed(boolean followed) {
            this.followed = followed;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order is avatar, id, mobile, name, followed; a new field must be added at the same
            // place here and in the Parcel constructor.
            dest.writeString(this.avatar);
            dest.writeInt(this.id);
            dest.writeString(this.mobile);
            dest.writeString(this.name);
            // Parcel has no boolean write here, so the flag goes out as a byte, 1 for true and 0
            // for false.
            dest.writeByte((byte) (this.followed ? 1 : 0));
        }

        public TutorBean() {
        }

        protected TutorBean(Parcel in) {
            this.avatar = in.readString();
            this.id = in.readInt();
            this.mobile = in.readString();
            this.name = in.readString();
            // Any nonzero byte reads back as true, matching the 1/0 written above.
            this.followed = in.readByte() != 0;
        }

        public static final Creator<TutorBean> CREATOR = new Creator<TutorBean>() {
            @Override
            public TutorBean createFromParcel(Parcel source) {
                return new TutorBean(source);
            }

            @Override
            public TutorBean[] newArray(int size) {
                return new TutorBean[size];
            }
        };
    }

    /**
     * created is an int that the adapter's TimeUtils call does not read; comment rows use
     * CommentItem.getCreated instead.
     */
    public static class TweetBean implements Parcelable {
        private int created;
        private FavoriteBean favorite;
        private int tweet_id;
        private String tweet_text;

        public int getCreated() {
            return created;
        }

        public void setCreated(int created) {
            this.created = created;
        }

        public FavoriteBean getFavorite() {
            return favorite;
        }

        public void setFavorite(FavoriteBean favorite) {
            this.favorite = favorite;
        }

        public int getTweet_id() {
            return tweet_id;
        }

        public void setTweet_id(int tweet_id) {
            this.tweet_id = tweet_id;
        }

        public String getTweet_text() {
            return tweet_text;
        }

        public void setTweet_text(String tweet_text) {
            this.tweet_text = tweet_text;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.created);
            // writeParcelable stores the class name followed by FavoriteBean's own fields; a null
            // favorite is written as a null marker and comes back as null.
            dest.writeParcelable(this.favorite, flags);
            dest.writeInt(this.tweet_id);
            dest.writeString(this.tweet_text);
        }

        public TweetBean() {
        }

        protected TweetBean(Parcel in) {
            this.created = in.readInt();
            // The class loader of FavoriteBean is passed so readParcelable can resolve the class
            // name it finds in the parcel.
            this.favorite = in.readParcelable(FavoriteBean.class.getClassLoader());
            this.tweet_id = in.readInt();
            this.tweet_text = in.readString();
        }

        public static final Creator<TweetBean> CREATOR = new Creator<TweetBean>() {
            @Override
            public TweetBean createFromParcel(Parcel source) {
                return new TweetBean(source);
            }

            @Override
            public TweetBean[] newArray(int size) {
                return new TweetBean[size];
            }
        };

        /**
         * Favorite state of one tweet: whether the viewer favored it, a count, and the users who
         * favored it. The adapter's bindFavouriteString checks favor_count and then reads names
         * from favor_list.
         */
        public static class FavoriteBean implements Parcelable {
            private boolean favored;
            private int favor_count;
            private List<FavorListBean> favor_list;

            public boolean isFavored() {
                return favored;
            }

            public void setFavored(boolean favored) {
                this.favored = favored;
            }

            public int getFavor_count() {
                return favor_count;
            }

            public void setFavor_count(int favor_count) {
                this.favor_count = favor_count;
            }

            public List<FavorListBean> getFavor_list() {
                return favor_list;
            }

            public void setFavor_list(List<FavorListBean> favor_list) {
                this.favor_list = favor_list;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Write order is favor_count, then favored, then the list; this is the reverse of
                // field declaration order, which is fine because the constructor reads the same
                // order.
                dest.writeInt(this.favor_count);
                dest.writeByte(this.favored ? (byte) 1 : (byte) 0);
                // writeTypedList writes the size and then each element's fields with no class
                // names; a null list is written as a marker and createTypedArrayList returns null
                // for it.
                dest.writeTypedList(this.favor_list);
            }

            public FavoriteBean() {
            }

            protected FavoriteBean(Parcel in) {
                this.favor_count = in.readInt();
                this.favored = in.readByte() != 0;
                // Rebuilt through FavorListBean.CREATOR directly, which works because
                // writeTypedList stored no class names.
                this.favor_list = in.createTypedArrayList(FavorListBean.CREATOR);
            }

            public static final Creator<FavoriteBean> CREATOR = new Creator<FavoriteBean>() {
                @Override
                public FavoriteBean createFromParcel(Parcel source) {
                    return new FavoriteBean(source);
                }

                @Override
                public FavoriteBean[] newArray(int size) {
                    return new FavoriteBean[size];
                }
            };

            /**
             * One user who favored the tweet; it has no no-arg constructor, only the two-argument
             * one and the Parcel one.
             */
            public static class FavorListBean implements Parcelable {
                private String avatar;
                private int duration;
                private int id;
                private String mobile;
                private String nickname;
                private String nim_accid;

                /**
                 * Sets only nim_accid and nickname; avatar and mobile stay null and duration and
                 * id stay 0 until their setters are called.
                 */
                public FavorListBean(String nim_accid, String nickname) {
                    this.nim_accid = nim_accid;
                    this.nickname = nickname;
                }

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public int getDuration() {
                    return duration;
                }

                public void setDuration(int duration) {
                    this.duration = duration;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getMobile() {
                    return mobile;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public String getNim_accid() {
                    return nim_accid;
                }

                public void setNim_accid(String nim_accid) {
                    this.nim_accid = nim_accid;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Order is avatar, duration, id, mobile, nickname, nim_accid, mirrored by the
                    // Parcel constructor below.
                    dest.writeString(this.avatar);
                    dest.writeInt(this.duration);
                    dest.writeInt(this.id);
                    dest.writeString(this.mobile);
                    dest.writeString(this.nickname);
                    dest.writeString(this.nim_accid);
                }

                protected FavorListBean(Parcel in) {
                    this.avatar = in.readString();
                    this.duration = in.readInt();
                    this.id = in.readInt();
                    this.mobile = in.readString();
                    this.nickname = in.readString();
                    this.nim_accid = in.readString();
                }

                public static final Creator<FavorListBean> CREATOR = new Creator<FavorListBean>() {
                    @Override
                    public FavorListBean createFromParcel(Parcel source) {
                        return new FavorListBean(source);
                    }

                    @Override
                    public FavorListBean[] newArray(int size) {
                        return new FavorListBean[size];
                    }
                };
            }
        }
    }

    /**
     * Leaves tweet, tutor and their nested objects null; the adapter's header binding calls
     * getTweet().getFavorite() and getTutor(), so they must be filled before an item is bound.
     */
    public GalleryListItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is comment_count, gallery, tutor, tweet, comment_preview; the Parcel constructor
        // must read the same order, each child with its own class loader or CREATOR.
        dest.writeInt(this.comment_count);
        dest.writeParcelable(this.gallery, flags);
        dest.writeParcelable(this.tutor, flags);
        dest.writeParcelable(this.tweet, flags);
        dest.writeTypedList(this.comment_preview);
    }

    /**
     * Reached through CREATOR; each nested bean is rebuilt by its own Parcel constructor.
     */
    protected GalleryListItem(Parcel in) {
        this.comment_count = in.readInt();
        this.gallery = in.readParcelable(GalleryBean.class.getClassLoader());
        this.tutor = in.readParcelable(TutorBean.class.getClassLoader());
        this.tweet = in.readParcelable(TweetBean.class.getClassLoader());
        this.comment_preview = in.createTypedArrayList(CommentItem.CREATOR);
    }

    /**
     * Lets GalleryListItem go into an Intent or Bundle and be read back with getParcelable.
     */
    public static final Parcelable.Creator<GalleryListItem> CREATOR = new Parcelable.Creator<GalleryListItem>() {
        @Override
        public GalleryListItem createFromParcel(Parcel source) {
            return new GalleryListItem(source);
        }

        @Override
        public GalleryListItem[] newArray(int size) {
            return new GalleryListItem[size];
        }
    };
}
