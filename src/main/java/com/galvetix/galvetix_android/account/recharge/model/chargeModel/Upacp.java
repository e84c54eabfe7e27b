/*
 * Holds a charge's payment credential as Gson reads it from the tn and mode keys. Both fields are
 * strings kept as received, and a missing key leaves its field null.
 */
package com.galvetix.galvetix_android.account.recharge.model.chargeModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Payment credential of a charge: the transaction number and the mode it runs in.
 */
public class Upacp {

    @SerializedName("tn")
    @Expose
    private String tn;
    @SerializedName("mode")
    @Expose
    private String mode;

    public String getTn() {
        return tn;
    }

    public void setTn(String tn) {
        this.tn = tn;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
