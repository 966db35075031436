/*
 * Holds what an ActionCardComponent shows: title, subtitle and button text as MNString values, an
 * optional button image, a divider flag and one picture selected by pictureType. Setters return
 * this for chaining. Each picture setter both stores its value and switches pictureType, so the
 * last one called decides what the component displays. The has... checks work out visibility from
 * these fields, and the component reads them when it populates and renders.
 */
package com.syrino.android.features.detail.components;

import androidx.annotation.DrawableRes;
import androidx.annotation.IntDef;
import androidx.annotation.StringRes;

import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.data.json.PostData;
import com.syrino.android.features.course.CourseHelper;
import com.syrino.android.features.feed.cards.post.course.CourseItemCard;
import com.syrino.android.ui.components.todo_base.BaseComponentModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ActionCardModel extends BaseComponentModel<ActionCardModel>
{
    public MNString titleText    = MNString.EMPTY;
    public MNString subTitleText = MNString.EMPTY;
    public MNString buttonText   = MNString.EMPTY;

    /**
     * Only the field that matches pictureType is read; the others may still hold values from
     * earlier setters.
     */
    public String  pictureEmoji;
    public String  pictureUrl;
    @DrawableRes
    public int     pictureResId;
    /**
     * Null means no image. A non-null value makes hasButton true and takes precedence over
     * buttonText in the component.
     */
    public Integer buttonImage   = null;

    /**
     * Defaults to true, so a card shows its divider unless setHasDivider(false) is called.
     */
    public boolean divider = true;

    public
    @PictureType int pictureType = PictureType.NONE;

    //----------------------------------------------------------------------------------------------
    //region Constructor(s)
    //----------------------------------------------------------------------------------------------
    public ActionCardModel()
    {
        super();
    }
    //endregion

    //----------------------------------------------------------------------------------------------
    //region Setter Helper(s)
    //----------------------------------------------------------------------------------------------
    public ActionCardModel setButtonImage(@DrawableRes int buttonImage)
    {
        this.buttonImage = buttonImage;
        return this;
    }

    public ActionCardModel setButtonText(String buttonText)
    {
        this.buttonText = MNString.fromString(buttonText);
        return this;
    }

    public ActionCardModel setButtonText(MNString buttonText)
    {
        this.buttonText = buttonText;
        return this;
    }

    public ActionCardModel setHasDivider(boolean divider)
    {
        this.divider = divider;
        return this;
    }

    /**
     * Example: calling setPictureUrl(url) and then setPictureEmoji(e) leaves pictureType as EMOJI,
     * and the url is ignored.
     */
    public ActionCardModel setPictureEmoji(String pictureEmoji)
    {
        this.pictureEmoji = pictureEmoji;
        this.pictureType = PictureType.EMOJI;
        return this;
    }

    public ActionCardModel setPictureResId(@DrawableRes int pictureResId)
    {
        this.pictureResId = pictureResId;
        this.pictureType = PictureType.RESOURCE_IMAGE;
        return this;
    }

    public ActionCardModel setPictureUrl(String pictureUrl)
    {
        this.pictureUrl = pictureUrl;
        this.pictureType = PictureType.SERVER_IMAGE;
        return this;
    }

    /**
     * Turns the card into a completion notice with no picture, no button and a title from
     * CourseHelper for the node; the subtitle and divider keep whatever they had.
     */
    public ActionCardModel setStateLessonCompleted(long nodeId, CourseItemCard itemCard, PostData locallyStoredPost)
    {
        this.removePicture();
        MNString title = CourseHelper.getActionCardTitle(nodeId, itemCard, locallyStoredPost);
        this.setTitleText(title);
        this.removeButton();
        return this;
    }

    public ActionCardModel setSubTitleText(@StringRes int subTitleText)
    {
        this.subTitleText = MNString.fromStringRes(subTitleText);
        return this;
    }

    public ActionCardModel setSubTitleText(MNString subTitleText)
    {
        this.subTitleText = subTitleText;
        return this;
    }

    public ActionCardModel setTitleText(@StringRes int titleText)
    {
        this.titleText = MNString.fromStringRes(titleText);
        return this;
    }

    public ActionCardModel setTitleText(MNString titleText)
    {
        this.titleText = titleText;
        return this;
    }
    //endregion

    //----------------------------------------------------------------------------------------------
    //region Remover(s)
    //----------------------------------------------------------------------------------------------
    public ActionCardModel removeButton()
    {
        // Both button sources are cleared, because hasButton stays true if either one remains.
        this.buttonText = MNString.EMPTY;
        this.buttonImage = null;
        return this;
    }

    public ActionCardModel removePicture()
    {
        // Only the type is reset; the stored url, emoji and resource id stay but are no longer
        // read.
        this.pictureType = PictureType.NONE;
        return this;
    }

    public ActionCardModel removeSubtitle()
    {
        subTitleText = MNString.EMPTY;
        return this;
    }
    //endregion

    //----------------------------------------------------------------------------------------------
    //region Getter(s)
    //----------------------------------------------------------------------------------------------
    public Integer getButtonImage() { return buttonImage; }
    public MNString getButtonText() { return buttonText; }
    public String getPictureEmoji() { return pictureEmoji; }
    public int getPictureResId()    { return pictureResId; }
    public int getPictureType()     { return pictureType; }
    public String getPictureUrl()   { return pictureUrl; }
    public MNString getSubTitleText()  { return subTitleText; }
    public MNString getTitleText()     { return titleText; }
    //endregion

    //----------------------------------------------------------------------------------------------
    //region Checker(s)
    //----------------------------------------------------------------------------------------------
    public boolean hasButton()
    {
        return hasButtonText() || hasButtonImage();
    }

    public boolean hasButtonImage()
    {
        return this.buttonImage != null;
    }

    public boolean hasButtonText()
    {
        // Precondition: buttonText is non-null. The fields start as MNString.EMPTY, and the
        // MNString setters store their argument as given.
        return this.buttonText.isNotBlank();
    }

    public boolean hasDivider()
    {
        return divider;
    }

    public boolean hasPicture()
    {
        // True for every type except NONE; ActionCardComponent only sizes the picture when this
        // holds.
        return pictureType != PictureType.NONE;
    }

    public boolean hasSubTitleText()
    {
        return this.subTitleText.isNotBlank();
    }

    public boolean hasTitleText()
    {
        return this.titleText.isNotBlank();
    }
    //endregion

    //----------------------------------------------------------------------------------------------
    //region PictureType
    //----------------------------------------------------------------------------------------------
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ PictureType.NONE, PictureType.SERVER_IMAGE, PictureType.RESOURCE_IMAGE, PictureType.EMOJI })
    public @interface PictureType
    {
        // Stored in pictureType and used by ActionCardComponent to choose views; values outside
        // these four are caught only at compile time by IntDef.
        int NONE = 0;
        int SERVER_IMAGE = 1;
        int RESOURCE_IMAGE = 2;
        int EMOJI = 3;
    }
    //endregion
}
