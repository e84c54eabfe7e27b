/*
 * Sends phone-binding requests and turns the server's Status into messages on the bind view. Both
 * methods call the same bindMobile endpoint of the student API obtained from ServiceRest. The
 * request runs on the RxJava IO scheduler and its result is delivered on the Android main thread,
 * so every view call in the callbacks happens on the UI thread. bindphone closes the view after a
 * successful status, while changePhone only shows a message. Each Subscription is added to the
 * inherited mSubscription collection.
 */
package com.galvetix.galvetix_android.account.profile.bind;

import android.util.Log;

import com.galvetix.galvetix_android.app.common.Constants;
import com.galvetix.galvetix_android.app.http.ServiceRest;
import com.galvetix.galvetix_android.base.presenter.BasePresenterImpl;
import com.galvetix.galvetix_android.service.Status;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BindPresenterImpl extends BasePresenterImpl implements BindPresenter {
   /**
    * The view supplies the application context for the API and receives every message. It is kept
    * for the presenter's whole lifetime.
    */
   private BindView mBindView;
    public BindPresenterImpl(BindView mBindView){
        this.mBindView=mBindView;
    }
    @Override
    public void bindphone(String phone, String countrycode, String verCode) {
      // subscribeOn moves the network call off the caller's thread, and observeOn brings the
      // callbacks back to the main thread before they touch the view.
      Subscription subscription= ServiceRest.getInstance(mBindView.getApplicationContext())
               .getStudentApi().bindMobile(phone,countrycode,verCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
               .subscribe(new Subscriber<Status>() {
                   @Override
                   public void onCompleted() {
                   }

                   @Override
                   public void onError(Throwable e) {
                       // Any failure shows the same generic retry message, and the Throwable is
                       // not passed on.
                       mBindView.showSnackbarMessage("服务器开小差了，请稍后再试");

                   }

                   @Override
                   public void onNext(Status status) {
                       Log.e("123","BR     "+status.getMessage());
                       // Statuses are handled in order: STATUS_OK shows success and finishes the
                       // view, an invalid SMS code asks for a correct one, and any other status
                       // shows the server's own message.
                       if(status.getStatus()==Constants.STATUS_OK){
                           mBindView.showSnackbarMessage("绑定成功");
                           mBindView.finish();
                       }else if(status.getStatus()==Constants.STATUS_INVALID_VERIFY_SMS){
                           mBindView.showSnackbarMessage("请输入正确验证码");
                       }else{
                           mBindView.showSnackbarMessage(status.getMessage());
                       }

                   }
               });
        // Tracked with the presenter's other subscriptions.
        mSubscription.add(subscription);
    }

    @Override
    public void changePhone(String phone, String countrycode, String verCode) {
        // Calls the same bindMobile endpoint as bindphone. The only differences are the success
        // text and that the view is not finished.
        Subscription subscription= ServiceRest.getInstance(mBindView.getApplicationContext())
                .getStudentApi().bindMobile(phone,countrycode,verCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Status>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mBindView.showSnackbarMessage("服务器开小差了，请稍后再试");

                    }

                    @Override
                    public void onNext(Status status) {
                        Log.e("123",status.getMessage());
                        // On success the screen stays open, so closing it is left to the user or
                        // the hosting screen.
                        if(status.getStatus()==Constants.STATUS_OK){
                            mBindView.showSnackbarMessage("重新绑定成功");
                        }else if(status.getStatus()==Constants.STATUS_INVALID_VERIFY_SMS){
                            mBindView.showSnackbarMessage("请输入正确验证码");
                        }else{
                            mBindView.showSnackbarMessage(status.getMessage());
                        }

                    }
                });
        // Tracked with the presenter's other subscriptions.
        mSubscription.add(subscription);
    }
}
