package com.belrozo.videobox.util;

import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Emergency number check used when the engine's phone number helper is not available: the number,
 * without its country code, is compared with the common emergency numbers.
 */
public class LibPNWrapper {
    private static final Set<String> CHINA_NUMBERS = new HashSet<>(Arrays.asList("110", "119", "120", "122"));
    private static final Set<String> COMMON_NUMBERS = new HashSet<>(Arrays.asList("112", "911", "999", "000", "110", "119", "118", "08"));

    public static boolean isEmergencyNumber(@Nullable String number, @Nullable String countryCode) {
        if (number == null) {
            return false;
        }
        String digits = number.replaceAll("[^0-9+]", "");
        String code = countryCode == null ? "" : countryCode.replace("+", "");
        if (!code.isEmpty() && digits.startsWith("+" + code)) {
            digits = digits.substring(code.length() + 1);
        } else if (digits.startsWith("+")) {
            digits = digits.substring(1);
        }
        return "86".equals(code) ? CHINA_NUMBERS.contains(digits) : COMMON_NUMBERS.contains(digits);
    }
}
