/*
 * Adapts a member record to the mention library's Mentionable interface, computing the full name
 * once at construction and reading every other value from the wrapped member. It travels through
 * Parcels by writing itself as a single Serializable, and empty() supplies a placeholder around a
 * default member.
 */
package com.syrino.android.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.linkedin.android.spyglass.mentions.Mentionable;
import com.syrino.android.data.json.MemberData;
import com.syrino.android.models.utils.MemberUtil;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

public class MemberMention implements Serializable, Mentionable
{
    private String mFullName;
    private MemberData mData;

    public MemberMention(MemberData member)
    {
        mData = member;
        mFullName = MemberUtil.getFullName(member);
    }

    public String getAvatarUrl()
    {
        return mData.avatarUrl;
    }

    public String getFullName()
    {
        return mFullName;
    }

    public long getMemberId()
    {
        return mData.id;
    }

    // MENTIONABLE

    @Override
    public MentionDeleteStyle getDeleteStyle()
    {
        // Members with a blank last name are removed in one step; others allow partial deletion of
        // the name.
        return StringUtils.isBlank(mData.lastName)
            ? MentionDeleteStyle.FULL_DELETE
            : MentionDeleteStyle.PARTIAL_NAME_DELETE;
    }

    @NonNull
    @Override
    public String getTextForDisplayMode(MentionDisplayMode mode)
    {
        // Any mode other than FULL or PARTIAL yields an empty string.
        switch (mode)
        {
            case FULL:
                return mFullName;
            case PARTIAL:
                return mData.firstName;
            default:
                return "";
        }
    }

    // SUGGESTIBLE

    @Override
    public int getSuggestibleId()
    {
        // Folds the 64-bit id into an int by XORing its high and low halves; for id 5 the high
        // half is 0, giving 5.
        return (int) (mData.id ^ (mData.id >>> 32));
    }

    @Override
    public String getSuggestiblePrimaryText()
    {
        return mFullName;
    }

    // PARCELABLE

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Writes the whole object as one Serializable value, which createFromParcel reads back and
        // casts.
        dest.writeSerializable(this);
    }

    public static final Parcelable.Creator<MemberMention> CREATOR = new Parcelable.Creator<MemberMention>()
    {
        @Override
        public MemberMention createFromParcel(Parcel in)
        {
            return (MemberMention) in.readSerializable();
        }

        @Override
        public MemberMention[] newArray(int size)
        {
            return new MemberMention[size];
        }
    };

    // STATIC

    public static MemberMention empty()
    {
        return new MemberMention(new MemberData());
    }
}
