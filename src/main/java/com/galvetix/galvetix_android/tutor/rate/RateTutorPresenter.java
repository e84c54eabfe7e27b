/*
 * Sends a tutor's score and comment for one call.
 */
package com.galvetix.galvetix_android.tutor.rate;

import com.galvetix.galvetix_android.base.presenter.Presenter;

public interface RateTutorPresenter extends Presenter{
    void rate(int callId, int rate, String comment);
}
