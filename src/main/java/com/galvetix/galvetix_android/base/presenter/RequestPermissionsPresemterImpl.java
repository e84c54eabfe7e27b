/*
 * Requests six runtime permissions for a SnackMsgView screen and opens MainActivity once all six
 * are granted. requestPermissions asks for all of them at once, counts grants and collects
 * refusals. When that stream completes, each refusal gets a dialog from
 * showRequestPermissionDialog, and its confirm button asks again through requestSinglePermission.
 * Both subscribers increment the same grantedPermissionCount, so grants from the batch and from
 * later single requests add up toward six.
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

/**
 * 请求权限的Presenter实现类
 */

public class RequestPermissionsPresemterImpl extends BasePresenterImpl implements RequestPermissionsPresenter {
    /**
     * Prefix for the app-details settings URI, for example "package:com.galvetix.galvetix_android".
     */
    private static final String PACKAGE_URL_SCHEME = "package:";
    /**
     * Private and only ever increased, so it sums grants across all requests; 6 is the number of
     * permissions passed to requestEach.
     */
    private int grantedPermissionCount = 0;
    /**
     * 被拒绝的监听者
     */
    OnPermissionRejectedListener rejectedListener = new OnPermissionRejectedListener() {
        // Builds the same we_need message as the loop in requestPermissions and shows the
        // re-request dialog for that permission.
        @Override
        public void onRejected(String permission) {
            String permissionName = getPermissionName(permission);
            String rejectMsg = String.format(getString(view, R.string.we_need), permissionName);
            showRequestPermissionDialog(permission, rejectMsg);
        }
    };
    /**
     * 权限所在的View
     */
    SnackMsgView view;
    public RequestPermissionsPresemterImpl(SnackMsgView view) {
        this.view = view;
    }

    @Override
    public void requestPermissions() {
        // Filled in onNext and read in onCompleted, so the dialogs appear only after every
        // permission has an answer.
        final List<String> rejectedPermissions = new ArrayList<>();
        //获取所有需要的权限
        RxPermissions.getInstance(view.getContext())
                .requestEach(Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.GET_ACCOUNTS)
                .subscribe(new Subscriber<Permission>() {
                    @Override
                    public void onCompleted() {
                        // Example: with CAMERA and RECORD_AUDIO refused the count is 4, two
                        // dialogs open at once, and MainActivity is not started yet.
                        for (String permission : rejectedPermissions) {
                            String permissionName = getPermissionName(permission);
                            String rejectMsg = String.format(getString(view, R.string.we_need), permissionName);
                            showRequestPermissionDialog(permission, rejectMsg);
                        }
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
                            // requestEach emits one Permission per requested name, so each one
                            // lands either in the list or in the counter.
                            if (!permission.granted) { //没有permission
                                rejectedPermissions.add(permission.name);
                            } else {
                                grantedPermissionCount++;
                            }
                    }
                });
    }

    /**
     * A grant raises the shared counter. A refusal goes to the listener if one is given, otherwise
     * it finishes the view; the dialog passes null, so refusing again closes the screen.
     */
    @Override
    public void requestSinglePermission(final String permission, final RequestPermissionsPresenterImpl.OnPermissionRejectedListener listener) {
        //单独请求一个权限
        RxPermissions.getInstance(view.getContext())
                .request(permission)
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        // Checked after each single request, so in the example above the second
                        // granted dialog brings the count to 6 and opens MainActivity.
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
                            if (!isGranted) {
                                if (listener != null) {
                                    listener.onRejected(permission);
                                } else {
                                    view.finish();
                                }
                            } else {
                                grantedPermissionCount++;
                            }
                    }
                });

    }

    @Override
    public boolean isPermissionGranted(String permission) {
        return RxPermissions.getInstance(view.getContext()).isGranted(permission);
    }

    @Override
    public void goSetting() {
        // Opens the system app-details page for the package name written here, where the user can
        // change this app's permissions by hand.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse(PACKAGE_URL_SCHEME + "com.galvetix.galvetix_android");
        intent.setData(uri);
        view.startActivity(intent);
    }

    @Override
    public String getRejectMsg(String permission) {
        // Same text the dialogs show, for example the we_need pattern filled with the
        // camera_permission string for CAMERA.
        return String.format(getString(view, R.string.we_need), getPermissionName(permission));
    }

    /**
     * 根据权限名称来获取权限的匹配提示语
     *
     * @param permission 权限名称
     * @return 权限提示语
     */
    private String getPermissionName(String permission) {
        // A String switch compares with equals; any permission outside the six requested maps to
        // the unknow string.
        switch (permission) {
            case Manifest.permission.READ_PHONE_STATE:
                return getString(view, R.string.read_phone_state);
            case Manifest.permission.CAMERA:
                return getString(view, R.string.camera_permission);
            case Manifest.permission.RECORD_AUDIO:
                return getString(view, R.string.record_audio);
            case Manifest.permission.GET_ACCOUNTS:
                return getString(view, R.string.get_accounts_permission);
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return getString(view, R.string.extra_storage);
            case Manifest.permission.ACCESS_FINE_LOCATION:
                return getString(view, R.string.location_permission);
            default:
                return getString(view, R.string.unknow);
        }
    }

    /**
     * Non-cancelable, so back and outside taps cannot dismiss it: confirm asks again with a null
     * listener, and cancel finishes the view.
     */
    private void showRequestPermissionDialog(final String permission, String rejectMsg) {
        new AlertDialog.Builder(view.getContext())
                .setTitle(R.string.request_permissions)
                .setMessage(rejectMsg)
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
                }).show();
    }

    /**
     * Extends the listener type declared in RequestPermissionsPresenterImpl and redeclares
     * onRejected; rejectedListener is an instance of this nested type.
     */
    public interface OnPermissionRejectedListener extends RequestPermissionsPresenterImpl.OnPermissionRejectedListener {
        void onRejected(String permission);
    }
}
