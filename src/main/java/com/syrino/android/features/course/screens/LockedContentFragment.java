/*
 * Shows a locked-lesson screen for a space. newInstance stores the space in the arguments, and
 * onCreateView reads it back, paints the background white and removes the full-screen dialog's
 * title while that dialog is showing. onSetupComponents then builds a header from the space's
 * image, avatar and privacy badge, a sentence about the member's course progress, and a button
 * toward the table of contents.
 */
package com.syrino.android.features.course.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import clicks.ModelClickListener;

import com.syrino.android.R;
import com.syrino.android.app.models.spaces.api.SolmeBex;
import com.syrino.android.app.models.spaces.api.OwnableSpace;
import com.syrino.android.app.models.spaces.features.api.Course;
import com.syrino.android.app.navigation.DisableSpaceContext;
import com.syrino.android.data.json.SiloData;
import com.syrino.android.features.course.CourseHelper;
import com.syrino.android.models.view.BadgeModel;
import com.syrino.android.ui.components.DividerComponent;
import com.syrino.android.ui.components.LegacyButtonComponent;
import com.syrino.android.ui.components.LegacyButtonModel;
import com.syrino.android.ui.components.TextComponent;
import com.syrino.android.ui.components.TextModel;
import com.syrino.android.ui.components.headers.DynamicTitleHeaderComponent;
import com.syrino.android.ui.components.headers.DynamicTitleHeaderModel;
import com.syrino.android.ui.dialogs.FullScreenContainerDialog;
import com.syrino.android.ui.fragments.component.DynamicComponentFragment;

import headers.HeaderImageClickListener;

import app.navigation.DisabledSpaces;

public class LockedContentFragment extends DynamicComponentFragment implements DisableSpaceContext
{
    public static final String ARGUMENT_SPACE_INFO = "space_info";

    public SolmeBex space;

    /**
     * The space is stored whole as a Serializable, so it must be serializable to pass through the
     * Bundle.
     */
    public static LockedContentFragment newInstance(SolmeBex space)
    {
        LockedContentFragment fragment = new LockedContentFragment();

        Bundle args = new Bundle();
        args.putSerializable(ARGUMENT_SPACE_INFO, space);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if(getArguments() != null
                && getArguments().containsKey(ARGUMENT_SPACE_INFO))
        {
            // If the arguments lack the space, this field stays null and onSetupComponents fails
            // on its first use of space.
            space = (SolmeBex)getArguments().getSerializable(ARGUMENT_SPACE_INFO);
        }

        View v = super.onCreateView(inflater, container, savedInstanceState);

        setBackgroundColorRes(R.color.white);

        // isPopupNavigation always returns true here, so this depends only on whether the
        // full-screen dialog is showing.
        if(isPopupNavigation() && FullScreenContainerDialog.isShowing())
        {
            FullScreenContainerDialog.getInstance().removeTitleComponent();
        }

        return v;
    }

    @Override
    public void onSetupComponents()
    {
        //Setup Header
        DynamicTitleHeaderModel headerModel = DynamicTitleHeaderModel.newInstance(this)
                .setTitle(resolveString(R.string.locked_lesson_title_template,
                                        CourseHelper.getLessonSiloName(space.getId(), SiloData.SiloPart.SINGULAR),
                                        space.getName()))
                .setThemeContext(space)
                .setImageUrl(getViewContext(), space.getHeaderImageUrl())
                .showPlayIcon(space.hasHeaderVideo())
                .setAvatarUrl(space.getLightAvatarUrl())
                .setBottomBadge(BadgeModel.createPrivacyBadge(space, 0));

        DynamicTitleHeaderComponent headerComponent = new DynamicTitleHeaderComponent(headerModel);

        //If header has video, respond to clicking on video.
        if(headerModel.hasPlayIcon())
        {
            // Only headers showing a play icon, meaning the space has a header video, respond to
            // image clicks.
            headerComponent.setImageClickListener(new HeaderImageClickListener(this, 2));
        }

        setSpecialHeaderComponent(headerComponent);

        Course<?> course = space.getCourseFeature();

        String lastCompletedSectionDescription;

        // Defaults to the "last left off" sentence built from the current post title and the
        // course name.
        String startedTitle = resolveString(R.string.last_left_off_template, course.getCurrentPostTitle(), course.getName());

        // Zero progress on the overview counts as not started, so a different sentence naming the
        // course and the lesson silo is used instead.
        if(course.getProgress(course.getOverviewId()) == 0)
        {
            startedTitle = resolveString(R.string.havent_started_locked_template,
                            course.getName(), CourseHelper.getLessonSiloName(space.getId(), SiloData.SiloPart.SINGULAR));
        }

        lastCompletedSectionDescription = startedTitle;
        TextModel bodyTextModel = new TextModel()
                .setText(lastCompletedSectionDescription);
        TextComponent bodyText = new TextComponent(bodyTextModel)
                .setStyle(3211520);

        addBodyComponent(bodyText);

        addBodyComponent(DividerComponent.spaceDivider20dp());

        //Go to table of contents button
        LegacyButtonModel legacyButtonModel = new LegacyButtonModel()
                .setTitle(resolveString(R.string.go_to_table_of_contents_template, CourseHelper.getCourseContentSiloName(space.getId(), SiloData.SiloPart.SINGULAR))) //Default title
                .setThemeContext(space);

        // The click listener receives the button's model and the id 2.
        LegacyButtonComponent tocButton = (LegacyButtonComponent) new LegacyButtonComponent(legacyButtonModel)
                .setStyle(105)
                .setOnClickListener(new ModelClickListener(this, legacyButtonModel, 2));
        addBodyComponent(tocButton);

        withBodyMarginsRes(R.dimen.pixel_20dp, R.dimen.pixel_20dp, null, null);
    }

    @Override
    public final OwnableSpace getPrimarySpaceContext()
    {
        return DisabledSpaces.disabledSpace(this);
    }

    @Override
    public boolean isPopupNavigation()
    {
        return true;
    }
}
