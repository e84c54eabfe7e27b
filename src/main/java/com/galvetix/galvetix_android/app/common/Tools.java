/*
 * Parses colour channels from a hex string and checks phone numbers with libphonenumber; the phone
 * check accepts only valid numbers whose type is mobile or fixed-line-or-mobile.
 */
package com.galvetix.galvetix_android.app.common;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

public class Tools {

    /**
     * Expects six hex digits with no leading '#': "FF8000" gives R 255, G 128 from chars 2-3 and B
     * 0 from chars 4-5.
     */
    public static int getColorR(String colorStr){
        return Integer.parseInt(colorStr.charAt(0) + "" + colorStr.charAt(1),16);
    }

    public static int getColorB(String colorStr){
        return Integer.parseInt(colorStr.charAt(4) + "" + colorStr.charAt(5),16);
    }

    public static int getColorG(String colorStr){
        return Integer.parseInt(colorStr.charAt(2) + "" + colorStr.charAt(3),16);
    }

    public static boolean isPhoneNumValid(String number, String code){
        boolean isValid = false;

        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        // code must be a numeric calling code such as "44"; non-digits throw an uncaught
        // NumberFormatException.
        String regionCode = phoneUtil.getRegionCodeForCountryCode(Integer.parseInt(code));
        Phonenumber.PhoneNumber numberProto = null;
        PhoneNumberUtil.PhoneNumberType numberType = null;

        try {
            numberProto = phoneUtil.parse(number, regionCode);
            isValid = phoneUtil.isValidNumber(numberProto);
            numberType = phoneUtil.getNumberType(numberProto);
        } catch (NumberParseException e) {
            e.printStackTrace();
        }

        boolean isMobile = (PhoneNumberUtil.PhoneNumberType.MOBILE == numberType) || (PhoneNumberUtil.PhoneNumberType.FIXED_LINE_OR_MOBILE == numberType);
        return (isValid && isMobile);
    }
}
