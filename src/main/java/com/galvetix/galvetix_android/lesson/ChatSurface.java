/*
 * Places the video render surfaces that the AVChat SDK provides for two accounts into a large and
 * a small container of the given root view. Each init method records the account, looks up both
 * containers, asks AVChatManager for that account's SurfaceView and, when one exists, moves it
 * into its container and makes the container visible.
 */
package com.galvetix.galvetix_android.lesson;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.galvetix.galvetix_android.R;

public class ChatSurface {

    private Context mContext;

    private SurfaceView largeSurfaceView;

    private LinearLayout bigSurfaceContain;

    private LinearLayout smallSurfaceContain;

    private SurfaceView smallSurface;

    private boolean init = false;

    private View rootView;

    private String bigAccount;

    private String smallAccount;

    public ChatSurface(Context context, View contentView) {
        this.mContext = context;
        rootView = contentView;
    }

    private void findView() {
        if (!init && rootView != null) {
            bigSurfaceContain = (LinearLayout) rootView.findViewById(R.id.big_surface_contain);
            smallSurfaceContain = (LinearLayout) rootView.findViewById(R.id.small_surface_contain);
        }
    }

    public void initBigSurface(String account) {
        this.bigAccount = account;
        findView();
        SurfaceView sv = AVChatManager.getInstance().getSurfaceRender(account);
        // A null result leaves the layout and the previous large surface unchanged.
        if (sv != null) {
            largeSurfaceView = sv;
            addBigSurfaceIntoLayout();
        }
    }

    private void addBigSurfaceIntoLayout() {
        // A View can have only one parent, and addView throws if the surface still belongs to
        // another group, so it is detached first.
        if (largeSurfaceView.getParent() != null) {
            ((ViewGroup) largeSurfaceView.getParent()).removeView(largeSurfaceView);
        }
        bigSurfaceContain.addView(largeSurfaceView);
        // Draws this surface above other surfaces in the same window.
        largeSurfaceView.setZOrderMediaOverlay(true);
        bigSurfaceContain.setVisibility(View.VISIBLE);
    }

    public void initSmallSurface(String account) {
        this.smallAccount = account;
        findView();
        SurfaceView sv = AVChatManager.getInstance().getSurfaceRender(account);
        // A null result leaves the small container and its previous surface unchanged.
        if (sv != null) {
            smallSurface = sv;
            addSmallSurfaceIntoLayout();
        }
    }

    private void addSmallSurfaceIntoLayout() {
        if (smallSurface.getParent() != null) {
            ((ViewGroup) smallSurface.getParent()).removeView(smallSurface);
        }
        smallSurfaceContain.addView(smallSurface);
        smallSurface.setZOrderMediaOverlay(true);
        smallSurfaceContain.setVisibility(View.VISIBLE);
    }
}
