/*
 * Drives the "me" tab. onCreate registers for EventBus events and builds the presenter, and
 * onViewCreated asks the presenter for the profile. The profile arrives through updateView, which
 * keeps the Student and binds it to the layout. Entries that hand profile values to another screen
 * wait for that Student, while the others open at once. The profile is fetched again when a bind
 * screen closes or an UpdateUserProfileEvent arrives, but an UpdateBalanceEvent only changes the
 * balance on the kept Student. onDestroy undoes the registration and detaches the presenter.
 */
package com.galvetix.galvetix_android.account.profile.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.account.Student;
import com.galvetix.galvetix_android.account.appointment.AppointmentRecordActivity;
import com.galvetix.galvetix_android.account.balance.UserBalanceAvtivity;
import com.galvetix.galvetix_android.account.call.CallLogsActivity;
import com.galvetix.galvetix_android.account.profile.bind.HaveBindActivity;
import com.galvetix.galvetix_android.account.profile.bind.UserBindActivity;
import com.galvetix.galvetix_android.account.profile.editinfo.EditInfoActivity;
import com.galvetix.galvetix_android.account.profile.helper.HelperActivity;
import com.galvetix.galvetix_android.app.common.AccountUtil;
import com.galvetix.galvetix_android.app.common.Constants;
import com.galvetix.galvetix_android.app.ui.AboutUsActivity;
import com.galvetix.galvetix_android.app.ui.ShareActivity;
import com.galvetix.galvetix_android.base.common.ToastUtils;
import com.galvetix.galvetix_android.base.ui.LoadingFragment;
import com.galvetix.galvetix_android.databinding.FragmentUserInfoBinding;
import com.galvetix.galvetix_android.event.UpdateBalanceEvent;
import com.galvetix.galvetix_android.event.UpdateUserProfileEvent;
import com.galvetix.galvetix_android.tutor.fans.FansListActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * The "me" tab: the profile from /student/profile and the entries to the account screens.
 */
public class UserInfoFragment extends LoadingFragment implements UserProfileView {

    /**
     * The bind screens report nothing back, so the profile is reloaded whenever one of them closes.
     */
    private static final int REQUEST_CODE_BIND = 731;

