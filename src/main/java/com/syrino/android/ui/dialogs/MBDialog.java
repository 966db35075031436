/*
 * Base dialog fragment that hosts a stack of MBFragment children in R.id.container and exposes its
 * lifecycle as an Rx stream. Each lifecycle callback pushes the matching FragmentEvent into a
 * BehaviorSubject, which lifecycle, bindUntilEvent and bindToLifecycle use so that subscriptions
 * end with the dialog. Navigation uses pushFragment, popFragment and popToFragment on the child
 * fragment manager, and parent tags record where back should return. Back presses and
 * non-immediate dismisses both pass through handleBackAction, so the current child can intercept
 * them. Dismissal notifies registered listeners with the return intent, and IllegalStateException
 * from show or dismiss is logged instead of thrown.
 */
package com.syrino.android.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import app.dispatch6.ActionHandler;

import butterknife.Unbinder;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNCallback;
import com.syrino.android.app.callbacks.MNTriConsumer;
import com.syrino.android.app.callbacks.OnDialogDismissListener;
import com.syrino.android.app.callbacks.OnFragmentBackListener;
import com.syrino.android.app.managers.Config;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.contexts.ContextResolver;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.features.debug.DebugHelper;
import com.syrino.android.models.FragmentModel;
import com.syrino.android.presenters.utils.SubscriptionHandler;
import com.syrino.android.ui.fragments.MBFragment;
import com.syrino.android.ui.utils.AnimationHelper;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.RxLifecycle;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;

import torvavo.BackKeyListener;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

public class MBDialog extends DialogFragment implements SubscriptionHandler, LifecycleProvider<FragmentEvent>, ContextResolver
{
    public static final int DEFAULT_FLAGS = 0x00000000;
    public static final int NO_FLAGS = DEFAULT_FLAGS;

    private FragmentModel mFragmentModel;
    /**
     * Receives the onActivityResult arguments after the superclass has handled them; when null,
     * results are not forwarded anywhere.
     */
    private MNTriConsumer<Integer, Integer, Intent> mActivityResultHandler;
    /**
     * Set by subclasses that bind views. Non-null is what isViewAvailable reports as an available
     * view, and onDestroyView unbinds it and sets it back to null.
     */
    public Unbinder mUnbinder;
    /**
     * Created when the dialog object is constructed, so it uses the constructing thread's looper.
     * onStop removes every callback and message pending on it.
     */
    public Handler mHandler = new Handler();

    /**
     * When false, onBackPressed does nothing.
     */
    public boolean mEnableBackButton = true;
    /**
     * When false, both dismiss overloads return without acting; dismissSafely ignores this flag.
     */
    private boolean mEnableDismiss = true;
    /**
     * True from onResume until onStop; runIfForeground and runWithDelay run their work only while
     * it holds.
     */
    private boolean mIsForeground = false;

    /**
     * Passed to every dismiss listener. It starts as an empty Intent, so listeners get a non-null
     * value unless setReturnIntent stores null.
     */
    private Intent mReturnIntent = new Intent();

    private final    List<OnDialogDismissListener> mListeners       = new ArrayList<>();
    /**
     * Replays the latest FragmentEvent, so a new subscriber learns the current lifecycle state at
     * once.
     */
    private final BehaviorSubject<FragmentEvent>   mLifecycleSubject = BehaviorSubject.create();

    /**
     * Calls the superclass dismiss directly, skipping the mEnableDismiss check and the back-action
     * routing. For a FullScreenContainerDialog, the static markForDismiss runs first. An
     * IllegalStateException is logged instead of thrown.
     */
    public static void dismissSafely(MBDialog dialog)
    {
        try
        {
            if (dialog instanceof FullScreenContainerDialog)
            {
                FullScreenContainerDialog.markForDismiss();
            }
            dialog.superDismiss();
        }
        catch (IllegalStateException e)
        {
            Timber.e("Could not dismiss the dialog: %s", e.getMessage());
        }
    }

