/*
 * Routes every screen change in the app through one process-wide object that picks a host for each
 * fragment. A fragment can go to a full-screen container dialog if it is a popup, to the
 * registered main fragment's child area, or to the activity's container through a FragmentManager
 * transaction. When the host is not ready yet, the navigation call is saved in one of two queues,
 * and the matching resume method replays it later. Back-stack entries are named with the same
 * class-and-hash tag as their fragment, so back handling, skip-on-back parents and pop-to-class
 * can find fragments by tag. The object also prints the fragment tree for debugging and has
 * shortcuts that open settings screens, web UI pages or browser links.
 */
package com.syrino.android.app.navigation

import com.syrino.android.utils.sendNavigationCommand
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.features.settings.fragments.SettingsLeaveFragment
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment
import com.syrino.android.app.navigation.commands.NavigateToEvents
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Space
import android.content.Intent
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.OnDialogDismissListener
import com.syrino.android.app.callbacks.OnFragmentBackListener
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.app.navigation.commands.PopToNetworkRoot
import com.syrino.android.contexts.MBApplication
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.findFragmentByClass
import com.syrino.android.features.debug.DebugHelper
import com.syrino.android.features.drawer.DrawerHostFragment
import com.syrino.android.models.utils.IdFactory
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.AnimationHelper
import org.apache.commons.lang3.StringUtils
import timber.log.Timber

object FragmentNavigator {
    /**
     * Set only by registerMainFragment and unregisterMainFragment. A non-null value is not enough
     * to use it as a host: isMainFragmentShowing also requires its view to be available.
     */
    var mainFragment: MainFragment? = null
        private set

    // Actions deferred until the main fragment is showing
    private val pendingMainFragmentActions = ArrayList<MNAction>()
    // Actions deferred until the main activity is active
    private val pendingActivityActions     = ArrayList<MNAction>()

    /**
     * Looks in a fixed order: the full-screen dialog's top fragment, then the main fragment's
     * current child, then whatever sits in activity_fragment_container. If the dialog is showing
     * but has no instance, the result is null and the later sources are not tried.
     */
    @JvmStatic
    val currentFragment: MBFragment?
        get() {
            if (FullScreenContainerDialog.isShowing()) {
                return FullScreenContainerDialog.getInstance()?.getCurrentFragment()
            }
            if (isMainFragmentShowing()) {
                val currentChildFragment = mainFragment?.getCurrentChildFragment()
                if (currentChildFragment != null) {
                    return currentChildFragment
                }
            }
            // With no main activity (for example before it exists), no container can be searched,
            // so the result is null.
            if (MBApplication.getMainActivity() == null) {
                return null
            }
            val fragmentManager = MBApplication.getMainActivity().supportFragmentManager
            val findFragmentById = fragmentManager.findFragmentById(R.id.activity_fragment_container)
            // A missing container fragment is only logged to Crashlytics. Null is still returned
            // to the caller.
            if (findFragmentById == null) {
                FirebaseCrashlytics.getInstance().log("FragmentNavigator, findFragmentById(R.id.activity_fragment_container) is null")
            }
            return findFragmentById as MBFragment?
        }

    /**
     * Same as currentFragment but ignores the full-screen dialog. When the main fragment is
     * showing, its child is returned even if that child is null, with no fallback to the activity
     * container.
     */
    @JvmStatic
    val currentFragmentNonDialog: MBFragment?
        get() {
            if (isMainFragmentShowing()) {
                return mainFragment?.getCurrentChildFragment()
            }
            return if (MBApplication.getMainActivity() == null) {
                null
            } else MBApplication.getMainActivity().supportFragmentManager.findFragmentById(
                R.id.activity_fragment_container
            ) as MBFragment?
        }

    /**
     * Never null: an empty string stands for both "no current fragment" and "fragment without a
     * tag".
     */
    @JvmStatic
    val currentFragmentTag: String
        get() {
            val currentFragment = currentFragment ?: return String.empty()
            return currentFragment.fragmentTag ?:  String.empty()
        }

    /**
     * Falls back to the main activity when no fragment is current, so callers always get a handler
     * to bind subscriptions to.
     */
    val subscriptionHandler: SubscriptionHandler
        get() {
            val currentFragment: SubscriptionHandler = currentFragment ?: MBApplication.getMainActivity()

            return currentFragment

        }

