/*
 * Helpers for hour strings, flag URLs, resource formatting and empty checks.
 */
package com.galvetix.galvetix_android.base.common;

public class StringUtils {
    public static String secondToHour(int second){
        // Example: 5400 seconds gives "1.5"; the default locale's decimal separator is used.
        return String.format("%.1f", second/3600.0f);
    }

    public static String getCountryFlagUrl(int countryId) {
        return countryId == 0 ?  "" :  String.format("http://static1.cdn-host.example/img/flags/%s.png", countryId);
    }
    /**
     * The second argument is itself a string resource ID, resolved and inserted as the format
     * argument.
     */
    public static String formatString(int resId, int args) {
        return formatString(resId, ResourceUtils.getString(args));
    }
    public static String formatString(int resId, String args) {
        return String.format(ResourceUtils.getString(resId), args);
    }
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