    public static void runIfForeground(MBDialog dialog, Runnable runnable)
    {
        // Runs the work only between onResume and onStop; a null runnable is ignored.
        if (dialog.mIsForeground && runnable != null) runnable.run();
    }

    public final void handleBackAction(MNAction backAction)
    {
        // When the visible child implements OnFragmentBackListener, it receives a callback
        // wrapping the action and so controls when the action runs. Otherwise the action runs at
        // once. When the dialog is not added, getCurrentFragment returns null and the action runs
        // directly.
        boolean shouldHandleSeparately = getCurrentFragment() instanceof OnFragmentBackListener;
        if (shouldHandleSeparately)
        {
            ((OnFragmentBackListener) getCurrentFragment()).onBack(() -> MNCallback.safeInvoke(backAction));
        }
        else
        {
            MNCallback.safeInvoke(backAction);
        }
    }

    /**
     * Returns this so that calls can be chained.
     */
    public MBDialog setActivityResultHandler(MNTriConsumer<Integer, Integer, Intent> activityResultHandler)
    {
        this.mActivityResultHandler = activityResultHandler;
        return this;
    }

    public Intent getReturnIntent()
    {
        return mReturnIntent;
    }

    public void setReturnIntent(Intent returnIntent)
    {
        this.mReturnIntent = returnIntent;
    }

    public void addOnDismissListener(OnDialogDismissListener listener)
    {
        synchronized (this.mListeners)
        {
            mListeners.add(listener);
        }
    }

    public void enableBackButton(boolean enable)
    {
        this.mEnableBackButton = enable;
    }

    public void enableDismiss(boolean enableDismiss)
    {
        mEnableDismiss = enableDismiss;
    }

    @Override
    public void dismiss()
    {
        // A plain dismiss takes the non-immediate path, giving a child back listener the chance to
        // intercept it.
        dismiss(false);
    }

    public void dismiss(boolean immediate)
    {
        // When disabled, immediate and deferred requests are both ignored silently.
        if (!mEnableDismiss)
        {
            return;
        }

        Runnable dismissRunnable = () -> dismissSafely(this);
        if (immediate)
        {
            dismissRunnable.run();
        }
        else
        {
            // On the deferred path, the actual dismiss happens only when handleBackAction invokes
            // the action.
            handleBackAction(dismissRunnable::run);
        }
    }

    /**
     * Returns the stored value whenever the key exists, even if that value is null. defaultValue
     * is returned for missing arguments, a missing key or a caught ClassCastException.
     */
    public <T extends Serializable> T getArgumentSafe(String key, T defaultValue)
    {
        try
        {
            if (getArguments() != null && getArguments().containsKey(key))
            {
                //noinspection unchecked
                return (T) getArguments().getSerializable(key);
            }
        }
        catch (ClassCastException e)
        {
            Timber.e("Get Fragment Argument Cast Failure! Stack Trace: %s", DebugHelper.getStackTrace());
        }
        return defaultValue;
    }

    public MBFragment getCurrentFragment()
    {
        // It is possible for this fragment to be detached from
        // it's activity context when this function is called.  In the
        // situation where it is detached getChildFragmentManager() will
        // throw an exception because it has no reference to the child container.
        if (!isAdded())
        {
            FirebaseCrashlytics.getInstance().log(String.format("%s, getCurrentFragment() not added, returning null", this.getClass().getSimpleName()));
            return null;
        }

        // Casts to MBFragment, so whatever sits in R.id.container must be an MBFragment. A null
        // result is only logged to Crashlytics and then returned.
        MBFragment fragment = (MBFragment) getChildFragmentManager().findFragmentById(R.id.container);
        if (fragment == null)
        {
            FirebaseCrashlytics.getInstance().log(String.format("%s, getCurrentFragment() container fragment null", this.getClass().getSimpleName()));
        }

        return fragment;
    }

    public FragmentModel getFragmentModel()
    {
        return mFragmentModel;
    }

