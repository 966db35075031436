package com.syrino.android.app.managers

import androidx.appcompat.app.AppCompatDelegate
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.theme.AppContrastMode
import com.syrino.android.app.time.DateTimeFormat
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.app.utils.FirebaseUtils
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.AppState
import com.syrino.android.data.models.User
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.onboarding.screens.OnboardingContainerFragment
import com.syrino.android.legacy.AppModel
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.presenters.utils.ChainedExecutor
import com.syrino.android.presenters.utils.ChainedExecutor.ChainedTask
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.HtmlComponent
import com.syrino.android.ui.dialogs.MBDialog
import com.syrino.android.ui.dialogs.SignedOutDialog
import com.syrino.android.ui.screens.ErrorFragment
import events.checkForLiveEvents
import spaces.refreshSpace
import java.net.HttpURLConnection
import kotlin.system.exitProcess
import net.dornelin.irr.DefaultRuleEngine
import timber.log.Timber

/**
 * Oversees the management of the application's lifecycle and state.
 *
 * The Application Manager is also responsible for overall aesthetic state
 * changes that affect the entire Application, such as changes to contrast.
 */
object App
{
    // State codes: 20 pre-normal, 100 normal, 888 error, 999 failed
    private var state = 0

    @JvmStatic
    val currentState: Int
        get() = state

    @JvmStatic
    val isPreNormalState: Boolean
        get() = state == 20

    @JvmStatic
    val isNormalState: Boolean
        get() = state == 100

    @JvmStatic
    val isErrorState: Boolean
        get() = state == 888

    @JvmStatic
    val isFailedState: Boolean
        get() = state == 999

    /**
     * Initiates the maintenance workflow for this App.
     *
     *
     * The maintenance workflow includes appropriately setting the application
     * state, fetching maintenance messages (if they exist) and displaying them.
     *
     * @param handler a Subscriber for lifecycle matching
     */
    @JvmStatic
    fun beginMaintenance(handler: SubscriptionHandler)
    {
        Timber.d("Launching Maintenance Message...")

        // Error (888) and failed (999) are terminal for every begin* workflow. The first one to
        // arrive owns the screen, and later calls only log and return.
        if (state.isEqualAny(888, 999))
        {
            Timber.w("Already in an error or failed state!")
            return
        }

        // The state is set before the maintenance message is fetched. A second trigger during the
        // network call is therefore already blocked by the check above.
        setState(888)

        val callback: MNConsumer<String> = MNConsumer { message ->
            AppUtil.closeGlobalLoadingDialogs()
            FragmentNavigator.showFragment(ErrorFragment.create(MNString.fromString(message), 2), true)
        }
        if (AppConfig.hasMaintenanceMessageUrl)
        {
            NetworkPresenter.getMaintenanceMessage(handler, AppConfig.getMaintenanceMessageUrl(),
                callback)
        }
        else
        {
            // With no maintenance URL configured, the error screen is still shown, but with an
            // empty message.
            callback.accept("")
        }
    }

    /**
     * Initiates the connection lost workflow for this App.
     */
    @JvmStatic
    fun beginConnectionLost()
    {
        Timber.d("Launching Connection Lost Message...")

        if (state.isEqualAny(888, 999))
        {
            Timber.w("Already in an error or failed state!")
            return
        }

        setState(888)

        AppUtil.closeGlobalLoadingDialogs()
        FragmentNavigator.showFragment(
            ErrorFragment.create(MNString.fromStringRes(R.string.error_connection), 2), true)
    }

    /**
     * Initiates the upgrade required workflow for this App.
     *
     * @param message the error message to present the user (either custom or auto-resolved)
     */
    @JvmStatic
    fun beginUpgradeRequired(message: String)
    {
        Timber.d("Launching Upgrade Required Message...")

        if (state.isEqualAny(888, 999))
        {
            Timber.w("Already in an error or failed state!")
            return
        }

        // Upgrade required uses the failed state (999), not error (888). Refresh still accepts
        // 999, but initialFetch does not.
        setState(999)

        AppUtil.closeGlobalLoadingDialogs()
        FragmentNavigator.showFragment(
            ErrorFragment.create(MNString.fromString(message), 3), true)
    }

