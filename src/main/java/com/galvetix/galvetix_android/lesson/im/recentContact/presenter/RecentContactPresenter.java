package com.galvetix.galvetix_android.lesson.im.recentContact.presenter;

import com.galvetix.galvetix_android.base.presenter.Presenter;

/**
 * Presenter for RecentContactListView
 */
public interface RecentContactPresenter extends Presenter {

    /**
     * The NIM conversations, then the names and avatars of their contacts from /im/info_lookup.
     */
    void getRecentContacts();

    /**
     * The latest assistant message, for the assistant row.
     */
    void getTicHelperLastInfo();
}
