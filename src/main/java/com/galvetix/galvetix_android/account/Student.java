/*
 * Holds a student account that Gson reads from JSON and that data binding exposes to layouts. Only
 * the seven getters marked @Bindable have setters that call notifyPropertyChanged with the
 * matching BR id, so bound views refresh for those properties and not for the others. The static
 * binding adapter lets a layout set a student image through the studentImageUrl attribute, with a
 * default avatar when no url is given.
 */
package com.galvetix.galvetix_android.account;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.BindingAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.annotations.SerializedName;
import com.galvetix.galvetix_android.BR;
import com.galvetix.galvetix_android.R;

public class Student extends BaseObservable {

    /**
     * The protected fields are visible to subclasses and to the package, and the unmarked fields
     * below are package-private.
     */
    protected int id;

    protected String avatar;

    protected String nickname;

    protected String mobile;

    protected int balance;

    @SerializedName("country_code")
    String countryCode;

    int duration;

    int gender;

    @SerializedName("info_completed")
    boolean infoCompleted;

    @SerializedName("invitation_code")
    String invitationCode;

    @SerializedName("nim_accid")
    protected String nimAccid;

    @SerializedName("nim_token")
    protected String nimToken;

    @SerializedName("practice_times")
    int practiceTimes;

    String token;

    String slogan;

    @SerializedName("following_amount")
    int followingAmount;

    @SerializedName("appointment_amount")
    int appointmentAmount;

    @SerializedName("check_in_amount")
    int checkInAmount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Bindable
    public String getAvatar() {
        return avatar;
    }

    /**
     * Each notifying setter assigns the field before it notifies, so a binding that re-reads the
     * getter on the change event sees the new value.
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
        notifyPropertyChanged(BR.avatar);
    }

    @Bindable
    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
        notifyPropertyChanged(BR.nickname);
    }

    @Bindable
    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
        notifyPropertyChanged(BR.balance);
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public boolean isInfoCompleted() {
        return infoCompleted;
    }

    public void setInfoCompleted(boolean infoCompleted) {
        this.infoCompleted = infoCompleted;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNimAccid() {
        return nimAccid;
    }

    public void setNimAccid(String nimAccid) {
        this.nimAccid = nimAccid;
    }

    public String getNimToken() {
        return nimToken;
    }

    public void setNimToken(String nimToken) {
        this.nimToken = nimToken;
    }

    @Bindable
    public int getPracticeTimes() {
        return practiceTimes;
    }

    public void setPracticeTimes(int practiceTimes) {
        this.practiceTimes = practiceTimes;
        notifyPropertyChanged(BR.practiceTimes);
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Bindable
    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
        notifyPropertyChanged(BR.slogan);
    }

    @Bindable
    public int getFollowingAmount() {
        return followingAmount;
    }

    public void setFollowingAmount(int followingAmount) {
        this.followingAmount = followingAmount;
        notifyPropertyChanged(BR.followingAmount);
    }

    @Bindable
    public int getAppointmentAmount() {
        return appointmentAmount;
    }

    public void setAppointmentAmount(int appointmentAmount) {
        this.appointmentAmount = appointmentAmount;
        notifyPropertyChanged(BR.appointmentAmount);
    }

    public int getCheckInAmount() {
        return checkInAmount;
    }

    public void setCheckInAmount(int checkInAmount) {
        this.checkInAmount = checkInAmount;
    }

    /**
     * Binding adapter for the studentImageUrl layout attribute. It is static because data binding
     * calls it with only the view and the value, not a Student instance.
     */
    @BindingAdapter(value = {"studentImageUrl"})
    public static void loadUserImage(ImageView imageView, String url) {
        // A null or empty url skips Glide and sets the default avatar directly. Otherwise the
        // default avatar serves as the placeholder while Glide loads, and DiskCacheStrategy.ALL
        // keeps both the downloaded data and the resized result on disk.
        if (url != null && !url.isEmpty()) {
            Glide.with(imageView.getContext())
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_default_user_avatar)
                    .into(imageView);
        } else {
            imageView.setImageResource(R.drawable.ic_default_user_avatar);
        }
    }
}
