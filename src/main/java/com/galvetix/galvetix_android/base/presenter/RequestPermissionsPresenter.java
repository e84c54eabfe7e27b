/*
 * Presenter contract for asking for runtime permissions and guiding the user after a refusal.
 * Single requests report refusals through the implementation's OnPermissionRejectedListener.
 */
package com.galvetix.galvetix_android.base.presenter;

public interface RequestPermissionsPresenter extends Presenter {

    void requestPermissions();

    boolean isPermissionGranted(String permission);

    void requestSinglePermission(String permission, RequestPermissionsPresenterImpl.OnPermissionRejectedListener listener);

    void goSetting();

    String getRejectMsg(String permission);

}
