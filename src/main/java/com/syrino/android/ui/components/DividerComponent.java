/*
 * A view component that reserves vertical space and can draw a coloured line, driven by a
 * DividerModel. Static factories build common presets. Line dividers are pixel_61dp tall with a
 * 1dp line. In separators the height equals the line thickness. Space dividers have a fixed height
 * and no line, and weighted dividers share leftover space. onPopulateView sizes the root view by
 * weight or height, sets the line's width, and shows or removes the line depending on whether a
 * thickness was set.
 */
package com.syrino.android.ui.components;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.DimenRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import butterknife.BindView;

import com.syrino.android.R;
import com.syrino.android.app.models.colors.MNColor;
import com.syrino.android.app.models.dimensions.MNDimen;
import com.syrino.android.extensions.ViewKt;
import com.syrino.android.ui.components.todo_base.BaseComponent;
import com.syrino.android.ui.utils.ViewHelper;

public class DividerComponent extends BaseComponent<DividerComponent, DividerModel>
{
	/**
	 * Typed reference to the same model handed to super. onPopulateView reads it alongside
	 * getModel().
	 */
	public final DividerModel model;

	@BindView(R.id.line) public View mLine;

	public DividerComponent(DividerModel dividerModel)
	{
		super(dividerModel);
		this.model = dividerModel;
	}

	public static DividerComponent lineDivider(MNColor lineColor)
	{
		return lineDivider(lineColor, false);
	}

	public static DividerComponent lineDivider(MNColor lineColor, Boolean fullWidth)
	{
		// fullWidth is unboxed here, so a null Boolean throws a NullPointerException. true gives
		// MATCH_PARENT and false gives DEFAULT_WIDTH.
		MNDimen width = DividerModel.getFullWidthOrDefault(fullWidth);
		DividerComponent component;
		component = new DividerComponent(new DividerModel()
				.setHeight(R.dimen.pixel_61dp)
				.setWidth(width)
				.showLine(lineColor));
		return component;
	}

	public static DividerComponent separator(MNColor lineColor)
	{
		return DividerComponent.separator(R.dimen.pixel_1dp, lineColor);
	}

	public static DividerComponent separator(@DimenRes int lineThickness, MNColor lineColor)
	{
		// Separators default to full width, whereas lineDivider defaults to DEFAULT_WIDTH.
		return separator(lineThickness, lineColor, true);
	}

	public static DividerComponent separator(MNColor color, boolean fullWidth)
	{
		return separator(R.dimen.pixel_1dp, color, fullWidth);
	}

	public static DividerComponent separator(@DimenRes int lineThickness, MNColor lineColor, boolean fullWidth)
	{
		MNDimen width = DividerModel.getFullWidthOrDefault(fullWidth);
		DividerComponent component;
		// The height and the line thickness use the same resource, so the view is exactly as tall
		// as its line.
		component = new DividerComponent(new DividerModel()
				.setHeight(lineThickness)
				.setWidth(width)
				.showLine(lineThickness, lineColor));
		return component;
	}

	public static DividerComponent lineDividerDarkBg()
	{
		return lineDivider(MNColor.white_alpha30);
	}

	public static DividerComponent lineDividerLightBg()
	{
		return lineDivider(MNColor.grey_6);
	}

	public static DividerComponent lineDividerDarkBgFull()
	{
		return lineDivider(MNColor.white_alpha30, true);
	}

	public static DividerComponent lineDividerLightBgFull()
	{
		return lineDivider(MNColor.grey_6, true);
	}

	/*
	Space only dividers
	 */
	public static DividerComponent spaceDivider(@DimenRes int height)
	{
		// No line is set, so lineThickness stays null and the line view is removed on populate.
		DividerComponent component;
		component = new DividerComponent(new DividerModel()
				.setHeight(height));
		return component;
	}

	public static DividerComponent spaceDivider10dp()
	{
		return spaceDivider(R.dimen.pixel_10dp);
	}

	public static DividerComponent spaceDivider20dp()
	{
		return spaceDivider(R.dimen.pixel_20dp);
	}

	public static DividerComponent spaceDivider40dp()
	{
		return spaceDivider(R.dimen.pixel_40dp);
	}

	public static DividerComponent spaceDividerFullWeight()
	{
		return DividerComponent.spaceDividerWithWeight(1);
	}

	public static DividerComponent spaceDividerWithWeight(@FloatRange(from = 0, to = 1) float weight)
	{
		DividerComponent component;
		// Only the weight is set. The height keeps its default, but onPopulateView checks weight
		// first.
		component = new DividerComponent(new DividerModel()
				.setWeight(weight));
		return component;
	}

	@Override
	public int getLayoutResource()
	{
		return R.layout.component_divider;
	}

	@Override
	public void onInitializeLayout(@NonNull View view) {}

	@Override
	public void onRenderLayout() {}

	@Override
	public void onPopulateView()
	{
		if (model.hasWeight())
		{
			// Weight takes priority over height. The height is set to 0 so the parent sizes the
			// view from the weight alone.
			ViewKt.setLayoutParamsWeight(this.getRootView(), this.getModel().getWeight());
			ViewKt.setLayoutParamsHeight(this.getRootView(), 0);
		}
		else if (this.getModel().hasHeight())
		{
			ViewKt.setLayoutParamsWeight(this.getRootView(), 0);
			ViewKt.setLayoutParamsHeight(this.getRootView(), model.getHeight().get(this));
		}

		// The width goes to the line view, not the root. The line's height is set separately below
		// from the line thickness.
		int width = model.getWidth().get(this);
		ViewHelper.alterViewDimensions(mLine, Integer.valueOf(width), Integer.valueOf(mLine.getHeight()));

		if (model.hasLine())
		{
			ViewHelper.showViews(mLine);
			ViewKt.setBackgroundColor(this.mLine, model.getLineColor());
			// The cast requires the line's parent to be a FrameLayout. The thickness resource is
			// resolved to pixels and used as the line's height.
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.mLine
					.getLayoutParams();
			layoutParams.height = this.resolveDimen(model.getLineThickness());
			this.mLine.setLayoutParams(layoutParams);
		}
		else
		{
			ViewHelper.removeViews(mLine);
		}
	}
}
