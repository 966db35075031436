/*
 * Lets the user enter a mini bio for the current user. It works like the introduction screen: a
 * Save action in the top bar, the editor focused with the keyboard shown, and Save enabled only
 * while the editor is not blank. save() sets the trimmed text on the user, then either commits it
 * to the server behind a loading dialog or closes at once, as chosen by mSaveOnServer. Unlike the
 * introduction screen, it sends no analytics screen event.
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
import com.syrino.android.app.managers.AppUtil;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.data.models.User;
import com.syrino.android.ui.components.headers.TitleComponent;
import com.syrino.android.ui.components.headers.TitleModel;
import com.syrino.android.ui.dialogs.LoadingDialog;
import com.syrino.android.ui.views.CustomEditText;
import com.syrino.android.ui.views.SelfBalancingTitleLayout;

public class AddMiniBioFragment extends PromptFragment
{
    public static final int DEFAULT_VALUE = 0;
    public View rootView;
    /**
     * Set on entry to save() so that repeated taps do not start a second commit.
     */
    public boolean saving = false;

    @BindView(R.id.top_bar_layout) public SelfBalancingTitleLayout mTopBarLayout;
    @BindView(R.id.tagline_edittext) public CustomEditText mEditText;

    public final TitleModel titleModel = TitleModel.createFor(this);
    public final TitleComponent titleComponent = new TitleComponent(this.titleModel);

    //region Lifecycle
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        this.rootView = inflater.inflate(R.layout.add_mini_bio_fragment, container, false);

        // Binding must happen before the title setup and attachToFragment, which use
        // mTopBarLayout.
        this.unbinder = ButterKnife.bind(this, this.rootView);

        this.titleModel.configureFor(this)
                       .setColorStyle(1)
                       .setPrimaryRightTextButton(R.string.save, v -> this.save())
                       .markDirty();

        // Attaches the configured header to the bound top bar layout.
        this.titleComponent.attachToFragment(this, this.mTopBarLayout);

        this.mEditText.requestFocus();
        // Focus is requested before the keyboard is shown, so typing goes straight into the
        // tagline editor.
        AppUtil.showKeyboard();

        return this.rootView;
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Closes the keyboard that onCreateView opened.
        AppUtil.hideKeyboard();
    }
    //endregion

    //region Actions
    @OnTextChanged(value = R.id.tagline_edittext, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onTextChanged(Editable text)
    {
        // The id string addresses the Save action added in onCreateView, so a blank editor
        // disables Save.
        boolean isNotBlank = !this.mEditText.isBlank();
        this.titleModel.toggleRightItemEnabled("ID:Primary_Right_Action", isNotBlank)
                       .markDirty();
    }

    public void save()
    {
        // Returns at once if a save is already under way.
        if (this.saving) return;
        this.saving = true;

        // As on the intro screen, the value is set on the user before branching, so it is applied
        // even when not saved on the server.
        User.current().setMiniBio(this.mEditText.getTrimmedText());

        if (this.mSaveOnServer)
        {
            LoadingDialog.showDark();
            // The loading dialog is shown before committing. Success and failure are handled by
            // the two callback objects, each built around this fragment.
            User.current().commitChanges(this, new app.dispatch5.RunnableAdapter(this, 7), new app.callbacks5.CallbackDispatcher(this, 15));
        } else
        {
            // The local path leaves straight away without a loading dialog.
            this.close();
        }
    }

    public void close()
    {
        FragmentNavigator.handleBackPressed();
    }
    //endregion

    @Override
    public View getView() {
        // Returns the root kept by onCreateView; it is null before the view is created.
        return rootView;
    }
}
