/*
 * Lets the user enter an introduction for the current user, then either commits it to the server
 * or just sets it locally and leaves, as chosen by the inherited mSaveOnServer flag. onCreateView
 * inflates and binds the layout, adds a Save action that calls save() to the top bar, and focuses
 * the editor with the keyboard shown. After each text change, the Save action is enabled or
 * disabled by whether the editor is blank. save() is guarded by the saving flag. On a server
 * failure it clears that flag and shows an error dialog whose retry calls save() again.
 */
package com.syrino.android.features.profile.screens;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.syrino.android.R;
import com.syrino.android.app.analytics.Analytics;
import com.syrino.android.app.managers.AppUtil;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.data.models.User;
import com.syrino.android.ui.components.headers.TitleComponent;
import com.syrino.android.ui.components.headers.TitleModel;
import com.syrino.android.ui.dialogs.LoadingDialog;
import com.syrino.android.ui.views.CustomEditText;
import com.syrino.android.ui.views.SelfBalancingTitleLayout;

public class AddIntroFragment extends PromptFragment
{
    public static final int DEFAULT_VALUE = 0;
    public View rootView;
    /**
     * Set while a save is in progress, so repeated taps cannot start a second commit; cleared when
     * the commit fails so a retry can go through save() again.
     */
    public boolean saving = false;

    @BindView(R.id.top_bar_layout) public SelfBalancingTitleLayout mTopBarLayout;
    @BindView(R.id.intro_edittext) public CustomEditText mEditText;

    //Top Bar Component
    public final TitleModel titleModel = TitleModel.createFor(this);
    public final TitleComponent titleComponent = new TitleComponent(this.titleModel);

    //region Lifecycle
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        this.rootView = inflater.inflate(R.layout.add_intro_fragment, container, false);

        // Binding has to come before the title setup and attachToFragment, because both depend on
        // mTopBarLayout being assigned. The returned unbinder is kept in the inherited unbinder
        // field.
        this.unbinder = ButterKnife.bind(this, this.rootView);

        // The Save button calls save(). markDirty comes last in the chain, so the header sees the
        // button and the colour style together.
        this.titleModel.configureFor(this)
                       .setPrimaryRightTextButton(R.string.save, v -> this.save())
                       .setColorStyle(1)
                       .markDirty();

        this.titleComponent.attachToFragment(this, this.mTopBarLayout);

        // One analytics screen event is sent each time the view is created.
        Analytics.sendGAScreen("Profile Introduction");

        this.mEditText.requestFocus();
        AppUtil.showKeyboard();

        return this.rootView;
    }

    /**
     * Returns the root kept by onCreateView, so the result is null before the first onCreateView.
     */
    @Override
    public View getView()
    {
        return rootView;
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Hides the keyboard that onCreateView opened, so it does not stay up after the screen
        // stops.
        AppUtil.hideKeyboard();
    }
    //endregion

    //region Actions
    @OnTextChanged(value = R.id.intro_edittext, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onTextChanged(Editable text)
    {
        // The string id addresses the primary right action added in onCreateView. For example, an
        // empty editor makes notBlank false and greys out Save.
        boolean notBlank = !this.mEditText.isBlank();
        this.titleModel.toggleRightItemEnabled("ID:Primary_Right_Action", notBlank)
                       .markDirty();
    }

    public void save()
    {
        // A second tap while a commit is pending returns here without touching the user or the
        // server.
        if (this.saving) return;
        this.saving = true;

        // The trimmed text is set on the user on both paths; only the server path commits it.
        User.current().setIntroductionText(this.mEditText.getTrimmedText());

        if (this.mSaveOnServer)
        {
            LoadingDialog.showDark();
            // On success, close() leaves the screen. On failure, saving is reset before the dialog
            // appears, because the retry action re-enters save() and the guard would otherwise
            // stop it at once.
            User.current().commitChanges(this, this::close, v -> {
                this.saving = false;
                this.handleErrorAsDialog(v, this::save);
            });
        } else
        {
            // The local path shows no loading dialog and leaves saving set while the screen is
            // closed.
            this.close();
        }
    }

    public void close()
    {
        FragmentNavigator.handleBackPressed();
    }
    //endregion
}
