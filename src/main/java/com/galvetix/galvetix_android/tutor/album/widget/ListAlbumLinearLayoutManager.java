/*
 * Replaces LinearLayoutManager's completely-visible lookups with a scan along the vertical axis.
 * Edges are measured from the top and bottom padding, and each child includes its decoration and
 * margins. Each lookup walks the attached children in one direction through findOneVisibleChild.
 * It returns the adapter position of the first child that matches, or -1 when no child matches or
 * none is attached.
 */
package com.galvetix.galvetix_android.tutor.album.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class ListAlbumLinearLayoutManager extends LinearLayoutManager {

    private final String TAG = ListAlbumLinearLayoutManager.class.getSimpleName();

    public ListAlbumLinearLayoutManager(Context context) {
        super(context);
    }

    public ListAlbumLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public ListAlbumLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int findLastCompletelyVisibleItemPosition() {
        super.findLastCompletelyVisibleItemPosition();
        // Scans from the last attached child toward index 0 and takes the first overlapping child
        // whose bottom fits; its top may be cut off. For example, take height 1000, no padding and
        // children spanning -50..300, 300..700 and 700..1100. The last child fails because 1100 >
        // 1000, so the child at 300..700 is returned.
        View view = findOneVisibleChild(getChildCount() - 1, -1, false);
        return  view == null ? -1 : getPosition(view);
    }

    @Override
    public int findFirstCompletelyVisibleItemPosition() {
        // Scans upward from index 0 and takes the first overlapping child whose top is at or below
        // the top padding; its bottom may overflow. With the children above, -50 < 0 fails and the
        // second child is returned.
        View view = findOneVisibleChild(0,getChildCount(), true);
        return  view == null ? -1 : getPosition(view);
    }

    // Searches children from fromIndex towards toIndex; with completelyVisible only the start edge is checked,
    // otherwise only the end edge.
    private View findOneVisibleChild(int fromIndex, int toIndex, boolean completelyVisible) {
        int start = this.getStartAfterPadding();
        int end = this.getEndAfterPadding();
        // Steps by +1 or -1 so the loop ends exactly at toIndex, which is exclusive.
        int next = toIndex > fromIndex ? 1 : -1;

        for(int i = fromIndex; i != toIndex; i += next) {
            View child = this.getChildAt(i);
            int childStart = this.getDecoratedStart(child);
            int childEnd = this.getDecoratedEnd(child);
            // A child that only touches an edge, with its end equal to start or its start equal to
            // end, does not count as overlapping.
            if(childStart < end && childEnd > start) {
                if(completelyVisible) {
                    if(childStart >= start) {
                        return child;
                    }
                } else if(childEnd <= end) {
                    return child;
                }
            }
        }
        return null;
    }

    @Override
    public View getChildAt(int index) {
        return super.getChildAt(index);
    }

    /**
     * Always taken from the height and bottom padding, whatever orientation was passed to the
     * constructor.
     */
    public int getEndAfterPadding() {
        return getHeight() - getPaddingBottom();
    }

    public int getStartAfterPadding() {
        return getPaddingTop();
    }

    /**
     * The decorated bottom plus the bottom margin, so the margin counts as part of the child.
     */
    public int getDecoratedEnd(View child) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedBottom(child) + params.bottomMargin;
    }

    /**
     * The decorated top moved up by the top margin.
     */
    public int getDecoratedStart(View child) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedTop(child) - params.topMargin;
    }


}
