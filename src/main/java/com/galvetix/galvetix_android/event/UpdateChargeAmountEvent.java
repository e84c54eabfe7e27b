/*
 * Event carrying an amount, a flag for extra money and a bonus, all in public fields set once by
 * the constructor.
 */
package com.galvetix.galvetix_android.event;

public class UpdateChargeAmountEvent {
    public int money;
    public boolean isExtraMoney;
    public int bonus;


    public UpdateChargeAmountEvent(int money, boolean isExtraMoney, int bonus) {
        this.money = money;
        this.isExtraMoney = isExtraMoney;
        this.bonus = bonus;
    }
}
