/*
 * Response body for the message request: it adds a list of TicMsgData to the status fields
 * inherited from Status, and the list starts empty rather than null.
 */
package com.galvetix.galvetix_android.lesson.im.ticHelper.http;

import com.galvetix.galvetix_android.lesson.im.ticHelper.model.TicMsgData;
import com.galvetix.galvetix_android.service.Status;

import java.util.ArrayList;
import java.util.List;

public class TicMsgResponse extends Status{

    List<TicMsgData> data = new ArrayList<>();

    public List<TicMsgData> getData() {
        return data;
    }

    public void setData(List<TicMsgData> data) {
        this.data = data;
    }
}