    @JvmStatic
    val hasCurrentFragment: Boolean
        /**
         * Gives Java callers the method name hasCurrentFragment() instead of
         * getHasCurrentFragment().
         */
        @JvmName("hasCurrentFragment")
        get() = currentFragment != null

    /**
     * True while showFragment or popToLastNetworkContext calls are waiting for the main fragment's
     * view to become available.
     */
    fun hasMainFragmentUIActions(): Boolean {
        return pendingMainFragmentActions.isNotEmpty()
    }

    /**
     * Checks run in a fixed order, and the first one that handles the press returns. The order is:
     * the navigation guard, the full-screen dialog, an open drawer, the main fragment, activity
     * exit, visible child back stacks, the fragment's own back listener, and finally navigateBack.
     */
    @JvmStatic
    @Synchronized
    fun handleBackPressed() {
        Timber.d("Handling Back Pressed")

        closeMainDrawer()

        // A null current fragment or canNavigate() == false consumes the press entirely, so the
        // activity is not finished either.
        if (currentFragment == null || currentFragment?.canNavigate() == false) {
            Timber.d("Aborting Back Press: Fragment navigation disabled!")
            return
        }

        // The dialog's own fragment stack takes the press before anything underneath it.
        if (FullScreenContainerDialog.isShowing()) {
            Timber.d("Redirecting Back Press: Full Screen Container Dialog")
            FullScreenContainerDialog.getInstance()?.popFragment()
            return
        }

        if (MBApplication.getMainActivity().isDrawerOpen()) {
            Timber.d("Drawer was open, closing")
            MBApplication.getMainActivity().closeDrawer(true)
            return
        }

        // The main fragment returns true when it handled the press itself, which stops the rest of
        // the chain.
        if (isMainFragmentShowing() && mainFragment?.handleBackPressed() == true) {
            Timber.d("Redirecting Back Press: Main Fragment Child")
            return
        }


        val fragmentManager = MBApplication.getMainActivity().supportFragmentManager

        // With one entry left, popping would leave the container empty, so the activity is
        // finished instead.
        if (fragmentManager.backStackEntryCount == 1) {
            Timber.d("Main Activity Exit")
            MBApplication.getMainActivity().finish()
            return
        }

        // The first visible fragment with entries on its own child back stack pops one of them.
        // DrawerHostFragment is excluded, so drawer content never takes the press.
        for (fragment in fragmentManager.fragments) {
            if (fragment != null && fragment.isVisible && fragment !is DrawerHostFragment) {
                val childFragmentManager = fragment.childFragmentManager
                if (childFragmentManager.backStackEntryCount > 0) {
                    childFragmentManager.popBackStack()
                    return
                }
            }
        }

        // A listener gets navigateBack as a continuation. If it never invokes it, the press ends
        // there, which lets a fragment confirm or cancel leaving.
        val backListener = currentFragment as? OnFragmentBackListener
        if (backListener != null) {
            Timber.d("Invoking On Back Handler...")
            backListener.onBack { navigateBack() }
        } else {
            navigateBack()
        }
    }

    /**
     * Three fallbacks. If the main fragment is showing, it is told directly. If a MainFragment is
     * on the back stack, the stack is popped to it and a re-call is queued; when
     * resumeCachedMainFragmentUIActions replays it, the first branch is taken. Otherwise
     * PopToNetworkRoot is sent on the navigation bus.
     */
    @JvmStatic
    fun popToLastNetworkContext() {
        FullScreenContainerDialog.dismissIfShowing()
        if (isMainFragmentShowing()) {
            Timber.d("Calling MainFragment.popToLastNetworkContext")
            mainFragment?.popToLastNetworkContext()
        } else if (popToFragment(MainFragment::class.java)) {
            Timber.d("Calling MainFragment.popToLastNetworkContext AFTER popping to MainFragment")
            pendingMainFragmentActions.add(MNAction { popToLastNetworkContext() })
        } else {
            Timber.d("Can't find MainFragment, popping to Global Feed")

            MBApplication.getNavigationBus().send(PopToNetworkRoot(), MBApplication.getScope())
        }
    }

