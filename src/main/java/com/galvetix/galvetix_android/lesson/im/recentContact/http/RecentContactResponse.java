/*
 * Adds the contact list to the Status reply. data starts as an empty list, so a new object returns
 * an empty list rather than null.
 */
package com.galvetix.galvetix_android.lesson.im.recentContact.http;

import com.galvetix.galvetix_android.account.Student;
import com.galvetix.galvetix_android.service.Status;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply to the info lookup of recent contacts by NIM account ids: each one's name, avatar and
 * NIM account.
 */
public class RecentContactResponse extends Status {

    List<Student> data = new ArrayList<>();

    public List<Student> getData() {
        return data;
    }
}
