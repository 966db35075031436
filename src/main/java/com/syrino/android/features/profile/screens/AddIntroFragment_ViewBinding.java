/*
 * Connects AddIntroFragment to its inflated view: it assigns the top bar layout and the intro
 * editor, and sends the editor's after-text-changed events to the fragment through an
 * AddIntroTextWatcher. unbind reverses each of these steps, and a second unbind throws.
 */
package com.syrino.android.features.profile.screens;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomEditText;
import com.syrino.android.ui.views.SelfBalancingTitleLayout;

public class AddIntroFragment_ViewBinding implements Unbinder
{
    public AddIntroFragment target;
    public AddIntroTextWatcher textWatcher;
    public View sourceView;

    @UiThread
    public AddIntroFragment_ViewBinding(AddIntroFragment target, View source)
    {
        this.target = target;

        // The required lookups throw if the id is missing or the view has the wrong type; the
        // quoted text names the field in that error.
        target.mTopBarLayout = Utils.findRequiredViewAsType(source, R.id.top_bar_layout, "field 'mTopBarLayout'", SelfBalancingTitleLayout.class);
        View view = Utils.findRequiredView(source, R.id.intro_edittext, "field 'mEditText' and method 'onTextChanged'");
        target.mEditText = Utils.castView(view, R.id.intro_edittext, "field 'mEditText'", CustomEditText.class);
        // The view and the watcher are both kept so that unbind removes the same listener instance
        // from the same view.
        this.sourceView = view;
        this.textWatcher = new AddIntroTextWatcher(target);
        ((TextView) view).addTextChangedListener(this.textWatcher);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        AddIntroFragment target = this.target;
        // target is checked and cleared before anything else, so the second unbind call fails fast
        // instead of detaching twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment's view fields are nulled so it holds no references to the destroyed view
        // hierarchy.
        target.mTopBarLayout = null;
        target.mEditText = null;

        ((TextView) this.sourceView).removeTextChangedListener(this.textWatcher);
        this.textWatcher = null;
        this.sourceView = null;
    }
}
