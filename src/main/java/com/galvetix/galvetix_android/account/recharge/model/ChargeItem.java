/*
 * Mutable holder for one recharge amount, its bonus and whether it is selected; the fields are
 * public and set without checks.
 */
package com.galvetix.galvetix_android.account.recharge.model;

public class ChargeItem {
    public int chargeAmount;
    public boolean isSelected;
    public int bonus;

    public ChargeItem(int chargeAmount, boolean isSelected, int bonus) {
        this.chargeAmount = chargeAmount;
        this.isSelected = isSelected;
        this.bonus = bonus;
    }
}
