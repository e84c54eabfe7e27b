/*
 * Binding adapter that loads a country flag URL with Glide, showing the default avatar drawable
 * while loading, and hides the view when no URL is given.
 */
package com.galvetix.galvetix_android.app.common;

import android.databinding.BindingAdapter;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galvetix.galvetix_android.R;

public class CountryImageLoader {

    @BindingAdapter("countryFlagUrl")
    public static void loadCountryFlag(ImageView imageView, String countryFlagUrl) {
        // Null or empty hides the view as GONE, so the empty result ConvertUtils.getCountryFlagUrl
        // gives for id 0 takes no layout space.
        if (null != countryFlagUrl && !countryFlagUrl.isEmpty()) {
            imageView.setVisibility(View.VISIBLE);
            Glide
                    .with(imageView.getContext())
                    .load(countryFlagUrl)
                    .placeholder(R.drawable.ic_default_user_avatar)
                    .into(imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

}
