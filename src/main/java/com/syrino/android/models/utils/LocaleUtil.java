package com.syrino.android.models.utils;

import com.syrino.android.R;
import com.syrino.android.TechDebt;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.presenters.utils.OsUtil;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class LocaleUtil {

    public static final String DEFAULT_LANGUAGE_IETF = "en-US";
    public static final int DEFAULT_SUBUNIT = 100;

   /**
    * Converts a currency value in terms of the subunits of the given currency into a localized, human readable
    * currency amount (e.g. 100 cents to $1.00)
    *
    * @param isoCurrencyCode ISO-4217 currency code
    * @param amount    Amount in subunits
    * @param includeSymbol If true, will prepend the currency symbol (e.g. $)
    * @param includeCountryCode If true, will include the ISO currency code (e.g. USD)
    * @param subunit The subunit of the currency (e.g. 100 for dollars to cents)
    * @return Localized amount with currency symbols
    */
    public static MNString formatCurrency(String isoCurrencyCode, int amount, boolean includeSymbol, boolean includeCountryCode, int subunit) {
        Currency currency;
        NumberFormat formatter;

        try {
            currency = Currency.getInstance(isoCurrencyCode);
        } catch (Exception e) {
            // An invalid or null code falls back to the app language's currency. This can still
            // throw if that locale has no country.
            currency = Currency.getInstance(getEffectiveLocale());
        }

        if (includeSymbol) {
            formatter = NumberFormat.getCurrencyInstance(Locale.getDefault());
        } else {
            formatter = NumberFormat.getInstance(Locale.getDefault());
        }

        // The fraction digits come from the subunit, so 100 gives 2 and 1000 gives 3. A subunit
        // that is not a power of ten is floored, so 50 gives 1.
        int decimal = (int) Math.floor(Math.log10(subunit));

        formatter.setMinimumFractionDigits(decimal);
        formatter.setMaximumFractionDigits(decimal);

        formatter.setCurrency(currency);

        // The float conversion loses precision for large amounts, above about 2^24 subunits.
        String compiledString = formatter.format((float) amount / subunit);

        if (includeCountryCode) {
            // This path calls toUpperCase on the original code, so a null code throws here even
            // after the fallback above.
            return MNString.fromStringRes(R.string.money_with_currency_template, compiledString, isoCurrencyCode.toUpperCase());
        } else {
            return MNString.fromString(compiledString);
        }
    }

    /**
     * Given a supported app language, returns a Locale instance
     * @return Locale instance or implicit NPE
     */
    public static Locale getEffectiveLocale() {
        Locale locale;
        String localeString = getEffectiveLanguageTag();
        // Without a '-', the whole tag is used as the language, so "fr" becomes Locale("fr").
        locale = new Locale(localeString);

        if( localeString.contains("-") ) {
            // Split the tag into language, country and variant parts
            String[] locales = localeString.split("-");
            if( locales.length > 2 ) {
                locale = new Locale(locales[0], locales[1], locales[2]);
            } else if( locales.length > 1 ) {
                locale = new Locale(locales[0], locales[1]);
            } else if( locales.length == 1 ) {
                locale = new Locale(locales[0]);
            }
        }
        return locale;
    }



    /**
     * Returns the tag of the phone's primary locale.
     */
    public static String getPhoneLocaleTag() {
        if(OsUtil.isNougatOrAbove()){
            // On Nougat and later the first entry of the locale list is the primary locale.
            return MBApplication.getMainActivity().getResources().getConfiguration().getLocales().get(0).toString();
        } else {
            return MBApplication.getMainActivity().getResources().getConfiguration().locale.toString();
        }
    }


    public static String getCurrencySymbol(String isoCurrencyCode) {
        try {
            return Currency.getInstance(isoCurrencyCode).getSymbol();
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    public static String getEffectiveLanguageTag() {
        return TechDebt.resolveString(R.string.language);
    }

    public static boolean isDefaultLanguageSelected() {
        return StringUtils.equalsIgnoreCase(DEFAULT_LANGUAGE_IETF, LocaleUtil.getEffectiveLanguageTag());
    }

    public static boolean isEnglish() {
        return StringUtils.startsWithIgnoreCase(getEffectiveLanguageTag(), "en");
    }
}