    /**
     * Built in onCreateView; every listener and updateView go through it.
     */
    private FragmentUserInfoBinding mBinding;
    /**
     * Created in onCreate, before any view exists, so the profile call in onViewCreated always
     * finds it.
     */
    private UserProfilePrensenter mPresenter;
    /**
     * The last profile loaded. The entries that pass profile values on do nothing until it is set.
     */
    private Student student;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole life of the fragment, not of its view, and both subscribers
        // below run on the main thread.
        EventBus.getDefault().register(this);
        mPresenter = new UserProfilePresenterImpl(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_user_info, container, false);
        setOnClicks();
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs every time a view is created, so a rebuilt view fetches a fresh profile.
        mPresenter.getUserProfile();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate; a registration left in place would keep this fragment
        // reachable from the bus.
        EventBus.getDefault().unregister(this);
        mPresenter.detachView();
    }

    private void setOnClicks() {
        mBinding.editInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // student stays null until the first updateView, so a tap before the profile loads
                // does nothing. The same guard sits on every entry that reads the profile.
                if (student == null) {
                    return;
                }
                Intent intent = new Intent(getContext(), EditInfoActivity.class);
                // toolbarTitle carries a string resource id, an int, not the text itself, and
                // every entry below passes it the same way.
                intent.putExtra("toolbarTitle", R.string.me_title_edit_info);
                intent.putExtra("studentId", student.getId());
                intent.putExtra("avatarUrl", student.getAvatar());
                intent.putExtra("nickname", student.getNickname());
                intent.putExtra("gender", student.getGender());
                startActivity(intent);
            }
        });

        mBinding.accountBalanceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (student == null) {
                    return;
                }
                Intent intent = new Intent(getContext(), UserBalanceAvtivity.class);
                intent.putExtra("toolbarTitle", R.string.me_title_balance);
                // The balance passed is the value at the moment of the tap; later changes reach
                // this fragment through updateBalance.
                intent.putExtra("balance", student.getBalance());
                intent.putExtra("nickname", student.getNickname());
                startActivity(intent);
            }
        });

        mBinding.appointmentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs no profile values, so it opens even before the first load.
                Intent intent = new Intent(getContext(), AppointmentRecordActivity.class);
                intent.putExtra("toolbarTitle", R.string.me_title_appointments);
                startActivity(intent);
            }
        });

        mBinding.practiceRecordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like appointments and following, this list needs nothing from the profile.
                Intent intent = new Intent(getContext(), CallLogsActivity.class);
                intent.putExtra("toolbarTitle", R.string.me_title_practice_record);
                startActivity(intent);
            }
        });

        mBinding.atyTeacherDetailFansTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), FansListActivity.class);
                intent.putExtra("toolbarTitle", R.string.me_title_following);
                startActivity(intent);
            }
        });

        mBinding.phoneNumberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (student == null) {
                    return;
                }
                Intent intent;
                // A bound mobile is shown with its change button, otherwise the bind screen opens.
                if (TextUtils.isEmpty(student.getMobile())) {
                    intent = new Intent(getContext(), UserBindActivity.class);
                    intent.putExtra("toolbarTitle", R.string.me_title_bind_phone);
                } else {
                    intent = new Intent(getContext(), HaveBindActivity.class);
                    intent.putExtra("toolbarTitle", R.string.me_title_phone);
                    intent.putExtra("phone", student.getMobile());
                }
                // Started for a result only so that onActivityResult fires and reloads the profile
                // when the screen closes.
                startActivityForResult(intent, REQUEST_CODE_BIND);
            }
        });

        mBinding.getLuck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (student == null) {
                    return;
                }
                Intent intent = new Intent(getContext(), ShareActivity.class);
                intent.putExtra("toolbarTitle", R.string.me_title_invite);
                intent.putExtra("invitationCode", student.getInvitationCode());
                startActivity(intent);
            }
        });

        mBinding.feedbackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFeedbackDialog();
            }
        });

        mBinding.callServerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in, and the user still
                // places the call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Constants.SERVER_TEL));
                startActivity(intent);
            }
        });

        mBinding.layoutHelper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The help screen gets no toolbarTitle extra, unlike the entries around it.
                startActivity(new Intent(getContext(), HelperActivity.class));
            }
        });

        mBinding.aboutUsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AboutUsActivity.class);
                intent.putExtra("toolbarTitle", R.string.me_title_about_us);
                startActivity(intent);
            }
        });

        mBinding.logoutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // logout opens the login screen; the main screen under it is closed.
                AccountUtil.getInstance().logout(getContext());
                finish();
            }
        });
    }

    private void showFeedbackDialog() {
        // Declared final so the button listener can read it. A new box is built for each dialog,
        // so old text never carries over.
        final EditText feedbackEt = new EditText(getContext());
        feedbackEt.setHint(R.string.me_feedback_hint);
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.me_feedback)
                .setView(feedbackEt)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Whatever is typed goes to the presenter unchanged, an empty string
                        // included.
                        mPresenter.feedback(feedbackEt.getText().toString());
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // cancel dismisses the dialog without sending anything.
                        dialog.cancel();
                    }
                })
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code and data are ignored: any return from the bind screens, cancelled or
        // not, reloads the profile.
        if (requestCode == REQUEST_CODE_BIND) {
            mPresenter.getUserProfile();
        }
    }

    @Override
    public void updateView(Student student) {
        // Stored before binding so the click handlers see the same object the layout shows;
        // updateBalance later edits this instance in place.
        this.student = student;
        mBinding.setStudent(student);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void updateUserProfile(UpdateUserProfileEvent event) {
        // Fetches the whole profile again instead of reading values from the event.
        mPresenter.getUserProfile();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void updateBalance(UpdateBalanceEvent event) {
        // The binding observes the student, so the balance shown follows this value.
        if (student != null) {
            // Before the first profile arrives the event is dropped, and the next load brings the
            // balance held by the server.
            student.setBalance(event.balance);
        }
    }

    @Override
    public void showSnackbarMessage(String message) {
        // Shown as a toast, not a snackbar.
        ToastUtils.showToast(getContext(), message);
    }

    @Override
    public void showSnackbarMessage(@StringRes int messageResId) {
        // Resolves the resource to text and reuses the String overload.
        showSnackbarMessage(getString(messageResId));
    }
}
