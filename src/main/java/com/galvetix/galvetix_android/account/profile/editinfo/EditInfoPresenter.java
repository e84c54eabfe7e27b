/*
 * Declares what the edit-info screen asks of its presenter: uploading an image file for an upload
 * type, and confirming the entered profile.
 */
package com.galvetix.galvetix_android.account.profile.editinfo;

import com.galvetix.galvetix_android.base.presenter.Presenter;

import java.io.File;

public interface EditInfoPresenter extends Presenter {

	void getPolicyAndUploadFile(File file, int uploadType);

	void uploadFile(File file, int uploadType);

	void confirm(int studentId, String nickname, int gender, boolean isAvatarNotNull);

}
