/*
 * Base for bottom-tab containers, each keeping its own child back stack inside
 * R.id.fragment_container. On first view creation it lays a BlankFragment underneath, then shows
 * the subclass's initial fragment. showFragment replaces the visible child, pushes it onto the
 * back stack and passes skip-on-back parent tags down the chain. A static pending list shared by
 * all containers lets callers queue fragments early; each container's onResume shows and removes
 * those matching its NavigationType annotation.
 */
package com.syrino.android.app.navigation.bottom.containers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import butterknife.ButterKnife
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.syrino.android.R
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.bottomtabs.api.NavigationType
import com.syrino.android.features.debug.DebugHelper
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.screens.BlankFragment
import com.syrino.android.ui.utils.AnimationHelper
import timber.log.Timber

abstract class ContainerFragment : MBFragment(), DisableSpaceContext {
    /**
     * Explicitly uses DisableSpaceContext's implementation of primarySpaceContext.
     */
    override val primarySpaceContext get() = super<DisableSpaceContext>.primarySpaceContext

    companion object {
        /**
         * Lives in the companion, so one list is shared by every container instance; an entry
         * waits until a container with a matching annotation resumes.
         */
        private val pendingNavigationList: ArrayList<MBFragment> = ArrayList()

        fun showFragmentWhenReady(fragment: MBFragment) {
            pendingNavigationList.add(fragment)
        }
    }

    /**
     * Set false only after the seeding in onCreateView; while true, showFragment leaves
     * full-screen dialogs open.
     */
    private var firstNavigation = true

    val currentChildFragment: MBFragment?
        get() {
            // Uses a nullable cast, so null means the slot is empty, while a child that is not an
            // MBFragment would throw.
            val currentFragment = childFragmentManager.findFragmentById(R.id.fragment_container) as MBFragment?
            if (currentFragment == null) {
                Firebase.crashlytics.log("ContainerFragment.currentChildFragment is null")
            }

            return currentFragment
        }

    val previousFragmentClass: Class<*>?
        get() {
            return FragmentNavigator.getPreviousFragmentClass(childFragmentManager)
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.container_fragment, container, false)
        unbinder = ButterKnife.bind(this, view)
        // Seeds only when nothing is on the back stack, so a recreated view with a restored stack
        // is not reseeded. BlankFragment is added without addToBackStack, making it a permanent
        // base layer under the initial fragment, which is shown with animation type 0.
        if (childFragmentManager.backStackEntryCount == 0) {
            childFragmentManager.beginTransaction()
                .add(R.id.fragment_container, BlankFragment.createDefault())
                .commit()
            getInitialFragment()?.let { initialFragment ->
                showFragment(initialFragment.fragment, initialFragment.skipOnBack, animationType = 0)
            }
            firstNavigation = false
        }

        return view
    }

    override fun onResume() {
        super.onResume()
        // Read from the concrete subclass at runtime; a container without NavigationType never
        // drains the pending list.
        val navTypeAnnotation = this::class.java.annotations
            .filterIsInstance<NavigationType>().firstOrNull()

        navTypeAnnotation?.let {
            // filter returns a new list, so removing from pendingNavigationList inside forEach
            // does not disturb the iteration.
            pendingNavigationList
                .filter { fragment -> fragment.hasAnnotation(navTypeAnnotation.value.java) }
                .forEach { navFragment ->
                    showFragment(navFragment)
                    pendingNavigationList.remove(navFragment)
                }
        }
    }

    /**
     * Appends to the same shared companion list as the companion's showFragmentWhenReady.
     */
    fun showFragmentWhenReady(fragment: MBFragment) {
        pendingNavigationList.add(fragment)
    }

    /**
     * Generates Java overloads for each trailing default parameter.
     */
    @JvmOverloads
    open fun showFragment(
        fragment: MBFragment?,
        skipOnBack: Boolean = false,
        clearStack: Boolean = false,
        animationType: Int = 1
    ) {
        // A null fragment is logged and ignored, with no transaction.
        if (fragment == null) {
            Timber.d("Can't show a null Fragment!")
            return
        }

        if (!firstNavigation) {
            // Full-screen dialogs are only dismissed once the initial navigation has been done
            FullScreenContainerDialog.dismissIfShowing()
        }

        // If adding a SingleBackstackInstanceFragment that is already in the backstack,
        // pop to replace it instead of adding new.
        if (fragment.isSingleBackstackInstance() && popToFragment(fragment.javaClass)) {
            Timber.d("Found instance of ${fragment.fragmentTag} in backstack, popping back!")
            return
        }

        // Pops every back stack entry, leaving only the unstacked BlankFragment before the replace
        // below.
        if (clearStack) {
            childFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }

        val transaction = childFragmentManager.beginTransaction()

        AnimationHelper.setFragmentAnimation(transaction, animationType)

        transaction.replace(
            R.id.fragment_container,
            fragment,
            FragmentNavigator.getFragmentTag(fragment)
        )

        // Uses the same tag as the replace, so the entry can later be popped by that name.
        transaction.addToBackStack(FragmentNavigator.getFragmentTag(fragment))

        Timber.v("Setting ${fragment.fragmentTag} to skipOnBack: $skipOnBack")
        fragment.isSkipOnBack = skipOnBack

        // Read before commit, so this is still the outgoing fragment.
        val currentFragment = currentChildFragment
        if (currentFragment == null) {
            Timber.d("Got a null currentFragment in ContainerFragment.setSkipOnBack():\n${DebugHelper.getStackTrace()}")
        } else {
            // Chains parent tags. If A (not skipped) shows B with skipOnBack, then B.parentTag is
            // A's tag. If B then shows C, C also gets A's tag because B is skipped. If neither
            // fragment is skipped, parentTag is left unchanged.
            if (skipOnBack && !currentFragment.isSkipOnBack) {
                currentFragment.fragmentTag.let {
                    Timber.v("${fragment.fragmentTag} parent tag: $it")
                    fragment.parentTag = it
                }
            } else if (currentFragment.isSkipOnBack) {
                Timber.v("${fragment.fragmentTag} parent tag: ${currentFragment.parentTag}")
                fragment.parentTag = currentFragment.parentTag
            }
        }

        transaction.commit()
    }

    /**
     * Returning null leaves only the BlankFragment after seeding.
     */
    abstract fun getInitialFragment(): InitialFragment?

    /**
     * @property skipOnBack Whether [fragment] is marked to be skipped on back navigation.
     */
    data class InitialFragment(
        val fragment: MBFragment?,
        val skipOnBack: Boolean = false
    )

    /**
     * A JvmName is needed because the JVM getter of currentChildFragment already has the signature
     * getCurrentChildFragment().
     */
    @JvmName("currentChildFragmentOf")
    fun getCurrentChildFragment(): MBFragment? = currentChildFragment
}
