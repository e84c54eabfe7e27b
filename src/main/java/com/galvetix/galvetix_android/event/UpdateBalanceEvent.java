/*
 * Event carrying a single balance value in a public int field.
 */
package com.galvetix.galvetix_android.event;

public class UpdateBalanceEvent {
    public int balance;

    public UpdateBalanceEvent(int balance) {
        this.balance = balance;
    }
}
