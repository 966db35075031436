/*
 * Wraps a post record for display code, tracking whether a real record was supplied and
 * precomputing its tag list and event view in the constructor. Getters mostly read the record
 * directly, while getType and getPollType normalize free-form type strings into a fixed set of
 * lowercase names that the isType and isAnyOf checks compare against. Tag lookups scan the
 * precomputed list, and the crop check compares the image aspect ratio with configured bounds.
 */
package com.syrino.android.data.models;

import androidx.annotation.Nullable;

import com.syrino.android.app.managers.AppConfig;
import com.syrino.android.data.json.AssetData;
import com.syrino.android.data.json.EmbeddedLinkData;
import com.syrino.android.data.json.EventData;
import com.syrino.android.data.json.PostData;
import com.syrino.android.data.json.TagData;
import com.syrino.android.extensions.StringKt;
import com.syrino.android.models.utils.MemberUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class Post implements Serializable
{
    public PostData postData;
    /**
     * True only when the constructor received null; set once and never changed.
     */
    private boolean mIsEmpty;
    private Event mEvent;
    private List<Tag> mTags;

    public Post()
    {
        this(null);
    }

    public Post(@Nullable PostData postData)
    {
        mTags = new ArrayList<>();

        // A null record is replaced by a default one so getters can read fields without null
        // checks, while mIsEmpty remembers the substitution.
        if (postData == null)
        {
            mIsEmpty = true;
            this.postData = new PostData();
        }
        else
        {
            mIsEmpty = false;
            this.postData = postData;

            if (!this.postData.tags.isEmpty())
            {
                for (TagData tagData : this.postData.tags)
                {
                    mTags.add(Tag.create(tagData));
                }
            }
        }

        // mEvent is never null: non-event posts, including the null case, get an event wrapping a
        // default record.
        if (postData instanceof EventData)
        {
            mEvent = new Event((EventData) this.postData);
        }
        else
        {
            mEvent = new Event(new EventData());
        }
    }

    public boolean isUserFollowingCreator()
    {
        return User.current().hasFollowedMember(this.postData.creator);
    }

    @Nullable
    public Tag getOwningSpaceTag()
    {
        // Looks up the tag by that fixed identifier; returns null when no tag matches it.
        return getTag("SolmeBex");
    }

    @Nullable
    public Tag getTag(String... tagIdentifiers)
    {
        // Returns the first tag in list order that isAnyType accepts, or null if none does.
        for (Tag tag : this.getTags())
        {
            if (tag.isAnyType(tagIdentifiers))
            {
                return tag;
            }
        }
        return null;
    }

    public EmbeddedLinkData getEmbeddedLink()
    {
        // Returns a fresh default link instead of the stored one when the stored link is empty.
        return this.hasEmbeddedLink() ? this.postData.embeddedLink : new EmbeddedLinkData();
    }

    public String getEmbeddedLinkImage()
    {
        return postData.embeddedLink.imageUrl;
    }

    public Event getEvent()
    {
        return mEvent;
    }

    public float getMainImageAspectRatio()
    {
        return this.postData.mainImageAspectRatio;
    }

    public AssetData getMainImageAsset()
    {
        return AssetData.createImageAssetFromPost(this.postData);
    }

    public String getMainImageUrl()
    {
        return this.postData.mainImageUrl;
    }

    public String getPollType()
    {
        // Matching ignores case, so "List" returns "list"; any unrecognized value returns an empty
        // string.
        switch (postData.pollType.toLowerCase())
        {
            case "percentage":
                return "percentage";
            case "list":
                return "list";
            case "continuous":
                return "continuous";
            default:
                return "";
        }
    }

    public List<Tag> getTags()
    {
        return mTags;
    }

    public String getText()
    {
        return this.postData.text;
    }

    public String getTitle()
    {
        return this.postData.title;
    }

    public String getCreatorAvatarUrl()
    {
        return this.postData.creator.avatarUrl;
    }

    public String getCreatorName()
    {
        return MemberUtil.getFullName(this.postData.creator);
    }

    public String getType()
    {
        // An empty record always reads as a prompt, whatever its type field holds.
        if (this.postData.isEmpty())
        {
            return "prompt";
        }

        switch (this.postData.type.toLowerCase())
        {
            case "prompt":
            case "article":
            case "tip":
            case "poll":
            case "event":
            case "space_page":
            case "event_page":
            case "introduction":
                return this.postData.type.toLowerCase();
            // Unrecognized types fall back to article; a type of "Poll" returns "poll".
            default:
                return "article";
        }
    }

    public boolean hasEmbeddedLink()
    {
        return !this.postData.embeddedLink.isEmpty();
    }

    public boolean hasEmbeddedLinkImage()
    {
        return hasEmbeddedLink() && StringUtils.isNotBlank(postData.embeddedLink.imageUrl);
    }

    public boolean hasMainImageUrl()
    {
        return StringUtils.isNotBlank(this.postData.mainImageUrl);
    }

    public boolean hasQuestionTag()
    {
        return getTag("Question") != null;
    }

    public boolean hasText()
    {
        return StringUtils.isNotBlank(this.postData.text);
    }

    public boolean isAnyOfPollTypes(String... types)
    {
        return StringKt.isEqualAny(this.getPollType(), types);
    }

    public boolean isAnyOfTypes(String... pollTypes)
    {
        // Compares the normalized result of getType against each given value.
        return StringKt.isEqualAny(this.getType(), pollTypes);
    }

    public boolean isEmpty()
    {
        return mIsEmpty;
    }

    public boolean isNotEmpty()
    {
        return !mIsEmpty;
    }

    public boolean isType(String postType)
    {
        return this.getType().equals(postType);
    }

    public boolean isMainImageCropped()
    {
        float ratio = getMainImageAspectRatio();
        float min = AppConfig.getMinimumImageCroppingAspectRatio();
        float max = AppConfig.getMaximumImageCroppingAspectRatio();

        // Both bounds are inclusive; with bounds of 0.8 and 1.25, a ratio of 1.0 returns true and
        // 1.5 returns false.
        return (ratio >= min && ratio <= max);
    }
}
