/*
 * Holds a tutor's profile as Gson reads it from JSON, exposes it to data-binding layouts, and
 * carries it between Android components as a Parcelable. Each @Bindable getter pairs with a setter
 * that calls notifyPropertyChanged with the generated BR id, so bound views refresh when a value
 * changes. Two static binding adapters load avatar and cover images through Glide, with local
 * drawables as fallbacks. writeToParcel and the Parcel constructor must handle the same fields in
 * the same order, and tags is not among those fields.
 */
package com.galvetix.galvetix_android.tutor.tutordetail;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.BindingAdapter;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.annotations.SerializedName;
import com.galvetix.galvetix_android.BR;
import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.tutor.tag.TagCombinedList;

public class TutorDetail extends BaseObservable implements Parcelable {

    int id;
    /**
     * SerializedName maps snake_case JSON keys onto these camelCase fields; fields without it,
     * such as avatar or rate, use their own names as keys.
     */
    @SerializedName("country_id")
    int countryId;
    @SerializedName("text_introduction")
    String textIntroduction;
    @SerializedName("person_time")
    int personTime;
    @SerializedName("audio_intro_played_times")
    int audioIntroPlayedTimes;
    @SerializedName("audio_introduction")
    String audioIntroduction;
    String avatar;
    String cover;
    String name;
    @SerializedName("nim_accid")
    String nimAccid;
    int duration;
    int gender;
    float rate;
    int status;
    @SerializedName("audio_price")
    float audioPrice;
    @SerializedName("audio_trial_price")
    float audioTrialPrice;
    @SerializedName("is_trial")
    boolean isTrial;
    boolean followed;
    @SerializedName("followers_amount")
    int fansAmount;
    @SerializedName("comment_amount")
    int commentAmount;
    /**
     * Filled by Gson from the JSON tag groups. This field is not parceled, so an instance rebuilt
     * from a Parcel has null tags.
     */
    TagCombinedList tags;

