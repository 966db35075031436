/*
 * Singleton check that is true for a null string or for one that Commons Lang's isBlank counts as
 * blank, that is, empty or whitespace only.
 */
package a.a.a.a.text;

import org.apache.commons.lang3.StringUtils;

import org.jetbrains.annotations.Nullable;

public final class BlankChecker {
    public static final BlankChecker INSTANCE = new BlankChecker();

    public final boolean isNullOrBlank(@Nullable final String field) {
        return field == null || StringUtils.isBlank(field);
    }
}
