/*
 * Builds a sorted JSON list of country calling codes from libphonenumber's region data.
 * getCountryCodeList collects name and code pairs, sorts them by name, then turns each pair into a
 * JSON object. Nothing is cached, so each call repeats the work.
 */
package com.galvetix.galvetix_android.app.common;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The world's country calling codes, one entry per region that libphonenumber supports.
 */
public class CountryCodeList {

    /**
     * Each entry is {"name": the region's display name, "dial_code": "+" and its calling code},
     * for example {"name": "China", "dial_code": "+86"}. Names are in the default locale and
     * sorted in its collation order.
     */
    public JSONArray getCountryCodeList() {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        List<String[]> entries = new ArrayList<>();
        for (String region : util.getSupportedRegions()) {
            // An empty language together with the region code yields just that region's name, in
            // the device's current language.
            String name = new Locale("", region).getDisplayCountry();
            // Regions that share a calling code each get their own entry, so the United States and
            // Canada both carry +1.
            entries.add(new String[]{name, "+" + util.getCountryCodeForRegion(region)});
        }
        // The pairs are sorted before any JSON is built, because JSONArray has no sort. Collator
        // orders names by the locale's rules instead of by raw character codes.
        final Collator collator = Collator.getInstance();
        Collections.sort(entries, new Comparator<String[]>() {
            @Override
            public int compare(String[] a, String[] b) {
                return collator.compare(a[0], b[0]);
            }
        });
        JSONArray array = new JSONArray();
        for (String[] entry : entries) {
            JSONObject item = new JSONObject();
            try {
                item.put("name", entry[0]);
                item.put("dial_code", entry[1]);
            } catch (JSONException e) {
                // put only throws for a null key or a non-finite number, neither of which occurs.
                throw new IllegalStateException(e);
            }
            array.put(item);
        }
        return array;
    }
}
