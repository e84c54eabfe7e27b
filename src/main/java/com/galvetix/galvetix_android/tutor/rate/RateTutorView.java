/*
 * View for rating a tutor; declares nothing beyond LoadingView.
 */
package com.galvetix.galvetix_android.tutor.rate;

import com.galvetix.galvetix_android.base.view.LoadingView;

public interface RateTutorView extends LoadingView {
}
