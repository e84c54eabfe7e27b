/*
 * Shows the basic profile of one tutor and lets the user open that tutor's full rating list. The
 * tutor id travels in the fragment arguments, onCreate hands it to a detail presenter, and the
 * presenter calls back setBaseData, which refreshes the data binding and keeps the entity for
 * later clicks. Until that callback arrives, the binding holds null and the rating link does
 * nothing past its network check.
 */
package com.galvetix.galvetix_android.tutor.tutordetail.ui;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.app.common.Constants;
import com.galvetix.galvetix_android.app.common.NetworkUtils;
import com.galvetix.galvetix_android.base.ui.LoadingFragment;
import com.galvetix.galvetix_android.databinding.FragmentTutorDetailInfoBinding;
import com.galvetix.galvetix_android.tutor.rate.TutorCommentListActivity;
import com.galvetix.galvetix_android.tutor.tutordetail.TutorDetail;
import com.galvetix.galvetix_android.tutor.tutordetail.presenter.TutorDetailPresenter;
import com.galvetix.galvetix_android.tutor.tutordetail.presenter.TutorDetailPresenterImpl;

public class TutorDetailInfoFragment extends LoadingFragment implements TutorDetailView {
    /**
     * Argument key under which newInstance stores the int tutor id and onCreate reads it back.
     */
    private static final String ARG_TUTOR_DETAIL = "tutor_detail";
    private FragmentTutorDetailInfoBinding mBinding;
    private TutorDetailPresenter tutorDetailPresenter;
    private int tutorId;
    /**
     * Null until setBaseData runs; onCreateView binds whatever value it holds then, and the click
     * listener checks it before starting an activity.
     */
    private TutorDetail tutorInfo;
    private Handler handler = new Handler();

    public static TutorDetailInfoFragment newInstance(int tutorId) {
        TutorDetailInfoFragment fragment = new TutorDetailInfoFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TUTOR_DETAIL, tutorId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments tutorId stays 0, and that is the id requested.
            tutorId = getArguments().getInt(ARG_TUTOR_DETAIL);
        }
        tutorDetailPresenter = new TutorDetailPresenterImpl(this, null);
        // A fresh start, or a restore whose bundle lacks the SAVE_INSTANCE_STATUS flag (getBoolean
        // defaults to false), loads at once.
        if (savedInstanceState == null || !savedInstanceState.getBoolean(Constants.SAVE_INSTANCE_STATUS)) {
            tutorDetailPresenter.getData(tutorId);
        } else {
            // On a flagged restore the load is posted instead, so it runs in a later message on
            // the handler's looper, after the current one, including this onCreate, has finished.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    tutorDetailPresenter.getData(tutorId);
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_tutor_detail_info, container, false);

        setClicks();
        // Binds the cached entity so a view recreated after data arrived shows it at once; before
        // the first callback this is null.
        mBinding.setTutorDetail(tutorInfo);

        return mBinding.getRoot();
    }

    private void setClicks() {
        mBinding.atyTeacherDetailCheckAllRateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked before tutorInfo, so with no network the snackbar shows even when
                // nothing has loaded yet.
                if (!NetworkUtils.isNetworkConnected(getContext())) {
                    showSnackbarMessage(getResources().getString(R.string.please_connect_network));
                    return;
                }
                Intent intent = new Intent(getContext(), TutorCommentListActivity.class);
                // The comment list gets the tutor id and overall rate as extras named tutorId and
                // rate; nothing opens while tutorInfo is null.
                if (tutorInfo != null) {
                    intent.putExtra("tutorId", tutorInfo.getId());
                    intent.putExtra("rate", tutorInfo.getRate());
                    startActivity(intent);
                }
            }
        });
        mBinding.atyTeacherDetailCheckAllRateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkUtils.isNetworkConnected(getContext())) {
                    showSnackbarMessage(getResources().getString(R.string.please_connect_network));
                    return;
                }
                Intent intent = new Intent(getContext(), TutorCommentListActivity.class);
                if (tutorInfo != null) {
                    intent.putExtra("tutorId", tutorInfo.getId());
                    intent.putExtra("rate", tutorInfo.getRate());
                    startActivity(intent);
                }
            }
        });
    }



    @Override
    public void showSnackbarMessage(String message) {
        // Anchors on the binding root, so onCreateView must have run first.
        Snackbar.make(mBinding.getRoot(), message, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showSnackbarMessage(@StringRes int resId) {
        showSnackbarMessage(getString(resId));
    }

    @Override
    public void setBaseData(TutorDetail tutorInfo) {
        // Keeps the entity as well as binding it, so later clicks and recreated views use the same
        // object.
        mBinding.setTutorDetail(tutorInfo);
        this.tutorInfo = tutorInfo;
    }

    @Override
    public void setScheduleLayout() {
        //no implementation
    }

    @Override
    public void showRechargeToast() {
        //no implementation
    }
}