    /**
     * While the activity is inactive the call is queued. The queued action calls showDialog again,
     * so it queues itself again if the activity is still inactive at replay.
     */
    @JvmStatic
    fun showDialog(dialog: DialogFragment) {
        if (!MBApplication.getMainActivity().isActive) {
            pendingActivityActions.add(MNAction { showDialog(dialog) })
            return
        }

        closeMainDrawer()
        dialog.show(MBApplication.getMainActivity().supportFragmentManager, getFragmentTag(dialog))
    }

    /**
     * Routing precedence: popup navigation, then main-fragment display, then deferral while the
     * activity is missing or inactive, then a plain transaction. clearStack, animationType,
     * containerViewId and forceShow only take effect in the final transaction branch; the deferred
     * branches only carry them into the re-queued call.
     */
    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun showFragment(
        newFragment: MBFragment?,
        clearStack: Boolean = false,
        animationType: Int = 1,
        @IdRes containerViewId: Int = R.id.activity_fragment_container,
        skipOnBack: Boolean = false,
        forceShow: Boolean = false,
        dismissListener: OnDialogDismissListener? = null
    ) {
        if (newFragment == null) {
            Timber.d("Target fragment was null. Skipping navigation.")
            return
        }

        // The merged value is passed into any re-queued call. This way a fragment's own
        // isSkipOnBack survives deferral even if the flag were reset before replay.
        val canSkipBack = skipOnBack || newFragment.isSkipOnBack

        closeMainDrawer()

        // configureSkipOnBack runs before the push, while currentFragment still returns the
        // previous fragment. That previous fragment is what becomes the parent.
        if (newFragment.isPopupNavigation()) {
            configureSkipOnBack(canSkipBack, newFragment)

            // An open dialog is reused: the fragment is pushed onto its stack, and the extra
            // dismiss listener is added to that same dialog.
            if (FullScreenContainerDialog.isShowing()) {
                if (dismissListener != null) {
                    FullScreenContainerDialog.getInstance()?.addOnDismissListener(dismissListener)
                }
                FullScreenContainerDialog.getInstance()?.pushFragment(newFragment, !canSkipBack, 1, canSkipBack)
            } else {
                // The initial fragment is handed over statically before the dialog object exists.
                // The dialog is shown through showDialog, so it is deferred like any dialog while
                // the activity is inactive.
                FullScreenContainerDialog.setInitialFragment(newFragment)

                val fullScreenDialog = FullScreenContainerDialog()
                if (dismissListener != null) {
                    fullScreenDialog.addOnDismissListener(dismissListener)
                }
                fullScreenDialog.addOnDismissListener { Timber.d("Full Screen Container Dialog dismissed") }
                fullScreenDialog.addOnDismissListener(app.navigation.DialogDismissHandler)

                FragmentNavigator.showDialog(fullScreenDialog)
            }
        } else if (newFragment.shouldDisplayInMainFragment()) {
            if (isMainFragmentShowing()) {
                mainFragment?.handleShowChildFragment(newFragment)
                // After the main fragment takes the child, any popup dialog still open over it is
                // closed.
                FullScreenContainerDialog.dismissIfShowing()
            } else {
                // Replayed by resumeCachedMainFragmentUIActions. If the main fragment is still not
                // showing at replay, the call queues itself again.
                pendingMainFragmentActions.add(
                    MNAction {
                        showFragment(
                            newFragment,
                            clearStack,
                            animationType,
                            containerViewId,
                            canSkipBack,
                            forceShow,
                            dismissListener
                        )
                    }
                )
            }
        } else if (MBApplication.getMainActivity() == null || !MBApplication.getMainActivity().isActive) {
            // Replayed by resumeCachedActivityUIActions with the same arguments.
            pendingActivityActions.add(
                MNAction {
                    showFragment(
                        newFragment,
                        clearStack,
                        animationType,
                        containerViewId,
                        canSkipBack,
                        forceShow,
                        dismissListener
                    )
                }
            )
        } else {
            // forceShow picks the forced dismissal path for an open full-screen dialog. Otherwise
            // the regular dismissIfShowing is used.
            if (forceShow) {
                FullScreenContainerDialog.forceDismissIfShowing(true)
            } else {
                FullScreenContainerDialog.dismissIfShowing()
            }

            // popToFragment is evaluated only for single-instance fragments. If an instance of the
            // same class is already stacked, the stack returns to it and newFragment is discarded.
            if (newFragment.isSingleBackstackInstance() && popToFragment(newFragment.javaClass)) {
                Timber.d("Found instance of %s in backstack, popping back!", newFragment.fragmentTag)
                return
            }

            val mainActivity = MBApplication.getMainActivity()
            // A null name with POP_BACK_STACK_INCLUSIVE removes every entry, so the new fragment
            // becomes the only one. A later back press then hits the count-of-one exit branch.
            if (clearStack) {
                mainActivity.supportFragmentManager.popBackStack(
                    null,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE
                )
            }
            val beginTransaction = mainActivity.supportFragmentManager.beginTransaction()
            AnimationHelper.setFragmentAnimation(beginTransaction, animationType)
            // The tag doubles as the back-stack entry name. This is what lets popToFragment,
            // navigateBack, getPreviousFragmentClass, initialize and the stack dump turn entry
            // names back into fragments.
            beginTransaction.replace(containerViewId, newFragment, getFragmentTag(newFragment))
            beginTransaction.addToBackStack(getFragmentTag(newFragment))
            // commit() only schedules the transaction, so currentFragment inside
            // configureSkipOnBack still resolves to the fragment being replaced.
            configureSkipOnBack(canSkipBack, newFragment)
            beginTransaction.commit()
        }
    }

