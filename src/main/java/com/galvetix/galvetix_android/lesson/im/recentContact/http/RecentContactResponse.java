package com.galvetix.galvetix_android.lesson.im.recentContact.http;

import com.galvetix.galvetix_android.service.Status;

/**
 * Reply to the info lookup of recent contacts by NIM account ids.
 */
public class RecentContactResponse extends Status {
}
