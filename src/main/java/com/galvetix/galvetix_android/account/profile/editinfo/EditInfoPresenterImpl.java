/*
 * Edits a user's profile in three steps: it requests an upload policy, posts an avatar or cover
 * image to the policy's URL, and sends the nickname, gender and image hashes to the student API.
 * getPolicyAndUploadFile stores the policy in mPolicyData, and its onCompleted then calls
 * uploadFile, which reads that policy and saves the hash from the upload response into avatarHash
 * or coverHash. confirm sends whatever hashes are held at that moment, so an image's upload
 * response must arrive before confirm if its hash is to be included. Every request is added to
 * mSubscription, and each callback runs on the Android main thread.
 */
package com.galvetix.galvetix_android.account.profile.editinfo;

import android.app.Activity;
import android.content.Intent;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.account.login.ui.event.LoginSuccessEvent;
import com.galvetix.galvetix_android.app.common.Constants;
import com.galvetix.galvetix_android.app.common.LogUtils;
import com.galvetix.galvetix_android.app.common.MultiPartUtils;
import com.galvetix.galvetix_android.app.http.ResponseCodeHelper;
import com.galvetix.galvetix_android.app.http.ServiceRest;
import com.galvetix.galvetix_android.app.ui.MainActivity;
import com.galvetix.galvetix_android.base.presenter.BasePresenterImpl;
import com.galvetix.galvetix_android.event.UpdateUserProfileEvent;
import com.galvetix.galvetix_android.service.Policy;
import com.galvetix.galvetix_android.service.PolicyData;
import com.galvetix.galvetix_android.service.Status;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EditInfoPresenterImpl extends BasePresenterImpl implements EditInfoPresenter {
    private static final String TAG = EditInfoPresenterImpl.class.getSimpleName();
    private EditInfoView mView;

    // 获取上传策略失败后已重试的次数，最多重试一次
    private int requestPolicyTime = 0;

    /**
     * The most recent policy from getPolicyAndUploadFile: its URL is the upload target and its
     * params fill the signed form fields; uploadFile assumes it is non-null.
     */
    private PolicyData mPolicyData;
    /**
     * Taken from "data.hash" in the response to an avatar (type 1) or cover (type 2) upload and
     * sent by confirm.
     */
    private String avatarHash;
    /**
     * Stays null until a cover upload returns a hash; confirm replaces null with an empty string
     * so the cover is optional.
     */
    private String coverHash;

    public EditInfoPresenterImpl( EditInfoView mView ) {
        this.mView = mView;
    }

    @Override
    public void getPolicyAndUploadFile( File file, int type ) {
        // 只处理头像(1)和封面(2)
        if ( type != 1 && type != 2 ) {
            return;
        }
        mSubscription.add(
                ServiceRest.getInstance(mView.getApplicationContext())
                        .getServiceApi()
                        .policy(type, "image/png")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Policy>() {
                            @Override
                            public void onCompleted() {
                                // onNext has already run by now, so mPolicyData reflects this
                                // response: non-null means the upload can start and the retry
                                // count resets.
                                if ( mPolicyData != null ) {
                                    uploadFile(file, type);
                                    requestPolicyTime = 0;
                                } else {
                                    // Retry trace: the first empty policy sees 0, starts a new
                                    // request and sets the count to 1; if the second policy is
                                    // also empty, the check sees 1, reports the failure and resets
                                    // to 0, so at most two requests are made.
                                    if ( requestPolicyTime == 1 ) {
                                        mView.uploadImageViewError();
                                        mView.showSnackbarMessage(getString(mView, R.string.upload_avatar_failed));
                                        requestPolicyTime = 0;
                                        return;
                                    }
                                    // 递归获取图片上传策略
                                    getPolicyAndUploadFile(file, type);
                                    // The new request's callbacks are delivered later on the main
                                    // thread, so this increment is always seen by the retried
                                    // onCompleted.
                                    requestPolicyTime++;
                                }
                            }

                            @Override
                            public void onError( Throwable e ) {
                                mView.uploadImageViewError();
                                handleError(mView, e);
                            }

                            @Override
                            public void onNext( Policy policy ) {
                                // Any non-zero status clears mPolicyData, so no earlier policy is used.
                                if ( policy.getStatus() == Constants.STATUS_OK ) {
                                    mPolicyData = policy.getData();
                                } else {
                                    mPolicyData = null;
                                    ResponseCodeHelper.dealWithUnUsualResponse(mView, policy);
                                }
                            }
                        })
        );
    }

    @Override
    public void uploadFile( File file, int type ) {
        if ( file == null ) {
            mView.showSnackbarMessage(getString(mView, R.string.analays_image_failed));
            return;
        }
        mView.showLoading(getString(mView, R.string.upload_avatar), getString(mView, R.string.loading));
        // 设置媒体类型
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
        // 设置媒体文件
        MultipartBody.Part body = MultipartBody.Part.createFormData("avatar", file.getName(), requestFile);
        // Read on the calling thread and captured by the background task, together with file and
        // type.
        final PolicyData.Params params = mPolicyData.getParams();
        LogUtils.LOGV(TAG, "filename--->" + file.getName());
        RequestBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("key", params.getKey())
                .addFormDataPart("OSSAccessKeyId", params.getOSSAccessKeyId())
                .addFormDataPart("Signature", params.getSignature())
                .addFormDataPart("callback", params.getCallback())
                .addFormDataPart("policy", params.getPolicy())
                .addFormDataPart("file", file.getName(), requestFile)
                .addFormDataPart("submit", "Upload to OSS")
                .build();

        // The actual upload runs on an io thread through MultiPartUtils: the signed policy fields
        // go first and the file part is added after them; an IOException reaches onError instead
        // of the thread.
        Subscription subscription = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call( Subscriber<? super String> subscriber ) {
                MultiPartUtils multiPartUtils;
                try {
                    multiPartUtils = new MultiPartUtils(mPolicyData.getUrl(), "UTF-8");

                    multiPartUtils.addFormField("key", params.getKey());
                    multiPartUtils.addFormField("OSSAccessKeyId", params.getOSSAccessKeyId());
                    multiPartUtils.addFormField("Signature", params.getSignature());
                    multiPartUtils.addFormField("callback", params.getCallback());
                    multiPartUtils.addFormField("policy", params.getPolicy());
                    multiPartUtils.addFormField("Content-Type", params.getContentType());
                    multiPartUtils.addFilePart("file", file, params.getContentType());

                    List<String> response = multiPartUtils.finish();
                    // finish() returns the response as lines, which are joined with no separator,
                    // e.g. two lines "{\"data\":" and "{\"hash\":\"x\"}}" form one JSON string; an
                    // empty list gives "", and the JSON parse fails and is only logged.
                    String res = "";
                    for ( int i = 0; i < response.size(); i++ ) {
                        res += response.get(i);
                    }
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        // Hides the loading view that was shown before the upload.
                        mView.showContent();
                    }

                    @Override
                    public void onError( Throwable e ) {
                        mView.showContent();
                        mView.uploadImageViewError();
                        mView.showSnackbarMessage(getString(mView, R.string.upload_avatar));
                        handleError(mView, e);
                    }

                    @Override
                    public void onNext( String s ) {
                        LogUtils.LOGV(TAG, s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            jsonObject = jsonObject.optJSONObject("data");
                            // The avatar (type 1) and cover (type 2) hashes are kept. Malformed JSON
                            // is only logged, so the hash keeps its earlier value.
                            if ( type == 1 ) {
                                avatarHash = jsonObject.optString("hash");
                            } else {
                                coverHash = jsonObject.optString("hash");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void confirm( int studentId, String nickName, int gender, boolean isAvatar ) {
        // The nickname must be non-empty and the caller must report that an avatar is set; either
        // check failing stops before any request, with no loading shown.
        if ( nickName.isEmpty() ) {
            mView.showSnackbarMessage(getString(mView, R.string.nick_name_cant_be_empty));
            return;
        }
        if ( !isAvatar ) {
            mView.showSnackbarMessage(getString(mView, R.string.avatar_cant_be_empty));
            return;
        }
        if (coverHash == null) {
            coverHash = "";
        }
        mView.showLoading(null, getString(mView, R.string.loading));
        // The order of observeOn and subscribeOn makes no difference here: subscribeOn still runs
        // the request on io, and observeOn still delivers results on the main thread.
        mSubscription.add(
                ServiceRest.getInstance(mView.getApplicationContext())
                        .getStudentApi()
                        .completeInfo(studentId, avatarHash, coverHash, nickName, gender)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Subscriber<Status>() {
                            @Override
                            public void onCompleted() {
                                mView.showContent();
                            }

                            @Override
                            public void onError( Throwable e ) {
                                mView.showContent();
                                handleError(mView, e);
                            }

                            @Override
                            public void onNext( Status status ) {
                                if ( status.getStatus() == Constants.STATUS_OK ) {
                                    // The result is set before finish() so the calling screen
                                    // receives RESULT_OK.
                                    mView.setResult(Activity.RESULT_OK);
                                    updateNimUserInfo(nickName);
                                    // Both events are posted after a successful save so that
                                    // subscribers elsewhere can refresh the profile and treat the
                                    // user as logged in.
                                    EventBus.getDefault().post(new UpdateUserProfileEvent());
                                    EventBus.getDefault().post(new LoginSuccessEvent());
                                    mView.finish();
                                    // When the screen was opened from the login flow, it is
                                    // replaced by the main screen instead of just returning to its
                                    // caller.
                                    if ( isFromLogin() ) {
                                        mView.startActivity(new Intent(mView.getContext(), MainActivity.class));
                                    }
                                } else {
                                    ResponseCodeHelper.dealWithUnUsualResponse(mView, status);
                                }
                            }
                        })
        );
    }

    private boolean isFromLogin() {
        // Compares with the constant first, so a missing "source" extra gives false rather than
        // failing.
        return "login".equals(mView.getIntent().getStringExtra("source"));
    }

    /**
     * Sends only the new nickname to the NIM SDK's user profile, so that profile shows the same
     * name as the server; the result of the call is not observed.
     */
    private void updateNimUserInfo( String nickName ) {
        Map<UserInfoFieldEnum, Object> fields = new HashMap<>(1);
        fields.put(UserInfoFieldEnum.Name, nickName);
        NIMClient.getService(UserService.class).updateUserInfo(fields);
    }
}
