/*
 * Minimal presenter contract: detachView is called when the view goes away.
 */
package com.galvetix.galvetix_android.base.presenter;

public interface Presenter {

    void detachView();
}