    /**
     * Initiates the terminal failure action for this App.
     *
     *
     * The terminal failure action includes appropriately setting the
     * application state and displaying an error message to report the problem.
     *
     * @param message the error message to present to the user, blank for the default message
     */
    @JvmStatic
    @JvmOverloads
    fun beginTerminalFailure(message: String = "")
    {
        Timber.d("Launching Terminal Failure Message...")

        if (state.isEqualAny(888, 999))
        {
            Timber.w("Already in an error or failed state!")
            return
        }

        // Terminal failure sets 888, not 999, so a later refresh or initialFetch can still clear
        // it.
        setState(888)

        AppUtil.closeGlobalLoadingDialogs()

        // A blank message, including the default "", falls back to the restart-app string
        // resource.
        val failureFragment = ErrorFragment.create(
            if (!message.isBlank()) MNString.fromString(message) else MNString.fromStringRes(
                R.string.error_restart_app), 2)

        FragmentNavigator.showFragment(failureFragment, true)
    }

    /**
     * Logs the crash, marks the failed state and terminates the process.
     *
     * @param exception the cause of the crash
     */
    @JvmStatic
    fun beginCrash(exception: Throwable)
    {
        Timber.e("============================")
        Timber.e(" APPLICATION CRASH DETECTED ")
        Timber.e("============================")
        Timber.e(exception)

        // State is set to failed before exit, so any code that checks it during teardown sees 999.
        // exitProcess(1) never returns.
        setState(999)

        AppUtil.closeGlobalLoadingDialogs()
        MBApplication.getMainActivity()?.finish()
        exitProcess(1)
    }

    /**
     * Initiates the membership resolution action for this App.
     *
     * @param handler    a Subscriber for lifecycle matching
     * @param error      the current membership error to resolve
     * @param onSuccess  an action to run on success (e.g. retry action)
     * @param onError    a consumer notified when the error can't be resolved
     */
    @JvmStatic
    fun beginPaymentResolution(
        handler: SubscriptionHandler,
        error: CommandError,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    )
    {
        Timber.d("Beginning Payment Resolution...")

        if (state.isEqualAny(888, 999))
        {
            Timber.w(
                "Payment Resolution Failed: Already in an error or failed state!")
            return
        }

        // Only HTTP 402 errors go through payment resolution. Every other status goes straight to
        // onError.
        if (!error.isStatus(HttpURLConnection.HTTP_PAYMENT_REQUIRED))
        {
            Timber.w(
                "Payment Resolution Failed: The error isn't an HTTP 402: " + error.status + " (" + error.message + ')')
            MNCallback.safeInvoke(onError, error)
            return
        }

        if (!error.hasOriginatingSpaceId())
        {
            Timber.w("Payment Resolution Failed: Space ID missing from the provided error: $error")
            MNCallback.safeInvoke(onError, error)
            return
        }

        if (!Network.hasCurrent())
        {
            Timber.w("Payment Resolution Failed: Current network required: $error")
            MNCallback.safeInvoke(onError, error)
            return
        }

        // Pending deep links are cleared before the resolution path may navigate to a refresh or
        // the About popup.
        DeepLinkManager.clearAndReset()

        // There are three paths. If the error came from the current network, that network is
        // refreshed and a content refresh runs. If the user is a member of the space, that space and
        // the user are refreshed and its expired-subscription popup is shown. Otherwise the space
        // is unpurchased and its About popup is shown.
        if (error.isOriginatingSpaceCurrentNetwork())
        {
            Timber.d("Starting Payment Resolution for Network: " + error.originatingSpaceId)
            Network.current().refresh(handler,
                {
                    refresh(handler, MNConsumer<Boolean> { success ->
                        if (success) MNCallback.safeInvoke(onSuccess) else MNCallback.safeInvoke(onError, error)
                    })
                },
                { MNCallback.safeInvoke(onError, error) })
        }
        else if (User.current().isSolmeBexMember(error.originatingSpaceId))
        {
            Timber.d("Starting Payment Resolution for Space " + error.originatingSpaceId)
            SolmeBex.refreshSpace(handler, error.originatingSpaceId,
                app.callbacks3.UserRefreshConsumer(handler, onSuccess, onError, error),
                { MNCallback.safeInvoke(onError, error) })
        }
        else
        {
            Timber.d(
                "Space " + error.originatingSpaceId + " needs to be purchased, showing Space About popup!")
            ContentController.selectSpaceIdForAboutPopup(
                error.originatingSpaceId).withSuccessHandler(onSuccess).withErrorHandler(
                onError).go()
        }
    }

