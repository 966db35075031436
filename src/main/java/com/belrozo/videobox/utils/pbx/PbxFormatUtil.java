package com.belrozo.videobox.utils.pbx;

import android.telephony.PhoneNumberUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

public class PbxFormatUtil {
    /**
     * The number formatted for the device's country; short numbers (extensions) and, unless
     * formatExtension, numbers of five digits or fewer are returned as they are.
     */
    @NonNull
    public static String formatPhoneNumber(@Nullable String number, boolean formatExtension) {
        if (number == null) {
            return "";
        }
        if (!formatExtension && number.length() <= 5) {
            return number;
        }
        String formatted = PhoneNumberUtils.formatNumber(number, Locale.getDefault().getCountry());
        return formatted == null ? number : formatted;
    }
}
