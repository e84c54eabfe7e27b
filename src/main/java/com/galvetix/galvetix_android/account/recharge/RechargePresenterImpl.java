/*
 * Drives the recharge screen: it fetches bonus tiers for display, and it asks the server for a
 * payment charge that it then hands to the Pingpp SDK. Each request runs on RxJava's io scheduler,
 * delivers results on the Android main thread, and adds its Subscription to the inherited
 * mSubscription. Replies are checked by status code: a non-OK reply goes to ResponseCodeHelper and
 * a transport error goes to handleError, both with the same view. The bonus lists are kept in
 * fields and replaced on every successful fetch.
 */
package com.galvetix.galvetix_android.account.recharge;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.pingplusplus.android.Pingpp;
import com.galvetix.galvetix_android.account.recharge.model.IntervalBonus;
import com.galvetix.galvetix_android.account.recharge.model.SpecificBonus;
import com.galvetix.galvetix_android.app.common.Constants;
import com.galvetix.galvetix_android.app.http.ResponseCodeHelper;
import com.galvetix.galvetix_android.app.http.ServiceRest;
import com.galvetix.galvetix_android.base.presenter.BasePresenterImpl;
import com.galvetix.galvetix_android.service.Status;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RechargePresenterImpl extends BasePresenterImpl implements RechargePresenter {

    /**
     * Hold the lists from the latest successful getBonus reply; both are null until one arrives.
     */
    private List<SpecificBonus> specificBonuses;
    private List<IntervalBonus> intervalBonuses;
    RechargeView rechargeView;

    /**
     * Logger.init tags later log output with this class's simple name; the view must be non-null,
     * because every request reads its context.
     */
    public RechargePresenterImpl(RechargeView rechargeView) {
        Logger.init(RechargePresenterImpl.class.getSimpleName());
        this.rechargeView = rechargeView;
    }

    @Override
    public void detachView() {

    }

    @Override
    public void charge(String channel, int amount) {
        // subscribeOn puts the network call on the io scheduler and observeOn moves the callbacks
        // to the main thread; their order in the chain does not change that.
        Subscription subscription = ServiceRest
                .getInstance(rechargeView.getContext().getApplicationContext())
                .getStudentApi()
                .charge(channel, amount)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(rechargeView, e);
                    }

                    @Override
                    public void onNext(JsonObject object) {
                        // A status of 0 means success; a reply with no "status" key makes get
                        // return null and throws here, which RxJava's subscribe wrapper passes on
                        // to onError.
                        if(object.get("status").getAsInt() == 0){
                            // Only the inner data.charge object is passed on, turned back into a
                            // JSON string because Pingpp.createPayment takes it as text.
                            String chargePingxx = object.getAsJsonObject("data").getAsJsonObject("charge").toString();
                            // The cast needs the view's context to be a RechargeActivity; any
                            // other context throws ClassCastException.
                            Pingpp.createPayment((RechargeActivity)rechargeView.getContext(), chargePingxx);
                        } else {
                            // The whole reply is parsed again as Status before it reaches the
                            // helper.
                            ResponseCodeHelper.dealWithUnUsualResponse(rechargeView, new Gson().fromJson(object, Status.class));
                        }
                    }
                });
        // Kept in the inherited mSubscription so this request is tracked with the presenter's
        // other subscriptions.
        mSubscription.add(subscription);
    }

    @Override
    public void getBonus() {
        Subscription subscription = ServiceRest
                .getInstance(rechargeView.getContext().getApplicationContext())
                .getStudentApi()
                .bonuses()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BonusResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(rechargeView, e);
                    }

                    @Override
                    public void onNext(BonusResponse bonusResponse) {
                        // Compared with Constants.STATUS_OK here, while charge compares against
                        // the literal 0.
                        if (bonusResponse.getStatus() == Constants.STATUS_OK) {
                            // Both lists replace any kept from an earlier call before the view is
                            // told, and notifyData gets the interval bonuses first.
                            specificBonuses = bonusResponse.getData().getSpecificBonuses();
                            intervalBonuses = bonusResponse.getData().getIntervalBonuses();
                            rechargeView.notifyData(intervalBonuses, specificBonuses);
                        } else {
                            // bonusResponse is passed as it is, without the second parse that
                            // charge does.
                            ResponseCodeHelper.dealWithUnUsualResponse(rechargeView, bonusResponse);
                        }
                    }
                });
        mSubscription.add(subscription);
    }
}