    /**
     * Network switching isn't available on single tenant builds, so this always
     * reports a failure.
     *
     * @param networkId the network ID to switch to
     * @param onComplete  a consumer notified with the result
     */
    @JvmStatic
    fun switchToNetwork(handler: SubscriptionHandler, networkId: Long, onComplete: MNConsumer<Boolean>)
    {
        Timber.d("Switching to Network " + networkId)
        Timber.e(
            "Switch To Network was invoked on a Single Tenant Application Build!")
        // This always reports false without changing state or network.
        MNCallback.safeInvoke(onComplete, false)
    }

    /**
     * Attempts to continue the expired session workflow.
     *
     * @param handler    a Subscriber for lifecycle matching
     * @param error      the error that brought us here
     * @param onSuccess  an action to run on success
     * @param onError    a consumer notified when there is no user token
     */
    @JvmStatic
    fun beginSessionExpired(
        handler: SubscriptionHandler,
        error: CommandError,
        onSuccess: MNAction,
        onError: MNConsumer<in CommandError>
    )
    {
        Timber.d("Beginning Expired Session Resolution...")

        if (state.isEqualAny(888, 999))
        {
            Timber.w("Already in an error or failed state!")
            return
        }

        // The state becomes 888 before the token check, so it stays 888 even when the error is
        // passed up to onError.
        setState(888)

        if (!AppSession.hasUserToken())
        {
            Timber.d("Missing User Token. Bubbling Error Up.")
            MNCallback.safeInvoke(onError, error)
        }
        else
        {
            val dialog: MBDialog = SignedOutDialog()
            dialog.addOnDismissListener {
                // After the signed-out dialog closes, a reboot refetches config and refreshes
                // everything. onSuccess runs whatever the reboot result is.
                reboot(handler, MNConsumer<Boolean> { MNCallback.safeInvoke(onSuccess) })
            }
            FragmentNavigator.showDialog(dialog)
        }
    }

    /**
     * Continues the Boot Workflow
     *
     * @param handler   a Subscriber for lifecycle matching
     * @param onRerouted a consumer that will be called if the boot needs to be rerouted
     */
    fun continueBoot(handler: SubscriptionHandler, onRerouted: MNConsumer<in Boolean>)
    {
        // Boot is expected to continue from the onboarding container. Any other screen is only
        // logged, and the boot goes on anyway.
        if (!(FragmentNavigator.getCurrentFragmentNonDialog() is OnboardingContainerFragment))
        {
            Timber.w(
                "Continue Boot invoked from unexpected UI: " + FragmentNavigator.getCurrentFragmentNonDialog())
        }

        Timber.d("Continuing Boot Initialization...")
        AppConfig.fetch(handler,
            app.callbacks3.MultiplexedConsumer(handler, onRerouted, 0) as MNConsumer<AppConfigResult>
        )
    }

    @JvmStatic
    fun initialize()
    {
        Timber.d("Initializing Application...")

        Timber.d("Initial Housekeeping...")

        SharedPrefUtil.deprecateUnusedFields()
        HtmlComponent.clearCacheAndCookies()

        TimeKeeper.getInstance().markSystemBootDelta()

        Timber.d("Global Model Initialization...")

        AppModel.getInstance().initialize()

        Timber.d("Initialization Complete!")

        // State 1 marks initialization as complete. initialFetch and refresh both reject it.
        setState(1)
    }