    /**
     * The request id comes from the current fragment, which is prepared to receive the result, and
     * the id travels to the new fragment under "result_request_id". With no current fragment, an
     * empty string is returned and nothing is shown, though the arguments bundle may already have
     * been attached.
     */
    @JvmStatic
    fun showFragmentForResult(newFragment: MBFragment): String {
        var arguments: Bundle? = newFragment.getArguments()
        if (arguments == null) {
            arguments = Bundle()
            newFragment.setArguments(arguments)
        }
        val currentFragment = currentFragment
        if (currentFragment == null) {
            Timber.e("Failed launching " + newFragment.getTag() + " for result, current Fragment is null!")
            return String.empty()
        }
        val resultId = IdFactory.generate(currentFragment)
        currentFragment.prepareForFragmentResult(resultId)
        arguments.putString("result_request_id", resultId)
        showFragment(newFragment)
        return resultId
    }

    fun closeMainDrawer() {
        if (MBApplication.getMainActivity() != null) {
            MBApplication.getMainActivity().closeDrawer(true)
        }
    }

    /**
     * Without a parentTag, the activity's default back handling runs. With one, the stack pops
     * non-inclusively to the parent, dropping every entry above it. Example: A, then B with
     * skipOnBack and parent A, then C with parent inherited from B as A; back from C lands on A.
     * If the parent tag is not found, nothing happens.
     */
    fun navigateBack() {
        val currentFragment = currentFragment
        if (currentFragment == null || currentFragment.parentTag == null) {
            MBApplication.getMainActivity().superOnBackPressed()
            return
        }

        val parentFragment = MBApplication.getMainActivity().supportFragmentManager
            .findFragmentByTag(currentFragment.parentTag)

        if (parentFragment != null) {
            MBApplication.getMainActivity().supportFragmentManager.popBackStack(
                getFragmentTag(parentFragment), 0
            )
        }
    }

    /**
     * The fragment found by class is kept (flag 0) and everything above it is popped. The pop is
     * scheduled, not immediate, so a true result means the pop was requested.
     */
    fun <T : MBFragment> popToFragment(fragmentClass: Class<T>): Boolean {
        val findFragmentByClass =
            MBApplication.getMainActivity().supportFragmentManager.findFragmentByClass(fragmentClass)

        if (findFragmentByClass != null) {
            MBApplication.getMainActivity().supportFragmentManager
                .popBackStack(getFragmentTag(findFragmentByClass), 0)
            return true
        }

        return false
    }