    @NonNull
    @Override
    public Context getViewContext()
    {
        // Returns the fragment's own context while it is attached. Otherwise, debug builds throw
        // and other builds fall back to the application context.
        Context context = super.getContext();
        if (context != null)
        {
            return context;
        }

        if (Config.isDebug())
        {
            throw new NullPointerException(String.format("No context available for %s!", this.getClass().getSimpleName()));
        }

        return MBApplication.getContext();
    }

    public boolean hasArgumentSafe(String key)
    {
        return getArguments() != null && getArguments().containsKey(key);
    }

    /**
     * Counts as empty when not added, when the child back stack has no entries, or when its single
     * entry is named with FragmentNavigator's current fragment tag. For example, one entry with
     * that name gives true, while one entry with any other name gives false.
     */
    public boolean isBackStackEmpty()
    {
        if (!isAdded())
        {
            return true;
        }

        int     backStackSize      = getChildFragmentManager().getBackStackEntryCount();
        boolean backStackIsEmpty   = backStackSize == 0;
        boolean backStackOnlyFirst = backStackSize == 1 && StringUtils.equals(getChildFragmentManager().getBackStackEntryAt(0)
                .getName(), FragmentNavigator.getCurrentFragmentTag());

        return backStackIsEmpty || backStackOnlyFirst;
    }

    public boolean isDismissEnabled()
    {
        return mEnableDismiss;
    }