    fun finishBoot(handler: SubscriptionHandler, onRerouted: MNConsumer<in Boolean>)
    {
        // State 3 is one of the states initialFetch accepts, so the fetch can run during
        // membership validation.
        setState(3)

        // AppSession states handled here: 11 is an expired session, 10 means the single-tenant
        // network is gone, and 100 means a session can be resumed. Any other value ends in
        // terminal failure.
        when (AppSession.currentState)
        {
            11 ->
            {
                Timber.d("User Session Expired...")
                AppSession.demoteCurrentNetwork()
                // onRerouted receives false here even though the boot stops. The launch-time
                // monitor is cancelled on every path except 100.
                onRerouted.accept(false)
                FirebaseUtils.cancelMonitor("app_launch_time")
            }

            10 ->
            {
                Timber.d("Single-Tenant Target Network is Gone!")
                onRerouted.accept(true)
                beginTerminalFailure()
                FirebaseUtils.cancelMonitor("app_launch_time")
            }

            100 ->
            {
                Timber.d("Resuming Last Session...")

                // onRerouted is true when membership is invalid, meaning validation sent the user
                // elsewhere.
                beginMembershipValidation(MBApplication.getMainActivity(),
                    MNConsumer { isValid -> onRerouted.accept(!isValid) })
            }

            else ->
            {
                Timber.e(
                    "Unexpected Session State on Boot! Session Error Code: " + AppSession.currentState)
                beginTerminalFailure()
                onRerouted.accept(true)
                FirebaseUtils.cancelMonitor("app_launch_time")
            }
        }
    }

    /**
     * Initiates the membership validation phase of the boot.
     *
     * @param handler       a Subscriber for lifecycle matching
     * @param onValidation  a consumer that will be passed the result of this workflow
     */
    fun beginMembershipValidation(handler: SubscriptionHandler, onValidation: MNConsumer<Boolean>)
    {
        Timber.d("Beginning User Membership Validation...")
        AppSession.membershipStatus.diagnose(handler, false,
            { onValidation.accept(true) },
            { onValidation.accept(false) }
        )
    }

    /**
     * Starts the boot sequence through the onboarding navigator.
     */
    @JvmStatic
    fun beginBoot()
    {
        Timber.d("Starting Boot Initialization...")
        Onboarding.navigator.beginLaunch()
    }

    /**
     * Launches the Core Application, the Home Fragment in the Stream
     *
     * @param initialLaunch whether this launch is this session's first into the core
     */
    @JvmStatic
    fun launchAppCore(initialLaunch: Boolean)
    {
        Timber.d("Launching Application Core...")

        // The core needs a logged-in session. Without one, terminal failure is shown and the state
        // is not set to normal.
        if (!AppSession.isLoggedIn())
        {
            Timber.e("User Session Required to Launch Core!")
            beginTerminalFailure()
            return
        }

        setState(100)

        if (initialLaunch)
        {
            DefaultRuleEngine.trackAppStart(MBApplication.getContext())
        }

        Onboarding.clear()

        // These fetches pass empty callbacks, so their failures are ignored and do not delay
        // showing the main screen.
        Network.current()
            .fetchSolmeBexCollections(MBApplication.getMainActivity(), {}, {})

        Network.current().eventFeature.checkForLiveEvents(true)
        NotificationManager.fetch(MBApplication.getMainActivity(), {}, {})
        Conversations.fetchNext(MBApplication.getMainActivity(), {}, {})

        // The last argument is 0 on the first launch and 1 on later launches.
        FragmentNavigator.showFragment(MainFragment(), true,
            if (!initialLaunch) 1 else 0)
    }

    /**
     * Reboots the application by fetching the app config again and refreshing
     * everything once the fetch succeeds.
     *
     * @param handler    a Subscriber for lifecycle matching
     * @param onResult   a consumer notified with the result
     * @param showError  whether the end user should be allowed to see the error
     */
    @JvmStatic
    @JvmOverloads
    fun reboot(
        handler: SubscriptionHandler,
        onResult: MNConsumer<Boolean>,
        showError: Boolean = true
    )
    {
        AppConfig.fetch(handler) { success ->
            if (success.isSuccess)
            {
                // After a reboot, refresh runs with content, user and network all on, and config
                // off because it was just fetched.
                refresh(handler, onResult, true, true, true)
            }
            else
            {
                // showError controls only whether the connection-lost screen appears. onResult
                // still receives false.
                if (showError)
                {
                    beginConnectionLost()
                }
                MNCallback.safeInvoke(onResult, false)
            }
        }
    }

    /**
     * Updates the current state, logging the transition.
     *
     * @param newState the new state
     */
    fun setState(newState: Int)
    {
        val newStateVerbose = AppState.getDisplayString(newState)
        val oldStateVerbose = AppState.getDisplayString(state)

        Timber.d("State Change: [$oldStateVerbose] --> [$newStateVerbose]")
        state = newState
    }

