/*
 * Reply for the bill list: the Status code and message, with the bills under data.
 */
package com.galvetix.galvetix_android.service;

import com.galvetix.galvetix_android.account.balance.BillData;

import java.util.List;

/**
 * The student's bills, inside Data.
 */
public class BillListResponse extends Status {

    public class Data {
        /**
         * Stays null if the reply has no bills key.
         */
        List<BillData> bills;

        public List<BillData> getBills() {
            return bills;
        }
    }

    Data data;

    public Data getData() {
        return data;
    }
}
