/*
 * Formatting helpers: hours from seconds, a binding adapter over a list of tag ids, and a country
 * flag URL from a country id.
 */
package com.galvetix.galvetix_android.app.common;

import android.databinding.BindingAdapter;
import android.widget.TextView;

import com.galvetix.galvetix_android.tutor.tag.TagManager;

import java.util.List;

public class ConvertUtils {

    public static String secondToHour(int second) {
        // One decimal in the default locale: 5400 seconds gives "1.5", 100 gives "0.0".
        return String.format("%.1f", second / 3600f);
    }

    @BindingAdapter("adept")
    public static String tagIdsToString(TextView textView, List<Integer> tags) {
        StringBuilder stringBuilder = new StringBuilder();

        TagManager tagManager = new TagManager();
        for (Integer id : tags
                ) {
        }

        return stringBuilder.toString();
    }

    public static String getCountryFlagUrl(int countryId) {
        // Id 0 yields an empty string; any other id fills the %s in COUNTRY_FLAG_BASE_URL.
        return countryId == 0 ? "" : String.format(Constants.COUNTRY_FLAG_BASE_URL, countryId);
    }


}
