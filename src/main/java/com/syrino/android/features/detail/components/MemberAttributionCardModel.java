/*
 * Holds the display values for a member attribution card, such as name, bio, avatar URL, segment,
 * follow state and action visibility. updateFromMember fills all of them from a MemberData and its
 * owning space in one call. Each setter returns this for chaining, and the has* checks treat null,
 * empty and whitespace-only strings as absent.
 */
package com.syrino.android.features.detail.components;

import com.syrino.android.app.models.spaces.api.OwnableSpace;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.data.json.MemberData;
import com.syrino.android.data.models.User;
import com.syrino.android.extensions.PersonThinDataKt;
import com.syrino.android.models.utils.MemberUtil;
import com.syrino.android.ui.components.todo_base.BaseComponentModel;

import org.apache.commons.lang3.StringUtils;

public class MemberAttributionCardModel extends BaseComponentModel<MemberAttributionCardModel>
{
    /**
     * When set, this is the member that follow and chat actions act on. hasActions also requires
     * it to be non-null.
     */
    public MemberData member;

    public String name;
    public String bio;
    public String avatarUrl;
    /**
     * Starts as MNString.EMPTY rather than null, so hasSegment can be called on a model that was
     * never updated.
     */
    public MNString segment = MNString.EMPTY;

    public boolean following;
    public boolean actionsVisible;

    /**
     * For the specified member, sets all fields from the member & owning space/community, and
     * turns on action buttons when the profile is not the current user's
     */
    public MemberAttributionCardModel updateFromMember( MemberData member, OwnableSpace owningSpace)
    {
        this.member = member;

        this.setAvatarUrl(member.avatarUrl);
        this.setName(MemberUtil.getFullName(member));
        // The segment is set to the attribution title that getAttributionTitleWithFallback derives
        // from the member and the owning space, skipping the string-based setSegment.
        this.segment = PersonThinDataKt.getAttributionTitleWithFallback(member, owningSpace);
        this.setBio(member.miniBio);
        // Action buttons are turned off when the member is the current user.
        this.showActions(!User.current().isSelf(member));
        this.setFollowing(User.current().hasFollowedMember(member));
        return this;
    }

    public String getAvatarUrl()
    {
        return avatarUrl;
    }

    public String getBio()
    {
        return bio;
    }

    public MemberData getMemberObject()
    {
        return member;
    }

    public String getName()
    {
        return name;
    }

    public MNString getSegment()
    {
        return segment;
    }

    public boolean hasActions()
    {
        // Both conditions must hold. A model built only through setters, with showActions(true)
        // but no member, still reports no actions.
        return actionsVisible && hasMemberObject();
    }

    public boolean hasAvatarUrl()
    {
        // Uses StringUtils.isNotBlank, so null, "" and "  " all count as having no avatar.
        return StringUtils.isNotBlank(avatarUrl);
    }

    public boolean hasBio()
    {
        return StringUtils.isNotBlank(bio);
    }

    public boolean hasMemberObject()
    {
        return member != null;
    }

    public boolean hasSegment()
    {
        return segment.isNotBlank();
    }

    public boolean isFollowing()
    {
        return following;
    }

    public MemberAttributionCardModel setAvatarUrl( String avatarUrl )
    {
        this.avatarUrl = avatarUrl;
        return this;
    }

    public MemberAttributionCardModel setBio( String bio )
    {
        this.bio = bio;
        return this;
    }

    public MemberAttributionCardModel setFollowing( boolean following )
    {
        this.following = following;
        return this;
    }

    public MemberAttributionCardModel setName( String name )
    {
        this.name = name;
        return this;
    }

    public MemberAttributionCardModel setSegment( String segment )
    {
        // Wraps a plain string with MNString.fromString, the same type updateFromMember stores
        // directly.
        this.segment = MNString.fromString(segment);
        return this;
    }

    public MemberAttributionCardModel showActions( boolean actionsVisible )
    {
        this.actionsVisible = actionsVisible;
        return this;
    }
}
