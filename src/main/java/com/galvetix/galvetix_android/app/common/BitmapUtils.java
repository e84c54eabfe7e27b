/*
 * Saves a Bitmap as a PNG file and supplies data-binding adapters that load a URL into an
 * ImageView with Glide, caching on disk and showing a gray placeholder while loading. The list and
 * detail adapters use a custom target that, once the bitmap arrives, resizes the view to the full
 * screen width with the bitmap's aspect ratio before showing it. The grid and plain gallery
 * adapters hand the view straight to Glide and leave its size alone.
 */
package com.galvetix.galvetix_android.app.common;

import android.databinding.BindingAdapter;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.base.common.UI;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class BitmapUtils {


    /**
     * Returns true only when the whole PNG was written; any exception gives false, and a file
     * created before the failure stays on disk.
     */
    public static boolean convertBitmap2File(Bitmap bitmap, File file) {
        boolean result = false;
        try {
            // Does nothing if the file already exists; the stream opened below truncates and
            // overwrites it either way.
            file.createNewFile();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument 0 is ignored; the encoded bytes are held in
            // memory and written in one call.
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, bos);
            byte[] bitmapdata = bos.toByteArray();
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(bitmapdata);
                fos.flush();
            } finally {
                // Runs even when write or flush throws, and the exception still reaches the outer
                // catch.
                fos.close();
            }

            result = true;
        } catch (Exception e) {
            result = false;
        }

        return result;
    }

    @BindingAdapter("listGalleryImgUrl")
    public static void loadListGalleryImage(final ImageView imageView, String url) {
        Glide.with(imageView.getContext())
                .load(url)
                .asBitmap()
                .placeholder(R.drawable.bg_gallery_detail_gray)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {

                        // Scales the height by the factor that stretches the width to the screen:
                        // a 540x720 bitmap on a 1080-pixel screen gives ratio 2.0 and height 1440.
                        // The cast truncates, so 1000x333 on 1080 gives 359.64, stored as 359.
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        int screenWidth = UI.getInstance().getScreenWidth();
                        float ratio = screenWidth * 1.0f / width;
                        height = (int) (ratio * height);

                        // The view's existing params are changed in place and set again so the new
                        // size triggers a layout pass.
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        layoutParams.width = screenWidth;
                        layoutParams.height = height;
                        imageView.setLayoutParams(layoutParams);
                        imageView.setImageBitmap(resource);

                        // Posted so the redraw runs after the current message, once the new layout
                        // and bitmap are in place.
                        imageView.post(new Runnable() {
                            @Override
                            public void run() {
                                imageView.invalidate();
                            }
                        });

                        Log.d("image_wh", "onBitmapLoaded: width = " + layoutParams.width + " height = " + layoutParams.height);
                    }
                });
    }

    /**
     * Does not call dontAnimate, so Glide's default transition applies when the bitmap replaces
     * the placeholder.
     */
    @BindingAdapter("gridGalleryImgUrl")
    public static void loadGridGallryImage(ImageView imageView, String url) {
        Glide.with(imageView.getContext())
                .load(url)
                .asBitmap()
                .placeholder(R.drawable.bg_gallery_wrap_gray)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * Same load as the grid adapter but with dontAnimate, so the bitmap swaps in with no
     * transition, and with the detail placeholder.
     */
    @BindingAdapter("galleryImageUrl")
    public static void loadGalleryImage(ImageView imageView, String url) {
        Glide.with(imageView.getContext())
                .load(url)
                .asBitmap()
                .dontAnimate()
                .placeholder(R.drawable.bg_gallery_detail_gray)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * Repeats the full-width sizing of loadListGalleryImage and adds dontAnimate; a change to the
     * sizing rule needs making in both.
     */
    @BindingAdapter("galleryDetailUrl")
    public static void loadGalleryDetailImage(final ImageView imageView, String url) {
        Glide.with(imageView.getContext())
                .load(url)
                .asBitmap()
                .dontAnimate()
                .placeholder(R.drawable.bg_gallery_detail_gray)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {

                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        int screenWidth = UI.getInstance().getScreenWidth();
                        float ratio = screenWidth * 1.0f / width;
                        height = (int) (ratio * height);

                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        layoutParams.width = screenWidth;
                        layoutParams.height = height;
                        imageView.setLayoutParams(layoutParams);
                        imageView.setImageBitmap(resource);

                        imageView.post(new Runnable() {
                            @Override
                            public void run() {
                                imageView.invalidate();
                            }
                        });


                        Log.d("image_wh", "onBitmapLoaded: width = " + layoutParams.width + " height = " + layoutParams.height);
                    }
                });

    }
}
