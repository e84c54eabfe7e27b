/*
 * Process-wide permission helper that acts on whichever view last called with. requestPermissions
 * asks for six runtime permissions through RxPermissions, counts the grants, and then opens one
 * non-cancelable dialog for each refusal. Confirming a dialog re-requests that one permission, and
 * cancelling finishes the view. The grant counter and the isRequestBasePermissions flag are shared
 * by the batch and single requests. Once all six are counted, the view is finished and
 * MainActivity is started, though the batch path does this only for a logged-in user. Single
 * requests outside a batch report to an OnPermissionResultListener.
 */
package com.galvetix.galvetix_android.base.presenter;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.app.ui.MainActivity;
import com.galvetix.galvetix_android.base.common.DUser;
import com.galvetix.galvetix_android.base.common.ResourceUtils;
import com.galvetix.galvetix_android.base.common.StringUtils;
import com.galvetix.galvetix_android.base.view.BaseView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class PermissionManager {
    private static final String PACKAGE_URL_SCHEME = "package:";
    /**
     * Rebound on every with call. The dialogs, activity starts and finish calls all go through it.
     */
    BaseView view;
    /**
     * Counts grants only while isRequestBasePermissions is set. The value 6 equals the size of the
     * batch request, so reaching it means every permission was granted.
     */
    private int grantedPermissionCount = 0;
    /**
     * True from the start of requestPermissions until all six grants are counted. While it is
     * true, single grants raise the counter instead of calling the listener's onSuccess.
     */
    private boolean isRequestBasePermissions = false;

    /**
     * Holder idiom: the JVM creates the single instance lazily, and only once, on first access to
     * this class.
     */
    private static class SingltonHolder {
        private static PermissionManager instance = new PermissionManager();
    }

    private PermissionManager() {
    }

    /**
     * Returns the one shared instance after pointing it at the given view. The callbacks read the
     * view field when they run, so a later call from another screen redirects the dialogs and
     * navigation of requests still in flight.
     */
    public static PermissionManager with(BaseView view) {
        PermissionManager permsionManager = SingltonHolder.instance;
        permsionManager.view = view;
        return permsionManager;
    }


    /**
     * 申请项目中需要的权限
     */
    public void requestPermissions() {
        // Resets the shared state so that a repeated batch counts from zero.
        isRequestBasePermissions = true;
        grantedPermissionCount = 0;

        // Filled in onNext and read only in onCompleted, so the dialogs open after all six
        // permissions have answered.
        final List<String> rejectedPermissions = new ArrayList<>();

        RxPermissions
                .getInstance(view.getContext())
                .requestEach(
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.GET_ACCOUNTS)
                .subscribe(new Subscriber<Permission>() {
                    @Override
                    public void onCompleted() {
                        // Each refused permission gets its own dialog, shown in turn. For example,
                        // two refusals open two dialogs at once.
                        for (String permission : rejectedPermissions) {
                            String permissionName = getPermissionName(permission);
                            String msg = StringUtils.formatString(R.string.we_need, permissionName);
                            showRequestPermissionDialog(permission, msg);
                        }

                        // Example: four grants and two refusals leave the count at 4, so nothing
                        // happens here. The two re-requests made from the dialogs then raise it to
                        // 6, and requestSinglePermission's onCompleted handles navigation. When
                        // all six are counted here, the flag is cleared whether or not the user is
                        // logged in.
                        if (grantedPermissionCount == 6) {
                            if (DUser.with(view.getContext()).isLogin()) {
                                view.finish();
                                view.startActivity(new Intent(view.getContext(), MainActivity.class));
                            }
                            isRequestBasePermissions = false;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Permission permission) {
                        if (permission.granted == false) {
                            rejectedPermissions.add(permission.name);
                        } else {
                            if (isRequestBasePermissions)
                                grantedPermissionCount++;
                        }
                    }
                });


    }

    /**
     * 申请权限
     */
    public void requestSinglePermission(final String permission, final PermissionManager.OnPermissionResultListener listener) {

        // request emits one Boolean for this permission and then completes, so onNext runs before
        // onCompleted.
        RxPermissions.getInstance(view.getContext())
                .request(permission)
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        // Finishes the batch when the last missing grant arrives through a dialog
                        // re-request. Unlike requestPermissions, this path does not check the
                        // login state, and it starts MainActivity before finishing.
                        if (grantedPermissionCount == 6 && isRequestBasePermissions) {
                            isRequestBasePermissions = false;
                            view.startActivity(new Intent(view.getContext(), MainActivity.class));
                            view.finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean isGranted) {

                        // A refusal goes to the listener when one is given. The dialogs pass null,
                        // so refusing again from a dialog finishes the view.
                        if (isGranted == false) {

                            if (listener != null) listener.onRejected(permission);
                            else view.finish();

                        } else {

                            // During a batch, a grant only raises the counter and the listener's
                            // onSuccess is not called.
                            if (isRequestBasePermissions)
                                grantedPermissionCount++;
                            else if (listener != null) listener.onSuccess(permission);
                        }
                    }
                });

    }

    /**
     * 判断权限是否通过
     */
    public boolean isPermissionGranted(String permission) {
        // Reads the current grant state without showing any prompt.
        return RxPermissions.getInstance(view.getContext()).isGranted(permission);

    }

    /**
     * 前往设置页面
     */
    public void goSetting() {
        // Opens the system app-details settings screen for the package named in the URI, where
        // permissions can be granted by hand.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse(PACKAGE_URL_SCHEME + "com.ticktalk.tictalktutor");
        intent.setData(uri);
        view.startActivity(intent);
    }

    /**
     * Builds the same text the refusal dialogs use: the we_need template filled with the readable
     * permission name.
     */
    public String getRejectMsg(String permission) {
        return StringUtils.formatString(R.string.we_need, getPermissionName(permission));
    }

    /**
     * Maps a permission constant to its display string. Any permission not listed falls back to
     * the unknow string.
     */
    private String getPermissionName(String permission) {
        String permissionName;
        switch (permission) {
            case Manifest.permission.READ_PHONE_STATE:
                permissionName = ResourceUtils.getString(R.string.read_phone_state);
                break;
            case Manifest.permission.CAMERA:
                permissionName = ResourceUtils.getString(R.string.camera_permission);
                break;
            case Manifest.permission.GET_ACCOUNTS:
                permissionName = ResourceUtils.getString(R.string.get_accounts_permission);
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                permissionName = ResourceUtils.getString(R.string.extra_storage);
                break;
            case Manifest.permission.ACCESS_FINE_LOCATION:
                permissionName = ResourceUtils.getString(R.string.location_permission);
                break;
            case Manifest.permission.RECORD_AUDIO:
                permissionName = ResourceUtils.getString(R.string.record_audio);
                break;
            case Manifest.permission.SYSTEM_ALERT_WINDOW:
                permissionName = ResourceUtils.getString(R.string.add_alert_window);
                break;
            default:
                permissionName = ResourceUtils.getString(R.string.unknow);
        }
        return permissionName;
    }

    /**
     * The dialog is non-cancelable, so the user must choose: confirm re-requests the permission
     * with no listener, and cancel finishes the view.
     */
    public void showRequestPermissionDialog(final String permission, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext())
                .setTitle(R.string.request_permissions)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestSinglePermission(permission, null);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        view.finish();
                    }
                });
        builder.show();
    }


    /**
     * Callback for requestSinglePermission. onSuccess fires only when no batch is in progress.
     */
    public interface OnPermissionResultListener {

        void onRejected(String permission);

        void onSuccess(String permission);
    }


}
