/*
 * Marker view adding nothing to LoadingView, used for loading and messages.
 */
package com.galvetix.galvetix_android.tutor.schedule;

import com.galvetix.galvetix_android.base.view.LoadingView;

public interface ScheduleView extends LoadingView {
}
