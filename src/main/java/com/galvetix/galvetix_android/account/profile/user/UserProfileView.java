/*
 * View contract for the profile screen: a loading view that can display a Student.
 */
package com.galvetix.galvetix_android.account.profile.user;

import com.galvetix.galvetix_android.account.Student;
import com.galvetix.galvetix_android.base.view.LoadingView;

public interface UserProfileView extends LoadingView {
    void updateView(Student student);
}
