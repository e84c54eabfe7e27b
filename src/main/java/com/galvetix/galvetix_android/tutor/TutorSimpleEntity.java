/*
 * Gson sets the fields directly, without the setters, so parsing raises no change notifications;
 * only later setter calls update bound views.
 */
package com.galvetix.galvetix_android.tutor;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.google.gson.annotations.SerializedName;
import com.galvetix.galvetix_android.BR;

import java.util.ArrayList;
import java.util.List;

/**
 * Tutor as listed in the tutor grid, the followed list, call logs and appointments. The list rows
 * observe avatar, country, name and status, so their setters notify. isFollowed is a plain field
 * that the followed list flips in place.
 */
public class TutorSimpleEntity extends BaseObservable {

    /**
     * Has no setter and is not bindable; it stays as parsed.
     */
    int id;
    String name;
    String avatar;
    @SerializedName("country_id")
    int countryId;
    int status;
    /**
     * Adept tag ids; empty when the reply has none.
     */
    @SerializedName("skill_ids")
    List<Integer> skillIds = new ArrayList<>();
    /**
     * The JSON key is followed; as a plain public field, changing it updates no bound view until
     * the row is bound again.
     */
    @SerializedName("followed")
    public boolean isFollowed;

    public int getId() {
        return id;
    }

    @Bindable
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        // BR.name is the id generated for the bindable getName; each setter passes the id of its
        // own property.
        notifyPropertyChanged(BR.name);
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
    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
        notifyPropertyChanged(BR.countryId);
    }

    /**
     * 1 is online and 3 hides the status icon; other values show the tutor as busy.
     */
    @Bindable
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
        notifyPropertyChanged(BR.status);
    }

    /**
     * Returns the list itself, not a copy.
     */
    public List<Integer> getSkillIds() {
        return skillIds;
    }
}
