/*
 * Holds divider settings through builder-style setters that return this. Height and width are
 * MNDimen values that default to the pixel_30dp and pixel_180dp resources. Line thickness and
 * colour are optional, and so is a weight. The has-methods tell the component which settings
 * apply. A line exists only once a thickness is set, and a weight only when it is non-null and not
 * negative.
 */
package com.syrino.android.ui.components;

import androidx.annotation.DimenRes;
import androidx.annotation.FloatRange;

import com.syrino.android.R;
import com.syrino.android.app.models.colors.MNColor;
import com.syrino.android.app.models.dimensions.MNDimen;
import com.syrino.android.data.json.ThemeData;
import com.syrino.android.ui.components.todo_base.BaseComponentModel;

public class DividerModel extends BaseComponentModel<DividerModel>
{
	public static final MNDimen DEFAULT_WIDTH  = MNDimen.fromDimensionRes(R.dimen.pixel_180dp);
	public static final MNDimen DEFAULT_HEIGHT = MNDimen.fromDimensionRes(R.dimen.pixel_30dp);

	public                  MNDimen           height        = DEFAULT_HEIGHT;
	public                  MNDimen           width         = DEFAULT_WIDTH;
	/**
	 * Null means no line. getLineThickness unboxes it, so call it only when hasLine is true.
	 */
	@DimenRes public        Integer           lineThickness;
	/**
	 * Null means no weight. getWeight unboxes it too, so check hasWeight first.
	 */
	public                  Float             weight        = null;
	public                  MNColor           lineColor     = MNColor.EMPTY;

	public static MNDimen getFullWidthOrDefault(boolean fullWidth)
	{
		return fullWidth ? MNDimen.MATCH_PARENT : DEFAULT_WIDTH;
	}

	public MNDimen getHeight()
	{
		return this.height;
	}

	public MNColor getLineColor()
	{
		return this.lineColor;
	}

	@DimenRes
	public int getLineThickness()
	{
		return this.lineThickness;
	}

	public float getWeight()
	{
		return this.weight;
	}

	public MNDimen getWidth()
	{
		return this.width;
	}

	public boolean hasHeight()
	{
		return this.height.isNotEmpty();
	}

	public boolean hasLine()
	{
		return this.lineThickness != null;
	}

	public boolean hasWeight()
	{
		// Zero counts as a weight: setWeight(0) gives weight 0 and height 0 in onPopulateView, so
		// the divider takes no space.
		return this.weight != null && this.weight >= 0;
	}

	public boolean hasWidth()
	{
		return this.width.isNotEmpty();
	}

	public DividerModel setHeight(@DimenRes int height)
	{
		this.height = MNDimen.fromDimensionRes(height);
		return this;
	}

	public DividerModel setWeight(@FloatRange(from = 0, to = 1) float weight)
	{
		this.weight = weight;
		return this;
	}

	public DividerModel showLine(MNColor lineColor)
	{
		// The line defaults to a thickness of pixel_1dp.
		return this.showLine(R.dimen.pixel_1dp, lineColor);
	}

	public DividerModel showLine(@DimenRes int lineThickness, MNColor color)
	{
		this.lineThickness = lineThickness;
		this.lineColor = color;
		return this;
	}

	public DividerModel showLineThemeHeaderColor(@DimenRes int lineThickness, ThemeData themeData)
	{
		// Setting the thickness here makes hasLine true, and the colour comes from the theme's
		// header colour.
		this.lineThickness = lineThickness;
		this.lineColor = themeData.getHeaderColor();
		return this;
	}

	public DividerModel setWidth(@DimenRes int width)
	{
		this.width = MNDimen.fromDimensionRes(width);
		return this;
	}

	public DividerModel setWidth(MNDimen width)
	{
		this.width = width;
		return this;
	}
}