    /**
     * Initiates a refresh of every aspect of the current application state.
     *
     *
     * The refresh will setup and perform a queue listing out where each
     * consecutive refresh step needs to go.
     *
     * @param handler         a Subscriber for lifecycle matching
     * @param onComplete      a consumer notified with the result
     * @param refreshContent whether to refresh content systems
     * @param refreshUser    whether to refresh user systems
     * @param refreshNetwork whether to refresh domain systems
     * @param refreshConfig  whether to refresh the app config
     */
    @JvmStatic
    @JvmOverloads
    fun refresh(
        handler: SubscriptionHandler,
        onComplete: MNConsumer<Boolean>,
        refreshContent: Boolean = true,
        refreshUser: Boolean = false,
        refreshNetwork: Boolean = false,
        refreshConfig: Boolean = false
    )
    {
        Timber.d("Performing General Refresh...")

        // Refresh is allowed only from normal (100), error (888) or failed (999). Any boot state,
        // such as 1 or 3, reports false at once and runs no tasks.
        if (!state.isEqualAny(100, 888, 999))
        {
            Timber.w(
                "Refresh Halted: Invalid Application Manager State: ${AppState.getDisplayString(state)}")
            MNCallback.safeInvoke(onComplete, false)
            return
        }

        // An error or failed state is reset to normal before the tasks run, so the state is 100
        // even if a task then fails.
        if (state.isEqualAny(888, 999))
        {
            Timber.d("Clearing Error State for Refresh...")
            setState(100)
        }

        DateTimeFormat.resetLookup()

        val refreshQueue = ChainedExecutor()

        if (refreshConfig)
        {
            refreshQueue.addTask(
                ChainedTask(
                    "Refresh App Config", true,
                    { onSuccess, _ -> AppConfig.fetch(handler, { MNCallback.safeInvoke(onSuccess) }) }
                )
            )
        }

        if (refreshNetwork)
        {
            refreshQueue.addTask(
                ChainedTask("Refreshing Network",
                    true, { onSuccess, onError ->
                        Network.current().refresh(handler, { MNCallback.safeInvoke(onSuccess) }, onError)
                    }
                )
            )
        }

        if (refreshUser)
        {
            refreshQueue.addTask(
                ChainedTask("Refreshing User",
                    true, { onSuccess, onError ->
                        NetworkPresenter.getUser(handler, Network.current().id, AppSession.getUserToken(),
                            app.bindings.BranchedResponseConsumer(User.current(), MNAction { MNCallback.safeInvoke(onSuccess) }, 0), onError)
                    }
                )
            )
        }

        if (refreshContent)
        {
            refreshQueue.addTask(
                ChainedTask("Refresh Conversations",
                    true, { onSuccess, onError ->
                        Conversations.fetchNext(MBApplication.getMainActivity(),
                            { MNCallback.safeInvoke(onSuccess) }, onError)
                    }))

            refreshQueue.addTask(
                ChainedTask("Refresh Notifications",
                    true, { onSuccess, onError ->
                        NotificationManager.fetch(MBApplication.getMainActivity(),
                            { MNCallback.safeInvoke(onSuccess) }, onError)
                    }))

            if (Network.current().isFeatureFlagEnabled(FeatureFlag.EVENTS))
            {
                refreshQueue.addTask(
                    ChainedTask("Checking for Live Events",
                        false, { onSuccess, _ ->
                            Network.current().eventFeature.checkForLiveEvents(true)
                            MNCallback.safeInvoke(onSuccess)
                        }))
            }

            // Both the success and the error callback call onSuccess, so a failed collection fetch
            // never stops the refresh chain. This task reuses the label "Checking for Live
            // Events".
            refreshQueue.addTask(
                ChainedTask("Checking for Live Events",
                    false, { onSuccess, _ ->
                        Network.current().fetchSolmeBexCollections(handler,
                            { MNCallback.safeInvoke(onSuccess) }, { MNCallback.safeInvoke(onSuccess) })
                    }
                )
            )
        }

        refreshQueue.execute({ MNCallback.safeInvoke(onComplete, true) },
            { MNCallback.safeInvoke(onComplete, false) }
        )
    }

