/*
 * Lets the user fill in or edit a profile (nickname, gender and avatar) and sends it with the
 * student id to EditInfoPresenter. At creation the fields come from a third-party data map in the
 * intent when one is present, otherwise from plain intent extras, and the camera permission is
 * requested. A new avatar comes from the camera or gallery and goes to the system crop activity,
 * which writes a 640 by 640 JPEG to imageUri. The decoded result is shown, written to tempFile and
 * uploaded, and isAvatarNotNull tracks whether an avatar goes with the confirm. When the screen is
 * opened to complete info, the back key is refused.
 */
package com.galvetix.galvetix_android.account.profile.editinfo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.app.common.BitmapUtils;
import com.galvetix.galvetix_android.app.common.Constants;
import com.galvetix.galvetix_android.app.common.LogUtils;
import com.galvetix.galvetix_android.app.ui.DisplayWebviewActivity;
import com.galvetix.galvetix_android.base.common.StringUtils;
import com.galvetix.galvetix_android.base.common.ToastUtils;
import com.galvetix.galvetix_android.base.presenter.RequestPermissionsPresenter;
import com.galvetix.galvetix_android.base.presenter.RequestPermissionsPresenterImpl;
import com.galvetix.galvetix_android.base.ui.SecondActivity;
import com.galvetix.galvetix_android.databinding.ActivityEditInfoBinding;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The enter info view.
 */
public class EditInfoActivity extends SecondActivity implements EditInfoView {

	private static final String TAG = EditInfoActivity.class.getSimpleName();
	public static final int RESULT_CODE = 99;

	public static final int UPLOAD_AVATAR = 1;
	/**
	 * The three request codes must stay distinct because onActivityResult tells the steps apart by
	 * them alone. PHOTO_REQUEST_CAMERA sharing the value 1 with UPLOAD_AVATAR does not clash,
	 * since the two are compared in different places.
	 */
	private static final int PHOTO_REQUEST_CAMERA = 1;// 拍照
	private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
	private static final int PHOTO_REQUEST_CUT = 3;// 结果
	private static final String PHOTO_FILE_NAME = "temp_photo.jpg";

	/**
	 * One file serves twice: the camera writes its photo here, and after cropping the result
	 * bitmap overwrites it and this file is uploaded.
	 */
	private File tempFile;
	private static final String IMAGE_FILE_LOCATION = "file:///sdcard/temp.jpg";//temp file
	/**
	 * The crop activity writes its result to this fixed location, and onActivityResult decodes it
	 * back from there.
	 */
	Uri imageUri = Uri.parse(IMAGE_FILE_LOCATION);

	private static final String TXT_FILE_PATH = "file:///sdcard/temp.txt";

