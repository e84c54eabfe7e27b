/*
 * Base for presenters: keeps the view's Rx subscriptions in one place so that detachView can clear
 * them. It also turns a failed request into a single Snackbar message, choosing between a
 * server-error text, a generic error text and a connection-failure text.
 */
package com.galvetix.galvetix_android.base.presenter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.base.view.SnackMsgView;

import rx.subscriptions.CompositeSubscription;

public class BasePresenterImpl implements Presenter {

    protected CompositeSubscription mSubscription = new CompositeSubscription();

    public String getString(SnackMsgView view, int stringId) {
        return view.getResources().getString(stringId);
    }

    /**
     * 错误请求回复, 显示SnackBar信息
     *
     * @param view
     * @param error
     */
    public void handleError(SnackMsgView view, Throwable error) {
        Log.e("BasePresenter", "handleError: ", error);
        String msg = null;
        // A message that contains the localized webserver_500 text takes priority over the network
        // check. A null message skips this test.
        if (error.getMessage() != null && error.getMessage().contains(getString(view, R.string.webserver_500))) {
            msg = getString(view, R.string.webserver_has_something_wrong);
            view.showSnackbarMessage(msg);
            return;
        }

        // When a network is present, the fault is reported as a generic error. Without one, the
        // connection-failure text is shown by resource id instead.
        if (isNetworkConnected(view.getApplicationContext())) {
            msg = getString(view, R.string.something_wrong);
        } else {
            view.showSnackbarMessage(R.string.failed_to_connect_server);
            return;
        }

        view.showSnackbarMessage(msg);
    }

    /**
     * 判断网络连接状态
     *
     * @param context
     */
    public boolean isNetworkConnected(Context context) {
        // A null context, or no active network, counts as disconnected.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * clear() unsubscribes the current members but leaves the composite usable for new ones.
     */
    public void unSubscribe() {
        if (mSubscription != null)
            mSubscription.clear();
    }

    @Override
    public void detachView() {
        unSubscribe();
    }
}
