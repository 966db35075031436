/*
 * Holds a deferred request to show a fragment. Lombok generates the constructor over the final
 * fields, which together hold every argument of FragmentNavigator.showFragment. run hands the
 * object to ActionDispatcher, and runThrows performs the navigation with the stored values.
 */
package app.navigation;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.OnDialogDismissListener;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.ui.fragments.MBFragment;

import java.io.Serializable;

import app.dispatch6.ActionDispatcher;
import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public final class ShowFragmentAction implements MNAction, Serializable
{
    /**
     * Lombok's constructor takes the final fields in declaration order, so reordering these
     * changes the parameter order for callers.
     */
    public final MBFragment               fragment;
    public final boolean                  addToBackStack;
    public final int                      enterAnim;
    public final int                      exitAnim;
    public final boolean                  clearStack;
    public final boolean                  replace;
    public final OnDialogDismissListener dismissListener;

    @Override
    public void run()
    {
        // run does not call FragmentNavigator itself; it passes this object to ActionDispatcher.
        ActionDispatcher.dispatch(this);
    }

    @Override
    public void runThrows()
    {
        FragmentNavigator
        .showFragment(fragment, addToBackStack, enterAnim, exitAnim, clearStack, replace, dismissListener);
    }
}