    @Override
    public boolean isViewAvailable()
    {
        // LoadingDialogFragment overrides this to check getView instead, because subclasses that
        // never set mUnbinder report false even when they have a view.
        return mUnbinder != null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (mActivityResultHandler != null)
        {
            mActivityResultHandler.accept(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(@NonNull @NotNull Context context)
    {
        super.onAttach(context);
        // Setup callbacks emit their event after the superclass call, while PAUSE, STOP,
        // DESTROY_VIEW, DESTROY and DETACH are emitted before it. This way, bound subscriptions
        // end while the fragment is still in its prior state.
        mLifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    public void onBackPressed()
    {
        // Back is ignored when disabled or when the current child refuses navigation. A child with
        // a parent tag returns to that tag through handleBackAction; otherwise popFragment runs,
        // which also goes through handleBackAction.
        MBFragment fragment = getCurrentFragment();
        if (mEnableBackButton && (fragment == null || fragment.canNavigate()))
        {
            if (fragment != null && fragment.getParentTag() != null)
            {
                handleBackAction(() -> popToFragment(fragment.getParentTag()));
            }
            else
            {
                popFragment();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Emits CREATE so subscriptions bound during creation end at destroy.
        mLifecycleSubject.onNext(FragmentEvent.CREATE);
        // Sets the TranslucentDialog theme before the dialog is built. A subclass that calls
        // setStyle after super.onCreate replaces it, as LoadingDialogFragment does.
        setStyle(STYLE_NORMAL, R.style.TranslucentDialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Routes the dialog window's key events to a BackKeyListener bound to this dialog.
        dialog.setOnKeyListener(new BackKeyListener(this));
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        mLifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    public FragmentModel onCreateFragmentModel()
    {
        return new FragmentModel(this);
    }

    @Override
    public void onDestroy()
    {
        mLifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDestroyView()
    {
        mLifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
        // Unbinding after super releases the ButterKnife references, and setting the field to null
        // makes isViewAvailable report false from here on.
        if (mUnbinder != null)
        {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onDetach()
    {
        mLifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    @Override
    public void onDismiss(@NotNull DialogInterface dialogInterface)
    {
        // Listeners run before the superclass handles the dismiss, and each one gets the current
        // return intent. The lock makes adds from other threads wait until notification ends.
        synchronized (mListeners)
        {
            for (OnDialogDismissListener listener : mListeners)
            {
                listener.onDismiss(mReturnIntent);
            }
        }
        super.onDismiss(dialogInterface);
    }

    @Override
    public void onPause()
    {
        mLifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        FragmentNavigator.getFragmentTag(this);
        mLifecycleSubject.onNext(FragmentEvent.RESUME);
        mIsForeground = true;
        // Created lazily on the first resume and kept for later resumes; getFragmentModel returns
        // null before then.
        if (mFragmentModel == null) mFragmentModel = onCreateFragmentModel();
    }

    @Override
    public void onSaveInstanceState(@NotNull Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop()
    {
        FragmentNavigator.getFragmentTag(this);
        mLifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
        mIsForeground = false;
        // Clears every callback queued on mHandler, so runWithDelay work posted before the stop is
        // dropped rather than run after a later resume.
        mHandler.removeCallbacksAndMessages(null);
    }

    public void popFragment()
    {
        handleBackAction(new ActionHandler(this, 7));
    }

    public void popToFragment(Fragment fragment)
    {
        popToFragment(FragmentNavigator.getFragmentTag(fragment));
    }

    /**
     * Pops to the first child that is an instance of the class and returns true whatever the pop
     * itself achieves. Returns false only when no child matches.
     */
    public boolean popToFragment(Class fragmentClass)
    {
        for (Fragment fragment : getChildFragmentManager().getFragments())
        {
            if (fragmentClass.isInstance(fragment))
            {
                popToFragment(FragmentNavigator.getFragmentTag(fragment));
                return true;
            }
        }

        return false;
    }

    /**
     * Dismisses this dialog if the tag belongs to a fragment of the parent fragment manager,
     * otherwise pops the child back stack to the fragment with that tag.
     *
     * @param fragmentTag Tag of the fragment to pop to
     * @return True if dismissed or immediately popped, false otherwise
     */
    public synchronized boolean popToFragment(String fragmentTag)
    {
        if (fragmentTag == null)
        {
            Timber.e("Cannot popToFragment for null fragmentTag");
            return false;
        }

        // A tag found among the parent manager's fragments means the target sits outside this
        // dialog. The dialog then calls its own non-immediate dismiss and reports true.
        for (Fragment child : getParentFragmentManager().getFragments())
        {
            if (fragmentTag.equals(child.getTag()))
            {
                this.dismiss();
                return true;
            }
        }

        // noinspection RedundantIfStatement
        if (getChildFragmentManager().popBackStackImmediate(fragmentTag, 0))
        {
            return true;
        }
        return false;
    }

    public void pushFragment(MBFragment fragment, boolean addToStack, int animationFlags)
    {
        // Uses the fragment's own skipOnBack setting.
        pushFragment(fragment, addToStack, animationFlags, fragment.isSkipOnBack());
    }

    public synchronized void pushFragment(MBFragment fragment, boolean addToStack, int animationFlags, boolean skipOnBack)
    {
        String   tag                 = FragmentNavigator.getFragmentTag(fragment);
        MBFragment parent              = getCurrentFragment();
        String     parentTag           = parent != null ? parent.getFragmentTag() : null;
        boolean    parentIsSkipOnBack  = parent != null && parent.isSkipOnBack();

        // Replaces the container content and records a back stack entry named with the fragment
        // tag, which is the name popToFragment(String) later searches for.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        AnimationHelper.setFragmentAnimation(transaction, animationFlags);
        transaction.replace(R.id.container, fragment, tag);
        transaction.addToBackStack(tag);

        fragment.setSkipOnBack(skipOnBack);

        // The parent tag decides where onBackPressed returns. A skip-on-back child of a normal
        // parent remembers that parent. Any child of a skip-on-back parent inherits that parent's
        // own parent tag, so skip-on-back fragments are passed over. A normal child of a normal
        // parent gets no tag, and back pops.
        if (parent != null)
        {
            if (skipOnBack && !parentIsSkipOnBack)
            {
                //        child   skip  parent  skip
                // (A) -> B     ->  A     ->  C
                //// ((A,B) -> C)
                fragment.setParentTag(parentTag);
            }
            else if (parentIsSkipOnBack)
            {
                //        child   skip  parent  skip
                // (A,B) -> C     ->  B     ->  A
                //// ((A,B) -> C)
                fragment.setParentTag(parent.getParentTag());
            }
        }

        fragment.getFragmentTag();
        fragment.getParentTag();
        transaction.commit();
    }

    public void runWithDelay(Runnable runnable, int millis)
    {
        // Delayed work runs only if the dialog is still in the foreground when the delay ends;
        // onStop also removes it from the queue.
        mHandler.postDelayed(() -> runIfForeground(MBDialog.this, runnable), millis);
    }

    @Override
    public void show(@NotNull FragmentManager manager, String tag)
    {
        try
        {
            // An IllegalStateException from the fragment manager is logged and swallowed. The
            // transaction overload returns -1 in that case instead of a back stack id.
            super.show(manager, tag);
        }
        catch (IllegalStateException e)
        {
            Timber.e("Could not show the dialog: %s", e.getMessage());
        }
    }

    @Override
    public int show(@NotNull FragmentTransaction transaction, String tag)
    {
        try
        {
            return super.show(transaction, tag);
        }
        catch (IllegalStateException e)
        {
            Timber.e("Could not show the dialog: %s", e.getMessage());
            return -1;
        }
    }

    public void show()
    {
        // Leaves the choice of fragment manager and tag to FragmentNavigator.
        FragmentNavigator.showDialog(this);
    }

    public void show(FragmentManager manager)
    {
        // Tags the dialog with the same FragmentNavigator helper that pushFragment uses for child
        // tags.
        show(manager, FragmentNavigator.getFragmentTag(this));
    }

    private void superDismiss()
    {
        // Calls DialogFragment.dismiss without re-entering this class's override, which would
        // route back through dismiss(boolean) and handleBackAction.
        super.dismiss();
    }

    @Override
    @CheckResult
    @NotNull
    public final Observable<FragmentEvent> lifecycle()
    {
        // hide() exposes the subject as a plain Observable, so callers can observe events but not
        // push them.
        return mLifecycleSubject.hide();
    }

    @Override
    @CheckResult
    @NotNull
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NotNull FragmentEvent event)
    {
        return RxLifecycle.bindUntilEvent(mLifecycleSubject, event);
    }

    @Override
    @CheckResult
    @NotNull
    public final <T> LifecycleTransformer<T> bindToLifecycle()
    {
        // Ends each subscription at the event that pairs with the latest lifecycle state, for
        // example DESTROY_VIEW for a subscription bound after CREATE_VIEW.
        return RxLifecycleAndroid.bindFragment(mLifecycleSubject);
    }

    @Override
    public final int resolveColor(int resColorId)
    {
        // Each resolver delegates to the matching ContextResolver static helper, passing this
        // dialog.
        return ContextResolver.colorFor(this, resColorId);
    }

    @Override
    public final int resolveDimen(int resDimenId)
    {
        return ContextResolver.dimenFor(this, resDimenId);
    }

    @Override
    public final String resolveString(int resStringId)
    {
        return ContextResolver.stringFor(this, resStringId);
    }

    @Override
    public final String resolveString(int resStringId, Object... formatArgs)
    {
        return ContextResolver.stringWithArgsFor(this, resStringId, formatArgs);
    }

    @Override
    public final String[] resolveStringArray(int resStringArrayId)
    {
        return ContextResolver.stringArrayFor(this, resStringArrayId);
    }

    @Override
    public final Drawable resolveDrawable(int resDrawableId)
    {
        return ContextResolver.drawableFor(this, resDrawableId);
    }

    /** Opens the system share sheet with the given text. */
    public void shareData(String data)
    {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, data);
        // The chooser title comes from R.string.share_via_ellipsis. Fragment.startActivity needs
        // the fragment to be attached to a host.
        startActivity(Intent.createChooser(shareIntent, resolveString(R.string.share_via_ellipsis)));
    }
}