	private EditInfoPresenter mPresenter;
	private RequestPermissionsPresenter requestPermissionsPresenter;
	private ActivityEditInfoBinding mBinding;
	/**
	 * Read from the "studentId" extra, 0 when absent, and sent with confirm.
	 */
	private int studentId;
	/**
	 * True when the "isCompletedInfo" extra is set; back then shows a message instead of leaving.
	 */
	private boolean isCompleteInfo = false;
	/**
	 * Only UPLOAD_AVATAR is assigned on this screen; it is the start value too, so a screen made
	 * again while the camera or crop app was open still uploads an avatar.
	 */
	private int uploadType = UPLOAD_AVATAR;
	/**
	 * Sent with confirm. Set once an avatar comes from a URL, a crop or the third-party data, and
	 * set as soon as the upload starts, not on success; a failed upload clears it.
	 */
	private boolean isAvatarNotNull = false;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_edit_info;
	}

	@Override
	public void setContentDataView(int layoutResID) {
		// All view access in this class goes through mBinding, which exists only from this call
		// on.
		mBinding = DataBindingUtil.setContentView(this, layoutResID);
	}

	@Override protected void onCreated() {
		studentId = getIntent().getIntExtra("studentId", 0);
		isCompleteInfo = getIntent().getBooleanExtra("isCompletedInfo", false);

		updateView();

		// mPresenter is assigned after updateView, so nothing updateView calls synchronously may
		// use it. The third-party avatar reaches it only through the Glide callback in
		// getUserAvatarBitmap.
		mPresenter = new EditInfoPresenterImpl(this);
		requestPermissionsPresenter = new RequestPermissionsPresenterImpl(this);
		// Only the camera permission is checked here.
		checkPermissionGranted(Manifest.permission.CAMERA);
	}

	@Override protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);

		mBinding.uploadAvatarBt.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// Set again before each pick so the crop result lands on the avatar button rather
				// than the header background.
				uploadType = UPLOAD_AVATAR;
				changeAvatar();
			}
		});

		mBinding.agreementTv.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				Intent intent = new Intent(getContext(), DisplayWebviewActivity.class);
				// The page title is passed as a string resource id, not as text.
				intent.putExtra("url", getUserRuleUrl());
				intent.putExtra("toolbarTitle", R.string.agreement);
				startActivity(intent);
			}
		});

		mBinding.finishBt.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				String nickName = mBinding.nicknameEt.getText().toString();
				int gender = getGender();
				// The nickname gets no check here and is passed as typed, even when empty.
				mPresenter.confirm(studentId, nickName, gender, isAvatarNotNull);
			}
		});
	}

	@Override protected void onStop() {
		super.onStop();
		// Detaches on every stop, which also happens while the camera, gallery or crop app covers
		// this screen.
		mPresenter.detachView();
	}

	@Override public void showSnackbarMessage(String message) {
		ToastUtils.showToast(getContext(), message);
	}

	@Override public Context getContext() {
		return this;
	}

	/**
	 * 检测权限是否授予
	 */
	private void checkPermissionGranted(String permission) {
		// Does nothing when the permission is already granted. On rejection the avatar button
		// stops responding, which blocks both camera and gallery since both are reached only
		// through it, and an indefinite snackbar offers the settings screen.
		if (!requestPermissionsPresenter.isPermissionGranted(permission)) {
			RequestPermissionsPresenterImpl.OnPermissionRejectedListener onPermissionRejectedListener = new RequestPermissionsPresenterImpl.OnPermissionRejectedListener() {
				@Override public void onRejected(String permission) {
					mBinding.uploadAvatarBt.setClickable(false);
					Snackbar.make(mBinding.getRoot(), requestPermissionsPresenter.getRejectMsg(permission),
							Snackbar.LENGTH_INDEFINITE).setAction(R.string.settings, new View.OnClickListener() {
						@Override public void onClick(View v) {
							requestPermissionsPresenter.goSetting();
						}
					}).show();
				}
			};
			requestPermissionsPresenter.requestSinglePermission(permission, onPermissionRejectedListener);
		}
	}

	/**
	 * Each choice starts its activity and then dismisses the dialog; the picture arrives later in
	 * onActivityResult.
	 */
	public void changeAvatar() {
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_change_avatar, null, false);

		final AlertDialog materialDialog = new AlertDialog.Builder(this).setTitle(getString(R.string.upload_image))
				.setView(view)
				.show();

		LinearLayout layoutChangeAvatarCamera = (LinearLayout) view.findViewById(R.id.layout_change_avatar_camera);
		layoutChangeAvatarCamera.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				camera();
				materialDialog.dismiss();
			}
		});

		LinearLayout layoutChangeAvatarGallery = (LinearLayout) view.findViewById(R.id.layout_change_avatar_upload);
		layoutChangeAvatarGallery.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				gallery();
				materialDialog.dismiss();
			}
		});
	}

	/**
	 * 回调结果
	 */
	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Gallery result: the picked image's URI goes straight to crop, and a cancel or missing
		// data does nothing.
		if (requestCode == PHOTO_REQUEST_GALLERY) {// 相册
			if (data != null && resultCode == Activity.RESULT_OK) {
				crop(data.getData());
			}
		} else if (requestCode == PHOTO_REQUEST_CAMERA) {// 相机
			if (resultCode == Activity.RESULT_OK) {
				// Without mounted storage the camera was started with no output file, so there is
				// no photo to crop and only a toast is shown.
				if (hasSdcard()) {
					// A screen made again while the camera was open has no reference yet: the
					// camera's photo is that same file, so it is not deleted.
					if (tempFile == null) {
						tempFile = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
					}
					crop(Uri.fromFile(tempFile));
				} else {
					Toast.makeText(getApplicationContext(), "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
				}
			}

		} else if (requestCode == PHOTO_REQUEST_CUT) {// 裁剪结果
			// The crop activity was told not to return data, so the image is read from imageUri,
			// not from the result intent.
			if (resultCode == Activity.RESULT_OK) {
				try {
					// Makes sure tempFile exists on the gallery path, where camera() never created
					// it.
					createTmpFile();
					if (imageUri != null) {
						Bitmap bitmap = decodeUriAsBitmap(imageUri);

						// Shows the crop on the avatar button, or as the header background for any
						// other upload type.
						if (uploadType == UPLOAD_AVATAR) {
							mBinding.uploadAvatarBt.setImageBitmap(bitmap);
						}
						else {
							BitmapDrawable bd= new BitmapDrawable(getResources(), bitmap);
							mBinding.headerBar.setBackground(bd);
						}

						// The displayed bitmap is written over tempFile before the upload, so the
						// uploaded file matches what is shown.
						BitmapUtils.convertBitmap2File(bitmap, tempFile);
						mPresenter.getPolicyAndUploadFile(tempFile, uploadType);
						isAvatarNotNull = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// super runs for every request code, after this class's own handling.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * gender
	 */
	public int getGender() {
		// Anything other than the male button counts as female, including no selection, whose id
		// is -1.
		int checkedRadioButtonId = mBinding.genderRadioGroup.getCheckedRadioButtonId();
		return mBinding.maleBt.getId() == checkedRadioButtonId ? Constants.MALE : Constants.FEMALE;
	}

	public void gallery() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
	}

	public void camera() {

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		// Without mounted storage the camera is started with no output file, and the result branch
		// then refuses the photo.
		if (hasSdcard()) {
			createTmpFile();
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
		}
		startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
	}

	/**
	 * Asks the system crop activity for a 1:1 square scaled to 640 by 640, saved as JPEG to
	 * imageUri, with face detection off and no bitmap in the result intent.
	 */
	private void crop(Uri uri) {
		// 裁剪图片意图
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 640);
		intent.putExtra("outputY", 640);
		intent.putExtra("output", imageUri);
		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra("noFaceDetection", true); // no face detection
		intent.putExtra("return-data", false);
		// 启动裁剪程序
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	/**
	 * 判断sdcard是否被挂载
	 */
	private boolean hasSdcard() {
		// True only in the mounted read-write state; read-only or removed storage counts as no
		// card.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Skipping super keeps the default back handling from running, so back does not close the
		// screen while info must be completed.
		if (keyCode == KeyEvent.KEYCODE_BACK && isCompleteInfo) {
			showSnackbarMessage(getString(R.string.please_complete_info));
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void uploadImageViewError() {
		// Restores the upload placeholder after a failed upload; no avatar is sent then.
		mBinding.uploadAvatarBt.setImageResource(R.drawable.ic_upload_avatar);
		isAvatarNotNull = false;
	}

	/**
	 * 将Uri解析为Bitmap对象
	 */
	private Bitmap decodeUriAsBitmap(Uri uri) {
		// Returns null when the URI cannot be opened; BitmapFactory also yields null for data it
		// cannot decode.
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		return bitmap;
	}

	/**
	 * 创建临时文件
	 */
	private void createTmpFile() {
		// Only the first call in an instance builds the file and deletes any old copy. Later calls
		// keep the reference and delete nothing, so the camera photo survives until crop reads it.
		if (tempFile == null) {
			tempFile = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
			if (tempFile.exists()) {
				tempFile.delete();
				LogUtils.LOGI(TAG, "temp file exit!");
			}
		}
	}

	private void updateView() {
		// Third-party data, when present, replaces all three intent extras below.
		if (!completeThirdPartyUserData()) {
			// 1. 设置头像
			String avatarUrl = getIntent().getStringExtra("avatarUrl");
			// A non-empty URL is loaded by Glide with the default picture as placeholder, and the
			// flag is set at once, before the load finishes.
			if (!StringUtils.isEmpty(avatarUrl)) {
				Glide.with(getContext())
						.load(avatarUrl)
						.placeholder(R.drawable.ic_default_user_avatar)
						.into(mBinding.uploadAvatarBt);
				isAvatarNotNull = true;
			}
			else {
				mBinding.uploadAvatarBt.setImageResource(R.drawable.ic_default_user_avatar);
				isAvatarNotNull = false;
			}

			// 2. 设置昵称
			mBinding.nicknameEt.setText(getIntent().getStringExtra("nickname"));

			// 3. 设置性别
			int gender = getIntent().getIntExtra("gender", Constants.MALE);
			// A missing gender extra defaults to male; any value other than MALE checks female.
			if (gender == Constants.MALE) {
				mBinding.maleBt.setChecked(true);
				mBinding.femaleBt.setChecked(false);

			}
			else {
				mBinding.femaleBt.setChecked(true);
				mBinding.maleBt.setChecked(false);
			}
		}
	}

	/**
	 * Fixed address of the terms page opened by the agreement link.
	 */
	private String getUserRuleUrl() {
		return "https://mobile.fitness.example/terms.html";
	}

	/**
	 * 完善第三方用户信息
	 */
	private boolean completeThirdPartyUserData() {
		// Returns false when the map extra is missing, so updateView falls back to plain extras.
		// Entries are cast to String, and a missing gender entry throws NullPointerException at
		// equals.
		HashMap userDataMap = (HashMap) getIntent().getSerializableExtra("userDataMap");

		if (userDataMap == null) return false;

		String avatar = (String) userDataMap.get("avatar");
		String nickname = (String) userDataMap.get("nickname");
		String gender = (String) userDataMap.get("gender");

		getUserAvatarBitmap(avatar);
		mBinding.nicknameEt.setText(nickname);
		// "1" selects female; any other string selects male.
		if (gender.equals("1")) {
			mBinding.femaleBt.setChecked(true);
		}
		else {
			mBinding.maleBt.setChecked(true);
		}

		return true;
	}

	/**
	 * 获取用户头像
	 * @param avatar
	 */
	private void getUserAvatarBitmap(String avatar) {
		final String url = avatar;
		// Glide delivers one bitmap through onNext; onCompleted is never called and errors are
		// ignored. Glide's into() must be called on the main thread, so the request starts there.
		Observable.create(new Observable.OnSubscribe<Bitmap>() {
			@Override public void call(final Subscriber<? super Bitmap> subscriber) {

				Glide.with(EditInfoActivity.this)
						.load(url)
						.asBitmap()
						.into(new SimpleTarget<Bitmap>() {
							@Override public void onResourceReady(Bitmap resource,
									GlideAnimation<? super Bitmap> glideAnimation) {
								subscriber.onNext(resource);
							}
						});
			}
		}).observeOn(AndroidSchedulers.mainThread())
		.subscribeOn(AndroidSchedulers.mainThread())
		.subscribe(new Subscriber<Bitmap>() {
			@Override public void onCompleted() {
			}

			@Override public void onError(Throwable e) {

			}

			// Runs the same show, write and upload steps as a crop result, with the upload type
			// fixed to the avatar.
			@Override public void onNext(Bitmap bitmap) {
				mBinding.uploadAvatarBt.setImageBitmap(bitmap);

				createTmpFile();
				BitmapUtils.convertBitmap2File(bitmap, tempFile);
				mPresenter.getPolicyAndUploadFile(tempFile, UPLOAD_AVATAR);
				isAvatarNotNull = true;
			}
		});
	}
}
