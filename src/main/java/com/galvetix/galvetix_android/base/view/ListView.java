/*
 * Has nothing to do with android.widget.ListView despite the name; only notifyData is required.
 */
package com.galvetix.galvetix_android.base.view;

import java.util.List;

/**
 * A screen that shows a list delivered by its presenter.
 */
public interface ListView<T> {
    void notifyData(List<T> data);
}
