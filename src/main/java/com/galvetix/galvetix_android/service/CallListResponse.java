/*
 * Reply for one page of call logs: the Status envelope, and data with the paging block and the
 * logs.
 */
package com.galvetix.galvetix_android.service;

import com.google.gson.annotations.SerializedName;
import com.galvetix.galvetix_android.account.call.CallLog;

import java.util.List;

/**
 * One page of the student's call logs, with pagination, inside Data.
 */
public class CallListResponse extends Status {

    public class Data {
        Pagination pagination;
        /**
         * The JSON key is call_logs; SerializedName maps it to this camelCase field.
         */
        @SerializedName("call_logs")
        List<CallLog> callLogs;

        /**
         * Tells whether more pages follow, by comparing the current page with the page count.
         */
        public Pagination getPagination() {
            return pagination;
        }

        public List<CallLog> getCallLogs() {
            return callLogs;
        }
    }

    Data data;

    public Data getData() {
        return data;
    }
}
