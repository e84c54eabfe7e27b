/*
 * Per-view presenter that asks for six runtime permissions and keeps asking until all are granted.
 * The batch request counts grants and collects refusals. After it completes, a non-cancelable
 * dialog for each refusal either re-requests that permission or finishes the view. Grants from the
 * batch and from re-requests raise the same counter. Whichever request completes with the counter
 * at six finishes the view and starts MainActivity. Strings come from the view's resources through
 * BasePresenterImpl.getString.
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
import com.galvetix.galvetix_android.base.view.SnackMsgView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class RequestPermissionsPresenterImpl extends BasePresenterImpl implements RequestPermissionsPresenter {
    private static final String PACKAGE_URL_SCHEME = "package:";
    /**
     * Supplies the context, resources, dialogs, activity starts and finish calls for everything
     * here.
     */
    SnackMsgView view;

    /**
     * Never reset, so the count carries over between calls on the same instance. For example, a
     * second requestPermissions after six earlier grants would take it to 12, and the == 6 checks
     * would no longer match.
     */
    private int grantedPermissionCount = 0;

    public RequestPermissionsPresenterImpl(SnackMsgView view) {
        this.view = view;
    }

    /**
     * Ready-made listener for requestSinglePermission that answers a refusal with the same
     * explain-and-retry dialog the batch uses. The retry itself passes no listener.
     */
    OnPermissionRejectedListener rejectedListener = new OnPermissionRejectedListener() {
        @Override
        public void onRejected(String permission) {
            String permissionName = getPermissionName(permission);
            String msg = String.format(getString(view, R.string.we_need), permissionName);
            showRequestPermissionDialog(permission, msg);
        }
    };

    /**
     * 申请项目中需要的权限
     */
    @Override
    public void requestPermissions() {
        // Filled by onNext and read in onCompleted, so the dialogs open only after all six answers
        // are in.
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
                        for (String permission : rejectedPermissions) {
                            String permissionName = getPermissionName(permission);
                            String msg = String.format(getString(view, R.string.we_need), permissionName);
                            showRequestPermissionDialog(permission, msg);
                        }

                        // Example: six grants in one pass give 6, and navigation happens here.
                        // With one refusal the count stays at 5, and the dialog's re-request must
                        // supply the sixth grant.
                        if (grantedPermissionCount == 6) {
                            view.finish();
                            view.startActivity(new Intent(view.getContext(), MainActivity.class));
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
                            grantedPermissionCount++;
                        }
                    }
                });


    }

    /**
     * 申请权限
     */
    @Override
    public void requestSinglePermission(final String permission, final OnPermissionRejectedListener listener) {

        // onNext handles the emitted Boolean, then onCompleted checks whether this grant completed
        // the set.
        RxPermissions.getInstance(view.getContext())
                .request(permission)
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        // Any single request that brings the counter to exactly 6 navigates,
                        // whether or not it came from a refusal dialog.
                        if (grantedPermissionCount == 6) {
                            view.startActivity(new Intent(view.getContext(), MainActivity.class));
                            view.finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean isGranted) {

                        // Without a listener, which the refusal dialogs never pass, a second
                        // refusal finishes the view instead of asking again.
                        if (isGranted == false) {
                            if (listener != null) {
                                listener.onRejected(permission);
                            } else {
                                view.finish();
                            }
                        } else {
                            // Counted whether or not a batch is running. PermissionManager, by
                            // contrast, gates this on a flag.
                            grantedPermissionCount++;
                        }
                    }
                });

    }

    /**
     * 判断权限是否通过
     */
    @Override
    public boolean isPermissionGranted(String permission) {
        return RxPermissions.getInstance(view.getContext()).isGranted(permission);

    }

    /**
     * 前往设置页面
     */
    @Override
    public void goSetting() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Points the app-details settings screen at the package named in this URI, so permissions
        // can be granted by hand after a refusal.
        Uri uri = Uri.parse(PACKAGE_URL_SCHEME + "com.galvetix.galvetix_android");
        intent.setData(uri);
        view.startActivity(intent);
    }

    @Override
    public String getRejectMsg(String permission) {
        // we_need is a format template, and the readable permission name fills its placeholder.
        return String.format(getString(view, R.string.we_need), getPermissionName(permission));
    }

    /**
     * Unlisted permissions fall to the unknow string. This includes SYSTEM_ALERT_WINDOW, which
     * PermissionManager does name.
     */
    private String getPermissionName(String permission) {
        String permissionName;
        switch (permission) {
            case Manifest.permission.READ_PHONE_STATE:
                permissionName = getString(view, R.string.read_phone_state);
                break;
            case Manifest.permission.CAMERA:
                permissionName = getString(view, R.string.camera_permission);
                break;
            case Manifest.permission.GET_ACCOUNTS:
                permissionName = getString(view, R.string.get_accounts_permission);
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                permissionName = getString(view, R.string.extra_storage);
                break;
            case Manifest.permission.ACCESS_FINE_LOCATION:
                permissionName = getString(view, R.string.location_permission);
                break;
            case Manifest.permission.RECORD_AUDIO:
                permissionName = getString(view, R.string.record_audio);
                break;
            default:
                permissionName = getString(view, R.string.unknow);
        }
        return permissionName;
    }

    /**
     * The dialog cannot be dismissed with back or an outside touch, so the user must either retry
     * the permission or leave the screen.
     */
    private void showRequestPermissionDialog(final String permission, String message) {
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
     * Refusal callback for requestSinglePermission. When null is passed instead, a refusal
     * finishes the view.
     */
    public interface OnPermissionRejectedListener {
        void onRejected(String permission);
    }
}