    /**
     * Prints the fragment's toString. If it has child fragments, their manager state is printed
     * recursively inside braces indented four more spaces.
     */
    fun appendFragmentTree(builder: StringBuilder, fragment: Fragment, paddingSize: Int) {
        builder.append(indent(paddingSize))
        builder.append(fragment)
        val childFragmentManager = fragment.childFragmentManager
        if (childFragmentManager.fragments.isEmpty()) {
            builder.append("\n")
            return
        }
        builder.append(" {")
        builder.append("\n")
        appendFragmentManagerState(builder, childFragmentManager, paddingSize + 4)
        builder.append(indent(paddingSize))
        builder.append("}")
        builder.append("\n")
    }

    /**
     * Prints two sections: Backstack, listing entries whose names resolve to a fragment tag, and
     * Added, listing every added fragment. Called with 4, the section headers and closing braces
     * sit at 4 spaces and their contents at 8.
     */
    fun appendFragmentManagerState(
        builder: StringBuilder,
        fragmentManager: FragmentManager,
        paddingSize: Int
    ): StringBuilder {
        builder.append(indent(paddingSize))
        builder.append("Backstack {")
        builder.append("\n")
        var childPadding = paddingSize + 4
        val backStackEntryCount = fragmentManager.backStackEntryCount
        for (index in 0 until backStackEntryCount) {
            val entryCount =
                fragmentManager.findFragmentByTag(fragmentManager.getBackStackEntryAt(index).name)
            if (entryCount != null) {
                appendFragmentTree(builder, entryCount, childPadding)
            }
        }
        // Brings the padding back to paddingSize, so the Added header lines up with the Backstack
        // header.
        childPadding -= 4
        builder.append(indent(childPadding))
        builder.append("}")
        builder.append("\n")
        builder.append(indent(childPadding))
        builder.append("Added {")
        builder.append("\n")
        var addedPadding = childPadding + 4
        for (fragment in fragmentManager.fragments) {
            appendFragmentTree(builder, fragment, addedPadding)
        }
        addedPadding -= 4
        builder.append(indent(addedPadding))
        builder.append("}")
        builder.append("\n")
        return builder
    }

    /**
     * Always sets the flag, then picks the parent. If the new fragment skips and the current one
     * does not, the parent is the current fragment. If the current one skips, its parentTag is
     * inherited, whatever canSkipOnBack is. If neither skips, parentTag is left as it was. With no
     * current fragment, no parent is set.
     */
    fun configureSkipOnBack(canSkipOnBack: Boolean, fragment: MBFragment) {
        Timber.v("Setting " + fragment.fragmentTag + " to skipOnBack: " + canSkipOnBack)

        fragment.isSkipOnBack = canSkipOnBack

        val currentFragment = currentFragment
        if (currentFragment == null) {
            Timber.d("Got a null currentFragment in \"setSkipOnBack\":\n" + DebugHelper.getStackTrace())
            return
        }

        if (canSkipOnBack && !currentFragment.isSkipOnBack) {
            // While the main fragment hosts and no dialog is open, the main fragment's tag is
            // used. navigateBack looks parents up in the activity's fragment manager by tag.
            val parent: String? = if (isMainFragmentShowing() && !FullScreenContainerDialog.isShowing()) {
                mainFragment?.fragmentTag
            } else {
                currentFragment.fragmentTag
            }
            Timber.v(fragment.fragmentTag + " parent tag: " + parent)
            fragment.parentTag = parent
        } else if (currentFragment.isSkipOnBack) {
            Timber.v(fragment.fragmentTag + " parent tag: " + currentFragment.parentTag)
            fragment.parentTag = currentFragment.parentTag
        }
    }

    /**
     * Returns the class of the entry one below the top, which is what one pop would reveal.
     * Example: entries A, B, C give count 3, index 1, so B. Fewer than two entries, or an
     * unresolvable name, give null.
     */
    fun getPreviousFragmentClass(fragmentManager: FragmentManager): Class<out Fragment>? {
        if (fragmentManager.backStackEntryCount < 2) return null

        val nextFragmentTag =
            fragmentManager.getBackStackEntryAt(fragmentManager.backStackEntryCount - 2).name

        val nextFragment = fragmentManager.findFragmentByTag(nextFragmentTag)
        return if (nextFragment == null) null else nextFragment.javaClass
    }

