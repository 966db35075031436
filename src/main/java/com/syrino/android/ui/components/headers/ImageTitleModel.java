/*
 * Holds the content for an image-and-title header: title and context text, image and avatar URLs,
 * an image height, an optional badge and a play-icon flag. The has* checks decide what the
 * component shows, and the setters return this so a model can be built in one chained expression.
 */
package com.syrino.android.ui.components.headers;

import androidx.annotation.Dimension;

import com.syrino.android.R;
import com.syrino.android.app.models.dimensions.MNDimen;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.data.constants.AspectRatio;
import com.syrino.android.models.view.BadgeModel;
import com.syrino.android.presenters.utils.MathUtil;
import com.syrino.android.ui.components.todo_base.BaseComponentModel;

import org.apache.commons.lang3.StringUtils;

public class ImageTitleModel extends BaseComponentModel<ImageTitleModel>
{
    /**
     * The text fields start as MNString.EMPTY rather than null, so hasTitle and hasContext can
     * call isNotBlank directly. The image height defaults to the pixel_130dp resource.
     */
    public MNString    title       = MNString.EMPTY;
    public MNString    context     = MNString.EMPTY;
    public String      imageUrl;
    public MNDimen     imageHeight = MNDimen.fromDimensionRes(R.dimen.pixel_130dp);
    public String      avatarUrl;
    public BadgeModel  badge;
    public boolean     playIconShown = false;

    public ImageTitleModel() {
        super();
    }

    public ImageTitleModel setContext(MNString context)
    {
        this.context = context;
        return this;
    }

    public ImageTitleModel setContext(String context)
    {
        this.context = MNString.fromString(context);
        return this;
    }

    public String getAvatarUrl()
    {
        return avatarUrl;
    }

    public BadgeModel getBadge()
    {
        return badge;
    }

    public MNString getContext()
    {
        return context;
    }

    public MNDimen getImageHeight()
    {
        return imageHeight;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    public MNString getTitle()
    {
        return title;
    }

    public boolean hasAvatarUrl()
    {
        // Null, empty and whitespace-only URLs all count as absent, so the component skips loading
        // them.
        return StringUtils.isNotBlank(avatarUrl);
    }

    public boolean hasBadge()
    {
        return badge != null;
    }

    public boolean hasContext()
    {
        return context.isNotBlank();
    }
    
    public boolean hasImageUrl()
    {
        return StringUtils.isNotBlank(imageUrl);
    }
    
    public boolean hasPlayIcon() { return playIconShown; }
    
    public boolean hasTitle()
    {
        return title.isNotBlank();
    }

    public ImageTitleModel setAvatarUrl(String avatarUrl)
    {
        this.avatarUrl = avatarUrl;
        return this;
    }

    public ImageTitleModel setBadge(BadgeModel badge)
    {
        this.badge = badge;
        return this;
    }

    /**
     * Takes a value already in pixels rather than a resource id, replacing the default
     * resource-based height.
     */
    public ImageTitleModel setImageHeight(@Dimension int imageHeight)
    {
        this.imageHeight = MNDimen.fromDimension(imageHeight);
        return this;
    }

    public ImageTitleModel setImageHeightWithRatio(int ratio, @Dimension int width)
    {
        // The ratio argument is a key looked up through AspectRatio, not the ratio itself. The
        // computed height is stored through setImageHeight, so width must be given in pixels.
        int height = MathUtil.getHeightFromAspectRatio(width, AspectRatio.Companion.getRatio(ratio));
        return setImageHeight(height);
    }

    public ImageTitleModel setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
        return this;
    }

    public ImageTitleModel setTitle(String title)
    {
        this.title = MNString.fromString(title);
        return this;
    }
    
    public ImageTitleModel showPlayIcon(final boolean shown)
    {
        this.playIconShown = shown;
        return this;
    }
}
