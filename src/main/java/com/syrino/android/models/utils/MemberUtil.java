/*
 * Null-tolerant readers for MemberData names, location, segment and role. They return empty
 * strings in place of null or blank values.
 */
package com.syrino.android.models.utils;

import android.text.TextUtils;

import com.syrino.android.data.json.MemberData;

import org.apache.commons.lang3.StringUtils;

public class MemberUtil {
    public static String getFirstName(MemberData member) {
        if (member == null) return "";
        return StringUtils.isBlank(member.firstName) ? "" : member.firstName;
    }

    public static String getFullName(MemberData member) {
        // Joins first and last name with a space and then trims, so a missing last name gives "A"
        // rather than "A ", and when both are missing the result is "".
        return TextUtils.join(" ",
                new String[] { MemberUtil.getFirstName(member), MemberUtil.getLastName(member) }
                ).trim();
    }

    public static String getLastName(MemberData member) {
        if (member == null) return "";
        return StringUtils.isBlank(member.lastName) ? "" : member.lastName;
    }

    public static String getLocation(MemberData member) {
        if (member == null || StringUtils.isBlank(member.location)) return "";
        return member.location;
    }

    public static boolean hasLocation(MemberData member) {
        return member != null && StringUtils.isNotBlank(member.location);
    }

    public static boolean hasSegment(MemberData member) {
        // True when the segment is non-empty with a non-blank title, or when the member is a host
        // or moderator whatever the segment; && binds tighter than ||.
        return member != null &&
                (!member.segment.isEmpty() && StringUtils.isNotBlank(member.segment.title) || MemberUtil.isHostOrModerator(member));
    }

    public static boolean isHostOrModerator(MemberData member) {
        // The role check ignores case, so "Host" also matches.
        return member != null && StringUtils.isNotBlank(member.role) && (member.role.toLowerCase().equals("host") || member.role.toLowerCase().equals("moderator"));
    }
}