    /**
     * Example result: "HomeFragment@12345678". The hash part keeps two instances of one class
     * apart, so pops by tag reach the exact instance.
     */
    @JvmStatic
    fun getFragmentTag(frag: Fragment): String {
        return frag.javaClass.simpleName + "@" + frag.hashCode()
    }

    /**
     * Each fragment is removed in its own transaction: first every added fragment, then fragments
     * whose tags match back-stack entry names.
     */
    fun initialize(fragmentManager: FragmentManager) {
        for (fragment in fragmentManager.fragments) {
            if (fragment != null) {
                fragmentManager.beginTransaction().remove(fragment).commit()
            }
        }
        for (i in 0 until fragmentManager.backStackEntryCount) {
            val fragment = fragmentManager.findFragmentByTag(fragmentManager.getBackStackEntryAt(i).name)
            if (fragment != null) {
                fragmentManager.beginTransaction().remove(fragment).commit()
            }
        }
    }

    fun indent(size: Int): String {
        return StringUtils.repeat(" ", size)
    }

    /**
     * A registered main fragment counts only while its view is available. Before that,
     * main-fragment work is queued rather than run.
     */
    fun isMainFragmentShowing(): Boolean {
        return mainFragment != null && mainFragment?.isViewAvailable() == true
    }

    /**
     * Exact class match only: subclasses do not count. Because currentFragment is used, a fragment
     * shown in the full-screen dialog counts.
     */
    fun <T : MBFragment> isShowingFragment(classDef: Class<T>): Boolean {
        return currentFragment?.javaClass == classDef
    }

    /**
     * Three fallbacks. If the main fragment is showing, it switches tab directly. If a
     * MainFragment is on the back stack, the stack pops to it and a static flag is set for it to
     * read later. Otherwise a new MainFragment is created with clearStack set, so it becomes the
     * only entry.
     */
    fun popToConversationListFragment() {
        FullScreenContainerDialog.dismissIfShowing()
        if (isMainFragmentShowing()) {
            mainFragment?.switchToConversationsTab()
        } else if (popToFragment(MainFragment::class.java)) {
            MainFragment.profileNeedsToLoad = true
        } else {
            showFragment(
                MainFragment.create(2),
                true
            )

        }
    }

    /**
     * Same fallbacks as popToConversationListFragment, using the notifications flag and tab.
     */
    fun popToNotificationsFragment() {
        FullScreenContainerDialog.dismissIfShowing()
        if (isMainFragmentShowing()) {
            mainFragment?.switchToNotificationTab()
        } else if (popToFragment(MainFragment::class.java)) {
            MainFragment.notificationsContainerNeedsToLoad = true
        } else {
            showFragment(
                MainFragment.create(4),
                true
            )

        }
    }

    /**
     * Same fallbacks as popToConversationListFragment, using the profile tab.
     */
    fun popToProfileFragment() {
        FullScreenContainerDialog.dismissIfShowing()
        if (isMainFragmentShowing()) {
            mainFragment?.switchToProfileTab()
        } else if (popToFragment(MainFragment::class.java)) {
            MainFragment.profileNeedsToLoad = true
        } else {
            showFragment(
                MainFragment.create(5),
                true
            )
        }
    }

    /**
     * Defaults to the main activity's manager and logs the whole nested tree as one debug message,
     * starting at an indent of 4.
     */
    @JvmOverloads
    fun printFragmentStack(fragmentManager: FragmentManager = MBApplication.getMainActivity().supportFragmentManager) {
        val builder = StringBuilder()
        builder.append("Fragment Stack:").append("\n")
        appendFragmentManagerState(builder, fragmentManager, 4)
        Timber.d(builder.toString())
    }

    /**
     * Registration alone does not replay queued actions; that is done by
     * resumeCachedMainFragmentUIActions.
     */
    fun registerMainFragment(mainFragment: MainFragment?) {
        FragmentNavigator.mainFragment = mainFragment
    }

    fun resumeCachedActivityUIActions() {
        // Actions may queue themselves again if the activity is still inactive; the queue is
        // emptied before replay, so those stay queued.
        val actions = ArrayList(pendingActivityActions)
        pendingActivityActions.clear()
        actions.forEach {
            it.run()
        }
    }

