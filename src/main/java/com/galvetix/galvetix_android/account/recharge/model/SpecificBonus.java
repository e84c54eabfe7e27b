/*
 * Holds a preset recharge option; it is Serializable so it can travel as an Intent extra or inside
 * a Bundle.
 */
package com.galvetix.galvetix_android.account.recharge.model;

import java.io.Serializable;

/**
 * A preset recharge amount in cents and its bonus rate in percent.
 */
public class SpecificBonus implements Serializable {
    int amount;
    int rate;

    public int getAmount() {
        return amount;
    }

    public int getRate() {
        return rate;
    }
}
