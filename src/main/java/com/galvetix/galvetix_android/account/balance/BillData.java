/*
 * Holds one bill as Gson fills it. Fields map to JSON keys of the same name, except callLog, which
 * is read from call_log. amount is in cents, so 1250 stands for 12.50, and callLog stays null when
 * the reply has no call_log key.
 */
package com.galvetix.galvetix_android.account.balance;

import com.google.gson.annotations.SerializedName;
import com.galvetix.galvetix_android.account.call.CallLog;

/**
 * One bill. type is one of BillListAdapter's codes (TYPE_HEADER for the month rows the presenter
 * inserts), created is in Unix seconds and amount in cents. An audio call bill carries its call
 * log.
 */
public class BillData {

    int type;
    int created;
    int amount;
    @SerializedName("call_log")
    CallLog callLog;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCreated() {
        return created;
    }

    public void setCreated(int created) {
        this.created = created;
    }

    public int getAmount() {
        return amount;
    }

    public CallLog getCallLog() {
        return callLog;
    }
}