    @Bindable
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
        // Without this call, bound views would keep showing the old id; all the other setters
        // except setTags follow the same pattern.
        notifyPropertyChanged(BR.id);
    }

    @Bindable
    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
        notifyPropertyChanged(BR.countryId);
    }


    @Bindable
    public String getTextIntroduction() {
        return textIntroduction;
    }

    public void setTextIntroduction(String textIntroduction) {
        this.textIntroduction = textIntroduction;
        notifyPropertyChanged(BR.textIntroduction);
    }

    @Bindable
    public String getAudioIntroduction() {
        return audioIntroduction;
    }

    public void setAudioIntroduction(String audioIntroduction) {
        this.audioIntroduction = audioIntroduction;
        notifyPropertyChanged(BR.audioIntroduction);
    }

    @Bindable
    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
        notifyPropertyChanged(BR.avatar);
    }

    @Bindable
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(BR.name);
    }

    @Bindable
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
        notifyPropertyChanged(BR.duration);
    }

    @Bindable
    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
        notifyPropertyChanged(BR.rate);
    }

    @Bindable
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
        notifyPropertyChanged(BR.status);
    }

    @Bindable
    public int getPersonTime() {
        return personTime;
    }

    public void setPersonTime(int personTime) {
        this.personTime = personTime;
        notifyPropertyChanged(BR.personTime);
    }

    @Bindable
    public String getNimAccid() {
        return nimAccid;
    }

    public void setNimAccid(String nimAccid) {
        this.nimAccid = nimAccid;
        notifyPropertyChanged(BR.nimAccid);
    }

    @Bindable
    public int getAudioIntroPlayedTimes() {
        return audioIntroPlayedTimes;
    }

    public void setAudioIntroPlayedTimes(int audioIntroPlayedTimes) {
        this.audioIntroPlayedTimes = audioIntroPlayedTimes;
        notifyPropertyChanged(BR.audioIntroPlayedTimes);
    }

    @Bindable
    public float getAudioPrice() {
        return audioPrice;
    }

    public void setAudioPrice(float audioPrice) {
        this.audioPrice = audioPrice;
        notifyPropertyChanged(BR.audioPrice);
    }

    @Bindable
    public float getAudioTrialPrice() {
        return audioTrialPrice;
    }

    public void setAudioTrialPrice(float audioTrialPrice) {
        this.audioTrialPrice = audioTrialPrice;
        notifyPropertyChanged(BR.audioTrialPrice);
    }

    @Bindable
    public boolean isTrial() {
        return isTrial;
    }

    /**
     * Because the getter is named isTrial, data binding names the property trial, so this setter
     * notifies BR.trial rather than BR.isTrial.
     */
    public void setTrial(boolean trial) {
        isTrial = trial;
        notifyPropertyChanged(BR.trial);
    }

    @Bindable
    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
        notifyPropertyChanged(BR.followed);
    }

    @Bindable
    public int getFansAmount() {
        return fansAmount;
    }

    public void setFansAmount(int fansAmount) {
        this.fansAmount = fansAmount;
        notifyPropertyChanged(BR.fansAmount);
    }

    public TagCombinedList getTags() {
        return tags;
    }

    public void setTags(TagCombinedList tags) {
        this.tags = tags;
    }

    @Bindable
    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
        notifyPropertyChanged(BR.gender);
    }

    @Bindable
    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
        notifyPropertyChanged(BR.cover);
    }

    @Bindable
    public int getCommentAmount() {
        return commentAmount;
    }

    public void setCommentAmount(int commentAmount) {
        this.commentAmount = commentAmount;
        notifyPropertyChanged(BR.commentAmount);
    }

    /**
     * Runs for any ImageView with an imageUrl attribute in a layout. A null or empty URL shows the
     * default avatar at once, without Glide. Otherwise Glide loads the URL and shows the default
     * avatar as a placeholder until the image arrives.
     */
    @BindingAdapter("imageUrl")
    public static void loadImage(ImageView imageView, String url) {
        if (url == null || url.isEmpty()) {
            imageView.setImageResource(R.drawable.ic_default_user_avatar);
            return;
        }

        Glide.with(imageView.getContext())
                .load(url)
                .placeholder(R.drawable.ic_default_user_avatar)
                .into(imageView);
    }

    /**
     * Follows the same flow as loadImage for the coverUrl attribute, with bg_login as both the
     * fallback and the placeholder.
     */
    @BindingAdapter("coverUrl")
    public static void loadCover(ImageView imageView, String url) {
        if (url == null || url.isEmpty()) {
            imageView.setImageResource(R.drawable.bg_login);
            return;
        }
        Glide.with(imageView.getContext())
                .load(url)
                .placeholder(R.drawable.bg_login)
                .into(imageView);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the format; the Parcel constructor must read the same types
        // in the same order, or every later field is misread. Example: swapping countryId and
        // personTime here would load the person time into countryId.
        dest.writeInt(this.id);
        dest.writeInt(this.countryId);
        dest.writeString(this.textIntroduction);
        dest.writeInt(this.personTime);
        dest.writeInt(this.audioIntroPlayedTimes);
        dest.writeString(this.audioIntroduction);
        dest.writeString(this.avatar);
        dest.writeString(this.cover);
        dest.writeString(this.name);
        dest.writeString(this.nimAccid);
        dest.writeInt(this.duration);
        dest.writeInt(this.gender);
        dest.writeFloat(this.rate);
        dest.writeInt(this.status);
        dest.writeFloat(this.audioPrice);
        dest.writeFloat(this.audioTrialPrice);
        // Each boolean is written as a byte, 1 or 0, and the constructor reads any nonzero byte
        // back as true.
        dest.writeByte(this.isTrial ? (byte) 1 : (byte) 0);
        dest.writeByte(this.followed ? (byte) 1 : (byte) 0);
        dest.writeInt(this.fansAmount);
        dest.writeInt(this.commentAmount);
    }

    /**
     * Declaring the Parcel constructor removes Java's implicit default constructor, so this no-arg
     * constructor is declared explicitly for code that creates empty instances.
     */
    public TutorDetail() {
    }

    /**
     * Fields are assigned directly rather than through the setters, so no property-change
     * notifications fire during unparceling.
     */
    protected TutorDetail(Parcel in) {
        this.id = in.readInt();
        this.countryId = in.readInt();
        this.textIntroduction = in.readString();
        this.personTime = in.readInt();
        this.audioIntroPlayedTimes = in.readInt();
        this.audioIntroduction = in.readString();
        this.avatar = in.readString();
        this.cover = in.readString();
        this.name = in.readString();
        this.nimAccid = in.readString();
        this.duration = in.readInt();
        this.gender = in.readInt();
        this.rate = in.readFloat();
        this.status = in.readInt();
        this.audioPrice = in.readFloat();
        this.audioTrialPrice = in.readFloat();
        this.isTrial = in.readByte() != 0;
        this.followed = in.readByte() != 0;
        this.fansAmount = in.readInt();
        this.commentAmount = in.readInt();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild TutorDetail objects and
     * arrays from a Parcel.
     */
    public static final Creator<TutorDetail> CREATOR = new Creator<TutorDetail>() {
        @Override
        public TutorDetail createFromParcel(Parcel source) {
            return new TutorDetail(source);
        }

        @Override
        public TutorDetail[] newArray(int size) {
            return new TutorDetail[size];
        }
    };
}
