/*
 * Gson-mapped bonus tier: the JSON keys minimum_amount and maximum_amount fill minAmount and
 * maxAmount, while rate maps by its own name. Being Serializable lets it travel in an Intent or a
 * Bundle.
 */
package com.galvetix.galvetix_android.account.recharge.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IntervalBonus implements Serializable{
    @SerializedName("minimum_amount")
    int minAmount;
    int rate;
    @SerializedName("maximum_amount")
    int maxAmount;

    public int getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(int minAmount) {
        this.minAmount = minAmount;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public int getMaxAmount() {
        return maxAmount;
    }

    public void setMaxAmount(int maxAmount) {
        this.maxAmount = maxAmount;
    }
}
