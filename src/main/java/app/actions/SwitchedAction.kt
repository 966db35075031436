/*
 * Packs a target object and an integer selector into one serializable MNAction, so a single class
 * can stand for many small UI callbacks. Calling run does no work itself and only passes this
 * object to ActionDispatcher; the branch logic lives in runThrows. Each branch casts context to
 * the type it needs, so a selector paired with the wrong context throws ClassCastException. Any
 * selector outside 0 to 9 falls to the last branch, which opens a live broadcast dialog for an
 * OwnableSpace.
 */
package app.actions


import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.app.callbacks.MNConsumer
import app.dispatch6.ActionDispatcher
import app.onboarding.PasswordSentRunnable
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.data.models.User
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.drawer.pages.SwitcherPageFragment
import com.syrino.android.features.live.views.dialogs.LiveBroadcastDialog
import com.syrino.android.features.notifications.screens.NotificationFragment
import com.syrino.android.features.onboarding.screens.forgotpassword.AlertPasswordSentFragmentModel
import com.syrino.android.features.profile.screens.MemberEventsListFragment
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.welcomechecklist.components.WelcomeDetailComponent
import com.syrino.android.features.welcomechecklist.components.WelcomeDetailModel
import com.syrino.android.ui.components.NavigationButtonModel
import app.callbacks.CardClickListener
import java.io.Serializable

/**
 * Serializable action that runs one of several callbacks on [context], chosen by [type].
 */
public class SwitchedAction constructor(
    context: Any,

    val type: Int
                                       ) : MNAction, Serializable {
    /**
     * Typed Any because each branch casts it to a different type, so the object passed in must
     * match the selector.
     */
    val context: Any

    init {
        this.context = context
    }

    @Throws(Exception::class)
    override fun runThrows() {
        when (type) {
            0 -> {
                val searchBar = context as SearchBarComponent
                // When programmaticChange is set, this run only clears it and skips the refresh,
                // so the flag suppresses exactly one refresh.
                if (searchBar.programmaticChange) {
                    searchBar.programmaticChange = false
                } else {
                    searchBar.refreshSearchState()
                }
            }
            1 -> {
                (context as MainFragment).rootComponent().rerenderView()
            }
            2 -> {
                val composerBar = context as ComposerBarComponent
                // The attachment is cleared before the click is signalled, and the model gets a
                // CardClickListener with selector 3 on this component as the unchecked MNConsumer
                // of the picked LocalFileInfo.
                composerBar.clearAttachment()
                (composerBar.model as ComposerBarModel).signalOnAttachFileClick((CardClickListener(composerBar, 3) as MNConsumer<LocalFileInfo>))
            }
            3 -> {
                (context as SwitcherPageFragment).switchPending = false
            }
            4 -> {
                (context as NotificationFragment).updateView()
            }
            5 -> {
                AppUtil.runOnUiThread(PasswordSentRunnable(context as AlertPasswordSentFragmentModel))
            }
            6 -> {
                val profile = context as ProfileFragment
                FragmentNavigator.showFragment(MemberEventsListFragment.create(profile.person))
            }
            7 -> {
                (context as NavigationButtonModel).markIdle()
            }
            8 -> {
                val detail = context as WelcomeDetailComponent
                (detail.model as WelcomeDetailModel).toggleGone(true)
                // Besides hiding the detail, this stores on the current user that the detail
                // should not be shown again.
                User.current().setShouldShowWelcomeChecklistDetail(false)
            }
            9 -> {
                (context as MNAction).run()
            }
            else -> {
                LiveBroadcastDialog.createForCaster(context as OwnableSpace).show()
            }
        }
    }

    override fun run() {
        ActionDispatcher.dispatch(this)
    }
}
