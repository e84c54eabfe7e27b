/*
 * Stand-in for RxPermissions (com.tbruyelle.rxpermissions, RxJava 1), which no package registry
 * serves. Own code written from this app's callers. Permissions already held are answered at
 * once; the others are asked for through the Activity's own runtime-permission API, by a small
 * headless fragment that receives onRequestPermissionsResult, and the answers are emitted as an
 * rx.Observable on the main thread, then the Observable completes. Before Android 6 every
 * permission counts as granted, as install-time permissions are.
 */
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class RxPermissions {
    private static final int REQUEST_CODE = 42;
    private static final String FRAGMENT_TAG = "RxPermissionsRequest";

    private final Context context;

    private RxPermissions(Context context) {
        this.context = context;
    }

    /**
     * Each call gives a new instance, while the library's getInstance keeps one shared instance.
     */
    public static RxPermissions getInstance(Context context) {
        return new RxPermissions(context);
    }

    public boolean isGranted(String permission) {
        return isGranted(context, permission);
    }

    /** Emits one value: true when every permission is granted. */
    public Observable<Boolean> request(String... permissions) {
        return requestEach(permissions).toList().map(new Func1<List<Permission>, Boolean>() {
            @Override
            public Boolean call(List<Permission> results) {
                for (Permission permission : results) {
                    if (!permission.granted) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    /** Emits a Permission for each name, in the order given, then completes. */
    public Observable<Permission> requestEach(final String... permissions) {
        // Given no permission at all, this emits nothing and completes, and request then emits
        // true, while the library throws IllegalArgumentException.
        return Observable.unsafeCreate(new Observable.OnSubscribe<Permission>() {
            @Override
            public void call(Subscriber<? super Permission> subscriber) {
                List<String> missing = new ArrayList<>();
                for (String permission : permissions) {
                    if (!isGranted(permission)) {
                        missing.add(permission);
                    }
                }
                Activity activity = findActivity(context);
                // A Context that wraps no Activity gets no dialog: each missing permission is
                // reported as not granted, while the library can ask from any Context.
                if (missing.isEmpty() || activity == null) {
                    RequestFragment.emit(context, permissions, null, null, subscriber);
                    return;
                }
                RequestFragment fragment = new RequestFragment();
                fragment.all = permissions;
                fragment.missing = missing.toArray(new String[missing.size()]);
                fragment.subscriber = subscriber;
                activity.getFragmentManager().beginTransaction()
                        .add(fragment, FRAGMENT_TAG)
                        .commitAllowingStateLoss();
            }
        });
    }

    static boolean isGranted(Context context, String permission) {
        return Build.VERSION.SDK_INT < 23
                || context.checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Asks for the missing permissions once it is attached, and removes itself when answered. */
    public static class RequestFragment extends Fragment {
        String[] all;
        String[] missing;
        Subscriber<? super Permission> subscriber;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (subscriber == null) {
                // Re-created by the system after the request that made it is gone.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(missing, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            if (requestCode != REQUEST_CODE || subscriber == null) {
                return;
            }
            Subscriber<? super Permission> target = subscriber;
            subscriber = null;
            emit(getActivity(), all, names, results, target);
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }

        /** The answer decides for the names it holds; any other name counts as it is held now. */
        static void emit(Context context, String[] all, String[] names, int[] results,
                         Subscriber<? super Permission> subscriber) {
            for (String permission : all) {
                if (subscriber.isUnsubscribed()) {
                    return;
                }
                boolean granted = isGranted(context, permission);
                for (int i = 0; names != null && i < names.length && i < results.length; i++) {
                    if (permission.equals(names[i])) {
                        granted = results[i] == PackageManager.PERMISSION_GRANTED;
                    }
                }
                subscriber.onNext(new Permission(permission, granted));
            }
            if (!subscriber.isUnsubscribed()) {
                subscriber.onCompleted();
            }
        }
    }
}
