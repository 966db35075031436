/*
 * Hosts a stack of component fragments inside a dialog's container frame, which slides in from the
 * bottom on setup and out to the bottom on dismissal. setupDialog asks the subclass for the first
 * fragment through onCreateInitialContainer and pushes it. Later pushes made through the
 * ContainerHost methods attach this dialog to the fragment before handing it to the base push.
 * Dismissal runs in a fixed order: the dismiss-enabled check, then the slide-out animation, then
 * forced enabling, the base dismiss and finally the caller's action. A touch hit test registered
 * in onStart can also dismiss the dialog.
 */
package com.syrino.android.ui.dialogs;

import android.content.Intent;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.managers.AppUtil;
import com.syrino.android.presenters.utils.RxUtil;
import com.syrino.android.ui.components.todo_base.ContainerHost;
import com.syrino.android.ui.fragments.component.BaseComponentFragment;
import com.syrino.android.ui.utils.AnimationHelper;
import com.syrino.android.ui.utils.ViewHelper;

public abstract class BaseContainerDialog extends MBDialog implements ContainerHost
{
    /**
     * Bound by ButterKnife to R.id.container, so it is null until a subclass binds its view;
     * onStart, setupDialog and dismiss(MNAction) all depend on that binding having happened first.
     */
    @BindView(R.id.container) public FrameLayout mLayout;

    public BaseContainerDialog() { }

    // ---------------------------------------------------------------- //
    // region Lifecycle                                                 //
    // ---------------------------------------------------------------- //

    @Override
    public void onStart()
    {
        super.onStart();
        // The callback goes through dismiss(), so a touch outside the container still respects
        // isDismissEnabled and plays the slide-out before closing.
        ViewHelper.setTouchHitTest(getView(), mLayout, () -> {
            if (dismissOnOutsideClick())
            {
                dismiss();
            }
        });
    }

    /**
     * Runs only the base dialog's onStart, without the touch hit test on the container.
     */
    public void superOnStart()
    {
        // Subclasses that register their own hit test call this in place of super.onStart(), so
        // the container hit test above is not registered too.
        super.onStart();
    }

    // endregion

    // ---------------------------------------------------------------- //
    // region Public                                                    //
    // ---------------------------------------------------------------- //

    @Override
    public void dismiss() { this.dismiss(() -> { }); }

    // endregion

    // ---------------------------------------------------------------- //
    // region Methods                                                   //
    // ---------------------------------------------------------------- //

    public void setupDialog()
    {
        // The root fragment is pushed without a back-stack entry and with animation 0, unlike the
        // one-argument push, which uses true and 1.
        BaseComponentFragment fragment = onCreateInitialContainer();

        this.pushContainerFragment(fragment, false, 0);

        AppUtil.hideKeyboard();
        // The container is hidden first and then slid in from the bottom over 200 ms; the
        // completion action is empty.
        ViewHelper.hideViews(mLayout);
        AnimationHelper.runAnimation(mLayout, RxUtil.getEmptyAction(), R.anim.slide_in_bottom, 200);
    }

    /**
     * Enabling dismissal first keeps the base dismiss from being blocked, and the action runs only
     * after the base dismiss call has returned.
     */
    public static void dismissWithAction(BaseContainerDialog dialog, MNAction action)
    {
        dialog.enableDismiss(true);
        dialog.superDismiss();
        action.run();
    }

    /**
     * Reaches the base dismiss directly, skipping this class's override, which would start another
     * slide-out.
     */
    private void superDismiss()
    {
        super.dismiss();
    }

    // endregion

    // ---------------------------------------------------------------- //
    // region Internal                                                  //
    // ---------------------------------------------------------------- //

    public void dismiss(MNAction actionOnDismiss)
    {
        // While dismissal is disabled the call returns at once, and actionOnDismiss is never run.
        if (!this.isDismissEnabled())
        {
            return;
        }

        // The slide-out runs for 200 ms on the container, and only its completion callback
        // actually dismisses and runs actionOnDismiss.
        AnimationHelper.runAnimation(mLayout, () -> dismissWithAction(this, actionOnDismiss), R.anim.slide_out_bottom, 200);
    }

    /**
     * Whether a touch outside the container dismisses the dialog.
     */
    public boolean dismissOnOutsideClick()
    {
        return true;
    }

    // endregion

    // ---------------------------------------------------------------- //
    // region Getters/Setters                                           //
    // ---------------------------------------------------------------- //

    public abstract BaseComponentFragment onCreateInitialContainer();

    // endregion

    // ---------------------------------------------------------------- //
    // region ContainerHost Implementation                              //
    // ---------------------------------------------------------------- //

    @Override
    public void pushContainerFragment(BaseComponentFragment fragment)
    {
        // The one-argument push adds a back-stack entry and uses animation 1.
        this.pushContainerFragment(fragment, true, 1);
    }

    @Override
    public void pushContainerFragment(BaseComponentFragment fragment, boolean shouldPushToBackstack, int animation)
    {
        // Both attachments happen before the base push, so the fragment already references this
        // dialog when the push hands it over.
        fragment.attachContainerHost(this);
        fragment.attachHostDialog(this);
        super.pushFragment(fragment, shouldPushToBackstack, animation);
    }

    @Override
    public boolean popToContainerFragment(Class fragmentClass)
    {
        return this.popToFragment(fragmentClass);
    }

    @Override
    public void dismissHost()
    {
        dismiss();
    }

    @Override
    public boolean hasMultipleFragments()
    {
        // True whenever the back stack holds any entry; the root fragment pushed by setupDialog
        // adds none.
        return !isBackStackEmpty();
    }

    @Override
    public void setReturnIntent(Intent returnIntent)
    {
        super.setReturnIntent(returnIntent);
    }

    @Override
    public void popContainerFragment()
    {
        super.popFragment();
    }

    // endregion
}