    /**
     * Initiates Initial Fetch functionality for all relevant App models.
     *
     * @param handler       a Subscriber for lifecycle matching
     * @param onComplete    a consumer notified with the result
     */
    @JvmStatic
    fun initialFetch(handler: SubscriptionHandler, onComplete: MNConsumer<Boolean>)
    {
        Timber.d("Performing Initial Fetch...")

        // Initial fetch accepts the boot states 3, 10 and 20 as well as normal and error. Failed
        // (999) is rejected, so only refresh can clear 999.
        if (!state.isEqualAny(3, 10, 20, 100, 888))
        {
            Timber.w(
                "Fetch Halted: Invalid Application Manager State: ${AppState.getDisplayString(state)}")

            MNCallback.safeInvoke(onComplete, false)
            return
        }

        // Only 888 needs clearing here. The other accepted states keep their value while the fetch
        // runs.
        if (state == 888)
        {
            Timber.d("Clearing Error State for Fetch...")
            setState(100)
        }

        DateTimeFormat.resetLookup()

        val refreshQueue = ChainedExecutor()

        refreshQueue.addTask(
            ChainedTask(
                "Fetch Network",
                true, { onSuccess, onError ->
                    Network.current().refresh(handler, { MNCallback.safeInvoke(onSuccess) }, onError)
                }
            )
        )

        // This task is optional in effect, because its error callback also calls onSuccess. The
        // chain still moves on to the user fetch if it fails.
        refreshQueue.addTask(
            ChainedTask("Fetch SolmeBex Collections (Optional)",
                true, { onSuccess, _ ->
                    Network.current().fetchSolmeBexCollections(handler,
                        { MNCallback.safeInvoke(onSuccess) }, { MNCallback.safeInvoke(onSuccess) })
                }
            )
        )

        refreshQueue.addTask(
            ChainedTask("Fetch User",
                true, { onSuccess, onError ->
                    User.current().refresh(handler, { MNCallback.safeInvoke(onSuccess) }, onError)
                }
            )
        )

        refreshQueue.addTask(
            ChainedTask("Fetch Content",
                true, { onSuccess, onError ->
                    NotificationManager.fetch(handler, { MNCallback.safeInvoke(onSuccess) }, onError)
                }
            )
        )

        refreshQueue.execute({ MNCallback.safeInvoke(onComplete, true) },
            { MNCallback.safeInvoke(onComplete, false) }
        )
    }

    /**
     * Removes the current user from the current network.
     *
     * @param onComplete a callback notified with the success of the leave operation.
     */
    @JvmStatic
    @JvmOverloads
    fun leaveNetwork(handler: SubscriptionHandler, onComplete: MNConsumer<Boolean> = MNConsumer {})
    {
        Timber.d(
            "Removing User " + User.current().email + " (" + User.current()
                .id + ") from Network " + Network.current().id)
        AppSession.terminateAccount(handler, app.callbacks3.RemoveAccountConsumer(onComplete as MNConsumer<Any?>, 0) as MNConsumer<AppSessionResult>)
    }

    /**
     * Signs the current user out of the current session.
     *
     * @param handler a Subscriber for lifecycle matching
     * @param onComplete a callback notified with the success of the sign out operation.
     */
    @JvmStatic
    @JvmOverloads
    fun signOut(handler: SubscriptionHandler, onComplete: MNConsumer<Boolean> = MNConsumer {})
    {
        Timber.d(
            "Sign Out User " + User.current().email + " (" + User.current()
                .id + ") from Network " + Network.current().id)
        AppSession.terminateSession(handler, true, app.callbacks3.SignOutResultConsumer(onComplete as MNConsumer<Any?>, 0) as MNConsumer<AppSessionResult>)
    }

    /**
     * The contrast mode of the app. Setting it stores the mode in the shared
     * preferences and applies it as the default night mode.
     */
    @JvmStatic
    var appContrastMode: AppContrastMode = AppContrastMode.FOLLOW_SYSTEM
        set(value)
        {
            // The mode is saved before it is applied, so the stored preference is up to date even
            // if applying it triggers recreation.
            SharedPrefUtil.putInteger("pref_app_contrast_mode", value.uiMode)
            AppCompatDelegate.setDefaultNightMode(value.uiMode)
            field = value
        }
}
