/*
 * Lets the user pick one picture, from the gallery or the camera depending on an intent extra, and
 * returns its file path. onCreated launches the chooser straight away, and onActivityResult
 * resolves the returned URI to a filesystem path in fileRealPath and shows a preview. The up arrow
 * launches the same chooser again. The send menu item returns fileRealPath to the caller under
 * PIC_REAL_PATH. fileRealPath and imgUri are the state shared between launching, receiving the
 * result and sending.
 */
package com.galvetix.galvetix_android.lesson.im.chat.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.app.common.Constants;
import com.galvetix.galvetix_android.base.ui.BaseActivity;
import com.galvetix.galvetix_android.databinding.ActivityChoosePictureBinding;

import java.io.File;

public class ChoosePictureActivity extends BaseActivity {

    public static final int TYPE_ALBUM = 0x00000001;
    public static final int TYPE_CAMERA = 0x00000002;
    public static final String PICTURE_CHOOSE_TYPE = "picture_choose_type";

    private static final int PHOTO_REQUEST_CAMERA = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    public static final String PIC_REAL_PATH = "pic_real_path";

    private Uri imgUri;//照片的Uri

    private int type;//1为相册，2为照相机

    private String fileRealPath;//文件在sd卡上的真实路径

    private ActivityChoosePictureBinding mBinding;

    @Override
    protected void onCreated() {

        // A missing extra gives 0, which finishes the screen. openChooseActivity still runs, but
        // does nothing for 0.
        type = getIntent().getIntExtra(PICTURE_CHOOSE_TYPE, 0);

        if (type == 0) {
            finish();
        }

        openChooseActivity(type);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // The up arrow launches the chooser again instead of leaving, so the user can pick or
        // shoot once more. The title names that action.
        getmActionBarToolbar().setNavigationIcon(R.drawable.ic_up_white);
        getSupportActionBar().setTitle(type==TYPE_ALBUM?R.string.reselection:R.string.retake_photo);
        getmActionBarToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openChooseActivity(type);
            }
        });
    }

    @Override
    public void setContentDataView(int layoutId) {
        mBinding = DataBindingUtil.setContentView(this,layoutId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_picture;
    }

    /**
     * Only TYPE_ALBUM and TYPE_CAMERA start a chooser; any other value is ignored.
     */
    public void openChooseActivity(int type){
        switch (type){
            case TYPE_ALBUM:
                gallery();
                break;
            case TYPE_CAMERA:
                camera();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // For the gallery, a cancel or a missing result closes the screen. A picture with no file
        // path shows nothing and sends nothing; the up arrow picks again.
        if (requestCode == PHOTO_REQUEST_GALLERY) {
            if (data != null && resultCode == RESULT_OK) {
                Uri uri = data.getData();
                fileRealPath = getRealFilePath(getApplicationContext(), uri);
                // A null path clears the preview instead of building a File from null.
                mBinding.chosenPicture.setImageURI(fileRealPath == null ? null : Uri.fromFile(new File(fileRealPath)));
            }else {
                finish();
            }
            return;
        }

        // A camera result that is not OK, such as a cancel, falls through to the finish below.
        if (requestCode == PHOTO_REQUEST_CAMERA && resultCode == RESULT_OK) {
            // Without mounted external storage, the screen shows a toast and closes without
            // setting a result.
            if (hasSdcard()) {
                if (imgUri != null) {
                    // imgUri is a file: URI, so getRealFilePath returns its path directly. It is
                    // set only in camera().
                    fileRealPath = getRealFilePath(getApplicationContext(), imgUri);
                    mBinding.chosenPicture.setImageURI(Uri.fromFile(new File(fileRealPath)));
                }
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.memory_card_not_found), Toast.LENGTH_SHORT).show();
                finish();
            }
            return;
        }
        // Any other request code also closes the screen.
        finish();
    }

    /**
     * 拍照获取图片
     */
    private void camera() {
        Intent startCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // 文件夹不存在则创建
        File imgFolder = new File(Constants.BASE_FILE_PATH);
        if (!imgFolder.exists()) {
            imgFolder.mkdirs();
        }

        // The current time in milliseconds names the file, so each capture gets a new .jpg inside
        // BASE_FILE_PATH.
        String filePath = Constants.BASE_FILE_PATH + "/" + System.currentTimeMillis() + ".jpg";
        imgUri = Uri.fromFile(new File(filePath));

        // EXTRA_OUTPUT makes the camera app write the full image to this file. The result intent
        // may then carry no data, so imgUri is kept in a field for onActivityResult.
        startCamera.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);

        startActivityForResult(startCamera, PHOTO_REQUEST_CAMERA);
    }

    /**
     * 从图库获取图片
     */
    private void gallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
    }

    /**
     * 判断sdcard是否被挂载
     */
    private boolean hasSdcard() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    public String getRealFilePath(final Context context, final Uri uri) {
        // Null in gives null out. A URI with no scheme or a file: scheme yields its path. A
        // content: URI is queried for the "_data" column of its first row. Any other scheme, an
        // empty cursor or a missing column yields null.
        if (null == uri)
            return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            final String[] proj = { "_data" };
            final Cursor cursor = context.getContentResolver().query(uri,
                    proj, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    final int index = cursor
                            .getColumnIndex("_data");
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }
        return data;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_choose_pic, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Send returns RESULT_OK with the path under PIC_REAL_PATH only when a picture resolved to
        // a file; otherwise it returns RESULT_CANCELED. The screen closes either way.
        switch (item.getItemId()) {
            case R.id.menu_send:
                Intent intent = new Intent();
                if (fileRealPath != null) {
                    intent.putExtra(PIC_REAL_PATH, fileRealPath);
                    setResult(RESULT_OK,intent);
                }else{
                    setResult(RESULT_CANCELED);
                }
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