    fun resumeCachedMainFragmentUIActions() {
        // Same rule as the activity queue: emptied before replay, so re-queued actions stay.
        val actions = ArrayList(pendingMainFragmentActions)
        pendingMainFragmentActions.clear()
        actions.forEach {
            it.run()
        }
    }

    /**
     * Only a showing full-screen dialog keeps a return intent. Otherwise the intent is dropped.
     */
    fun setReturnIntent(returnIntent: Intent) {
        if (FullScreenContainerDialog.isShowing()) {
            FullScreenContainerDialog.getInstance()?.setReturnIntent(returnIntent)
        }
    }

    fun unregisterMainFragment() {
        mainFragment = null
    }

    // Call forms of the properties above, for the callers that use them as functions.
    @JvmName("currentFragmentOf")
    fun getCurrentFragment(): MBFragment? = currentFragment

    /**
     * The JvmName values avoid JVM signature clashes with the getters that the properties above
     * already generate.
     */
    @JvmName("currentFragmentNonDialogOf")
    fun getCurrentFragmentNonDialog(): MBFragment? = currentFragmentNonDialog

    @JvmName("subscriptionHandlerOf")
    fun getSubscriptionHandler(): SubscriptionHandler = subscriptionHandler

    // Screens that settings, dialogs and popups open by name.

    @JvmStatic
    fun showSpace(space: Space) = sendNavigationCommand(NavigateToSpace(space.id))

    /**
     * Unlike the fragment shortcuts, showSpace and showAllEvents send commands through
     * sendNavigationCommand. The events command uses the current network's id at call time.
     */
    @JvmStatic
    fun showAllEvents() = sendNavigationCommand(NavigateToEvents(Network.current().id))

    @JvmStatic
    fun showNotificationSettings() = showFragment(SettingsNotificationsFragment.create())

    @JvmStatic
    fun showAccountDeactivation()
    {
        // create() may return null, in which case nothing is shown.
        SettingsLeaveFragment.create()?.let { showFragment(it) }
    }

    @JvmStatic
    fun showUpdateEmail()
    {
        // The email, billing and Zoom pages are opened as web UI screens in the current network.
        WebUiNavigator.inNetwork().settingsPath("email").show()
    }

    @JvmStatic
    fun showBillingInformation()
    {
        WebUiNavigator.inNetwork().settingsPath("billing").show()
    }

    @JvmStatic
    fun showManageZoom()
    {
        WebUiNavigator.inNetwork().manageZoom().show()
    }

    @JvmStatic
    fun showBundleProducts(bundle: com.syrino.android.data.json.finance.BundleThinData) =
        showFragment(com.syrino.android.features.settings.fragments.SettingsProductsFragment.forBundle(bundle))

    @JvmStatic
    fun showWeb3Wallets() = showFragment(com.syrino.android.features.web3.screens.WalletManagementFragment())

    /**
     * These open external links from AppConfig in a browser. showContactSupport and showHelpCenter
     * open the same help page link.
     */
    @JvmStatic
    fun showManageAppleSubscriptions() = AppUtil.launchBrowser(AppConfig.subscriptionAppleManageLink)

    @JvmStatic
    fun showSupport() = AppUtil.launchBrowser(AppConfig.subscriptionHelpPageLink)

    @JvmStatic
    fun showContactSupport() = AppUtil.launchBrowser(AppConfig.helpPageLink)

    @JvmStatic
    fun showHelpCenter() = AppUtil.launchBrowser(AppConfig.helpPageLink)

    @JvmStatic
    fun showReportProblem() = AppUtil.launchBrowser(AppConfig.reportProblemLink)

    @JvmStatic
    fun showTermsOfService() = AppUtil.launchBrowser(AppConfig.termsOfUseLink)

    @JvmStatic
    fun showPrivacyPolicy() = AppUtil.launchBrowser(AppConfig.privacyPolicyLink)

    /**
     * The URL comes from the current network when called, not from AppConfig.
     */
    @JvmStatic
    fun showExternalTerms() = AppUtil.launchBrowser(Network.current().externalTermsUrl)
}
