package com.syrino.android.app.managers

import android.annotation.SuppressLint

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.realtime.Presence
import com.syrino.android.app.realtime.Realtime
import com.syrino.android.app.realtime.RealtimeSession
import com.syrino.android.app.utils.RemoteAsset
import com.syrino.android.data.constants.AppSessionState
import com.syrino.android.data.json.body.UserAccessTokenBody
import com.syrino.android.data.json.body.UserBody
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.features.onboarding.GoogleSignInHandler
import com.syrino.android.features.onboarding.data.NetworkRegistration
import com.syrino.android.features.onboarding.data.UserCredentials
import com.syrino.android.features.onboarding.models.MembershipStatus
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.onboarding.screens.SSOAuthDialog
import com.syrino.android.features.onboarding.screens.authentication.social.facebook.FacebookPresenter
import com.syrino.android.features.onboarding.screens.authentication.social.linkedin.LinkedInDialog
import com.syrino.android.features.search.SearchResults
import com.syrino.android.legacy.AppModel
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.presenters.utils.HackUtil
import com.syrino.android.presenters.utils.JsonConverter
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.HtmlComponent
import com.syrino.android.ui.dialogs.MBDialog

import app.callbacks3.ActionDispatcher
import app.callbacks3.CallbackConsumer
import app.callbacks3.CaseConsumer
import app.callbacks3.ChainedDispatchConsumer
import app.callbacks3.ConsumerDispatch
import app.callbacks3.DispatchPairAction
import app.callbacks3.ErrorForwardingConsumer
import app.callbacks3.FacebookAuthErrorConsumer
import app.callbacks3.FacebookLoginConsumer
import app.callbacks3.ErrorForwardingConsumer2
import app.callbacks3.LinkedInAuthListener
import app.callbacks3.NetworkFetchConsumer
import app.callbacks3.NetworkFetchConsumer2
import app.callbacks3.NewUserConsumer
import app.callbacks3.RegisterFailureConsumer
import app.callbacks3.RegisterSuccessConsumer
import app.callbacks3.ResultConsumer2
import app.callbacks3.ResultDispatchConsumer
import app.callbacks3.ResultMappingConsumer
import app.callbacks3.RestoreMembershipConsumer
import app.callbacks3.SessionActivator
import app.callbacks3.SessionRefreshAction
import app.callbacks3.SessionTerminateAction
import app.callbacks3.SessionTerminationConsumer
import app.callbacks3.ListResultConsumer
import app.callbacks3.SsoAuthDismissListener
import app.callbacks3.StrictPrivacyCallback
import app.callbacks3.SessionResultConsumer
import app.callbacks3.SwitchAction
import app.callbacks3.TaggedResultConsumer
import app.callbacks3.TerminateAccountAction
import app.callbacks3.UserSyncConsumer
import app.callbacks3.UserTokenConsumer

import timber.log.Timber

/**
 * @class AppSession
 *
 * The Session handler maintains and orchestrates all of the information
 * connected to the user of the app at any given time. This includes ensuring
 * the correct app state and restoring and storing all relevant session data.
 *
 * Setting up a Session requires a valid Network object, which provides the baseline
 * information needed to initialize the app. With this information,
 * the user can initiate Sign On / Authentication requests and restore Session
 * state.
 *
 */
object AppSession {
  /**
   * The state is written only through changeState, so every transition is logged.
   */
  @JvmStatic
  var currentState = 0
    private set

  /**
   * User Tokens
   *
   * A lookup map used to relate Network ID to a User Token, to
   * know when we have an active user token associated with the
   * current network.
   *
   * Types:
   * - Long: Network ID
   * - String: User Token
   */
  private var userTokensByNetwork: MutableMap<Long, String> = mutableMapOf()

  /**
   * Intermediate Network
   *
   * Used when attempting to Sign In or Sign Up to a new Network during the Onboarding process.
   * After successful Sign On and Sign Up requests, the application will create a new network
   * session for the current user. If this opertation is unsuccessful, the application will
   * remain in its current network session to prevent the user from being logged out.
   */
  @JvmStatic
  var intermediateNetwork: Network = Network.EMPTY
    private set

  /**
   * Current Network
   *
   * Keeps track of the user's CURRENT Network, which maps to the User Token.
   * The user's current Network is used to derive all other persistent Network information,
   * including the Feed, Conversations, Notifications, etc.
   */
  @JvmStatic
  var currentNetwork: Network = Network.EMPTY

  /**
   * Current User
   *
   * Contains all current information relating to the user of the current network session.
   */
  @JvmStatic
  var currentUser: User = User.empty()

  /**
   * Previous Network
   *
   * Contains the most recent Network that the user has been associated with.
   */
  @JvmStatic
  var previousNetwork: Network = Network.EMPTY
    private set

  /**
   * The current network membership status for the logged-in User.
   */
  val membershipStatus: MembershipStatus = MembershipStatus()


  //region [ Events ] -> Primary API

  /**
   * Activate a Session
   * @param handler Subscription handler to verify that the current user is still subscribed when the callback resolves
   * @param networkId The ID of the Network to load via the API
   * @param onComplete A callback function which is invoked on successful or failed session activation
   */
  @JvmStatic
  fun activateSession(handler: SubscriptionHandler, networkId: Long, onComplete: MNConsumer<AppSessionResult>) {
    Timber.d("Activating Session for Network $networkId")
    // Negative IDs are rejected before any lookup, so -1 and below never reach AppConfig or the
    // API.
    if (networkId <= -1) {
      Timber.e("Activate session was supplied an invalid network ID!")
      MNCallback.safeInvoke(onComplete, AppSessionResult.invalidArgument())
      return
    }

    // Both a saved network and a stored token are required. Missing either gives invalidSession,
    // not invalidArgument, and no request is made.
    if (!AppConfig.hasSavedNetwork(networkId)) {
      Timber.w("Could not find the session for the provided network ID!")
      MNCallback.safeInvoke(onComplete, AppSessionResult.invalidSession())
      return
    }

    if (!hasUserToken(networkId)) {
      Timber.w("Could not find a saved user token for the provided network ID!")
      MNCallback.safeInvoke(onComplete, AppSessionResult.invalidSession())
      return
    }

    val savedNetwork = AppConfig.getSavedNetwork(networkId)
    Timber.d("Re-fetching Saved Network ${savedNetwork.name} (${savedNetwork.id})")
    val currentToken = getUserToken(networkId)
    // The network is fetched again with the stored token instead of using the saved copy, so
    // activation reflects current server data.
    NetworkPresenter.getNetwork(handler, networkId, currentToken, NetworkFetchConsumer2(handler, networkId, (onComplete as MNConsumer<Any?>)), ListResultConsumer((onComplete as MNConsumer<Any>), 0))
  }

  /**
   * Activate a Session
   * @param handler Subscription handler to verify that the current user is still subscribed when the callback resolves
   * @param networkId The ID of the Network to load via the API
   * @param muat A User Access Token issued for the requested Network
   * @param onComplete A callback function which is invoked on successful or failed MUAT resolution
   */
  @JvmStatic
  fun activateSessionWithMuat(handler: SubscriptionHandler, networkId: Long, muat: String, onComplete: MNConsumer<AppSessionResult>) {
    Timber.d("Activating Session for Network $networkId with MUAT")

    // Unlike activateSession, this needs no saved network or stored token. The MUAT supplied by
    // the caller is what gets resolved.
    if (networkId <= -1) {
      Timber.e("Activate session was supplied an invalid network ID!")
      MNCallback.safeInvoke(onComplete, AppSessionResult.invalidArgument())
      return
    }

    val sessionRefresh = SessionRefreshAction(handler, networkId, onComplete)
    NetworkPresenter.resolveMuat(handler, networkId, muat, SessionActivator(muat, networkId, handler, onComplete, sessionRefresh), ErrorForwardingConsumer2((onComplete as MNConsumer<Any?>), 0))
  }

  /**
   * Initialize the Application Session using a Network object
   */
  @JvmStatic
  fun initialize(primaryNetwork: Network) {
    Timber.d("Initializing App Session Model...")

    // Calling initialize again is only logged, not rejected. The token map and current network are
    // overwritten, and the state is set again from the new input.
    if (currentState != 0) { // already initialized
      Timber.w("The app session manager is being initialized again!")
    }

    // Restore existing User Tokens
    userTokensByNetwork = JsonConverter.deserializeAndSanitizeStringMap(SharedPrefUtil.getString("pref_user_token_v2")).toMutableMap()
    Timber.d("Restored ${userTokensByNetwork.size} User Token Associations")

    // Use the saved network if available
    if (primaryNetwork.isValid()) {
      currentNetwork = primaryNetwork
      Timber.d("Setting Current Network: ${currentNetwork.name} (${currentNetwork.id})")

      // Valid User Token
      if (userTokensByNetwork.containsKey(currentNetwork.id)) {
        Timber.d("Found a User Token for the supplied network.")
        changeState(1)
      }
      // Invalid User Token
      else {
        Timber.d("Did not find a user token for the primary network.")
        // A valid network with no token gets state 11, the "no current user" state that
        // synchronize refuses.
        changeState(11)
      }
    }
    // Unable to determine a proper network
    else {
      Timber.d("No primary network available.")
      // State 10 is the "no primary network" state that refresh and synchronize refuse.
      // cleanUpTerminatedSession also returns the session to it.
      changeState(10)
    }
  }

  /**
   * Restore the Session State by refreshing the session without refreshing the network data.
   *
   * @param onComplete A callback function which is invoked on successful or failed restoration
   */
  @JvmStatic
  fun restore(handler: SubscriptionHandler, onComplete: MNConsumer<in AppSessionResult>) {
    // Restore skips the network fetch and only runs the final step, so network data stays as it
    // was last loaded.
    @Suppress("UNCHECKED_CAST")
    refresh(handler, false, SessionResultConsumer(onComplete as MNConsumer<Any?>, 0) as MNConsumer<AppSessionResult>)
  }

  /**
   * Refresh the Session Data, including the latest Network Data.
   *
   * @param handler Subscription handler to verify that the current user is still subscribed when the callback resolves
   * @param onComplete A callback function which is invoked on successful or failed session refresh
   */
  @JvmStatic
  fun refresh(handler: SubscriptionHandler, onComplete: MNConsumer<AppSessionResult>) {
    refresh(handler, true, onComplete)
  }

  /**
   * Pull the current User and Network data from the API.
   *
   * @param handler Subscription handler to verify that the current user is still subscribed when the callback resolves
   *
   * @param refreshNetwork Specifies whether the network data should be refreshed. If the network data shouldn't be refreshed,
   *                       then the session will only pull in the user data.
   *
   * @param onComplete A callback function which is invoked on successful or failed session refresh
   */
  @JvmStatic
  fun refresh(handler: SubscriptionHandler, refreshNetwork: Boolean, onComplete: MNConsumer<AppSessionResult>) {
    // Requires a primary network
    if (currentState == 10) {
      Timber.w("Attempted to refresh the session without a primary network!")
      MNCallback.safeInvoke(onComplete, AppSessionResult.invalidState())
      return
    }

    val finalAction = DispatchPairAction(handler, onComplete, 0)
    // When refreshNetwork is true, the final user step runs only after the network fetch has been
    // dispatched through ConsumerDispatch. Otherwise it runs at once.
    if(refreshNetwork) fetchNetworkData(handler, ConsumerDispatch(finalAction, onComplete, 1))
    else finalAction.run()
  }

  /**
   * Synchronize the local user object with the live user object. Only applies to SSO networks;
   * other networks are redirected to a regular refresh.
   */
  @JvmStatic
  fun synchronize(handler: SubscriptionHandler, onComplete: MNConsumer<in AppSessionResult>) {
    @Suppress("UNCHECKED_CAST", "NAME_SHADOWING") val onComplete = onComplete as MNConsumer<AppSessionResult>

    if (currentState == 10) { // no primary network
      Timber.w("Attempted to synchronize the user without a primary network!")
      MNCallback.safeInvoke(onComplete, AppSessionResult.invalidState())
      return
    }

    if (currentState == 11) { // no current user
      Timber.w("Attempted to synchronize the user without a current user!")
      MNCallback.safeInvoke(onComplete, AppSessionResult.invalidState())
      return
    }

    // This operation should only be called against SSO endpoints
    if (!Network.current().isSSO()) {
      Timber.w("Attempted to synchronize the user on a non-SSO network. Redirecting to refresh.")
      // Non-SSO networks fall through to a full refresh with network data, so callers get a result
      // either way.
      refresh(handler, onComplete)
      return
    }

    NetworkPresenter.synchronizeSSOUser(handler, UserSyncConsumer((onComplete as MNConsumer<Any?>), 0), ResultMappingConsumer((onComplete as MNConsumer<Any?>), 0))
  }

  /** synchronize for callers that only wait for it to finish, whatever the result. */
  @JvmStatic
  fun synchronize(handler: SubscriptionHandler, onComplete: MNAction) {
    synchronize(handler, MNConsumer<AppSessionResult> { onComplete.run() })
  }

  /**
   * Attempt to authenticate the user with Google.
   */
  fun authorizeGoogle(user: UserCredentials, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
    GoogleSignInHandler.startSignIn((ResultDispatchConsumer(user, onSuccess, 1) as MNConsumer<String?>), onError)
  }

  /**
   * Attempt to authenticate the user with Facebook.
   */
  @SuppressLint("CheckResult")
  fun authorizeFacebook(user: UserCredentials, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
    FacebookPresenter.authenticate().subscribe(FacebookLoginConsumer(user, onSuccess), FacebookAuthErrorConsumer(onError))
  }

  /**
   * Attempt to authenticate the user with LinkedIn through the LinkedIn dialog; the result is
   * handled once the dialog is dismissed.
   */
  fun authorizeLinkedIn(user: UserCredentials, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
    val authDialog = LinkedInDialog()
    authDialog.addOnDismissListener(LinkedInAuthListener(user, onSuccess, authDialog, onError))
    authDialog.show()
  }

  /**
   * Attempt to authorize the user through the SSO Auth URL in the SSOAuthDialog; the result is
   * handled once the dialog is dismissed.
   *
   * @param title Title of the dialog
   * @param authUrl An SSO URL to request an authorization code from
   * @param onSuccess Callback executed upon successful request
   * @param onError Callback executed on unsuccessful request
   */
  fun authorizeSso(user: UserCredentials, title: MNString, authUrl: String, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
    val authDialog: MBDialog = SSOAuthDialog.create(title, authUrl)
    authDialog.addOnDismissListener(SsoAuthDismissListener(user, onSuccess, (onError as MNConsumer<Any?>)))
    FragmentNavigator.showDialog(authDialog)
  }

  /**
   * Load a Network object from a server and, if it exists, store it as the
   * next Intermediate Session.
   *
   * @param networkId The ID of the Network that the user will be attempting to sign in to
   * @param onResult A callback function which is invoked on successful or failed session creation
   */
  @JvmStatic
  fun setIntermediateNetwork(handler: SubscriptionHandler, networkId: Long, onResult: MNConsumer<AppSessionResult>) {
    Timber.d("Requesting Network Data from Network ID: $networkId")
    NetworkPresenter.getNetwork(handler, networkId, false, NetworkFetchConsumer((onResult as MNConsumer<Any?>), 0), CallbackConsumer((onResult as MNConsumer<Any>), 0))
  }

  /**
   * Submit the credentials in a UserObject parameter to be authenticated and create
   * a new session for the specified intermediate network. This is pointless without
   * an intermediate network, so if no intermediate network is set, return onComplete(INVALID_PRECONDITION).
   *
   * @param user A user object containing the credentials necessary to authorize the user
   * @param onComplete A callback function which is invoked on successful or failed sign in operation
   */
  @JvmStatic
  fun intermediateSignIn(handler: SubscriptionHandler, user: UserCredentials, onComplete: MNConsumer<AppSessionResult>) {
    // The token request targets intermediateNetwork.id. Without an intermediate network there is
    // no ID to sign in to, so the call ends with invalidPrecondition.
    if (!hasIntermediateNetwork) {
      Timber.e("Attempted to Sign In without an active intermediate network!")
      MNCallback.safeInvoke(onComplete, AppSessionResult.invalidPrecondition())
      return
    }

    NetworkPresenter.userAccessToken(handler, intermediateNetwork.id, UserAccessTokenBody.createFromCredentials(user), UserTokenConsumer(handler, (onComplete as MNConsumer<Any?>), user), ActionDispatcher(onComplete, user, 1))
  }

  /**
   * Submit new user credentials in a UserObject parameter to a server in order to create a
   * new user account for the specified intermediate network. This method will fail if
   * there is no intermediate network present in the AppSession object at the time of execution.
   *
   * @param user A user object containing the credentials necessary to create a new user
   * @param onComplete A callback function which is invoked on successful or failed account creation
   */
  @JvmStatic
  fun intermediateSignUp(handler: SubscriptionHandler, user: UserCredentials, onComplete: MNConsumer<AppSessionResult>) {
    if (!hasIntermediateNetwork) {
      Timber.e("Attempted to Sign Up without an active intermediate network!")
      MNCallback.safeInvoke(onComplete, AppSessionResult.invalidPrecondition())
      return
    }

    val completeCallback = NewUserConsumer(handler, onComplete)

    // External credentials and User Access Token account creation go through the user access token request,
    // regular credentials register a new user.
    if (user.hasExternalCredentials() || user.hasMobileUserAccessToken()) {
      Timber.d("Signing up with Token Credentials...")
      NetworkPresenter.userAccessToken(handler, intermediateNetwork.id, UserAccessTokenBody.createFromCredentials(user, true), CaseConsumer(handler, completeCallback, onComplete, 0), ResultConsumer2((onComplete as MNConsumer<Any?>), 0))
    } else {
      Timber.d("Signing up with Regular Credentials...")
      NetworkPresenter.registerNewUser(handler, intermediateNetwork.id, UserBody.create(user, null), RegisterSuccessConsumer(completeCallback, 0), RegisterFailureConsumer(onComplete, 0))
    }
  }

  /**
   * Restore a membership to the current Network for the signed in user.
   *
   * @param handler Subscription handler to verify that the current user
   *                is still subscribed when the callback resolves
   * @param onSuccess A callback function which is invoked on successful restoration
   * @param onError A callback function which is invoked on failed restoration
   * */
  fun restoreUserMembership(handler: SubscriptionHandler, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
    Timber.d("Attempting to restore user network membership...")
    NetworkPresenter.restoreNetworkMembership(handler, RestoreMembershipConsumer(handler, onSuccess, onError), ErrorForwardingConsumer((onError as MNConsumer<Any?>), 0))
  }

  /**
   * Leave the current user session and, optionally, perform the server-side sign-out action.
   * - Terminate the user session for the Current Network and clean up related resources
   *
   * @param signOut Boolean value - whether or not the server-side session should be terminated
   * @param onComplete A callback function which is invoked on successful or failed login
   */
  @JvmStatic
  fun terminateSession(handler: SubscriptionHandler, signOut: Boolean, onComplete: MNConsumer<AppSessionResult>) {
    terminateSession(handler, currentNetwork.id, signOut, onComplete)
  }

  /**
   * Leave specific user session and, optionally, perform the server-side sign-out action.
   * - Terminate the user session for the given Network and clean up related resources
   * @param networkId ID of the network that we are terminating the session for
   * @param signOut Boolean value - whether or not the server-side session should be terminated
   * @param onComplete A callback function which is invoked on successful or failed terminate operation
   * */
  @JvmStatic
  fun terminateSession(handler: SubscriptionHandler, networkId: Long, signOut: Boolean, onComplete: MNConsumer<AppSessionResult>) {
    Timber.d("Terminating Session for Network $networkId")
    // The server sign-out is only attempted when there is a token to send. Without signOut, or
    // without a token, cleanup runs locally and success is reported right away, even though the
    // warning speaks only of a missing token.
    if(signOut && hasUserToken(networkId))
      NetworkPresenter.signOut(handler, networkId, getUserToken(networkId), SessionTerminateAction(networkId, onComplete), SessionTerminationConsumer(networkId, (onComplete as MNConsumer<Any>)))
    else {
      Timber.w("Could not find a user token associated with the network: $networkId")
      cleanUpTerminatedSession(networkId)
      MNCallback.safeInvoke(onComplete, AppSessionResult.success())
    }
  }

  /**
   * Attempt to terminate the currently logged-in user account.
   *
   * @param handler Subscription handler to verify that the current user
   *                is still subscribed when the callback resolves
   * @param onComplete A callback function which is invoked on successful account
   *                   deletion or error
   */
  @JvmStatic
  fun terminateAccount(handler: SubscriptionHandler, onComplete: MNConsumer<AppSessionResult>) {
    // Account deletion requires state 100, the "session ready" state, so it cannot run during
    // onboarding or before a refresh completes.
    if (currentState != 100) { // session ready
      Timber.d("Can not delete the current user account outside of a session ready state!")
      MNCallback.safeInvoke(onComplete, AppSessionResult.invalidPrecondition())
      return
    }

    Timber.d("Terminating User Account: ${currentUser.email}")
    NetworkPresenter.deleteNetworkMembership(handler, TerminateAccountAction((onComplete as MNConsumer<Any?>), 0), StrictPrivacyCallback((onComplete as MNConsumer<Any?>), 0))
  }

  /**
   * Demotes the Current Network to the Intermediate Network and clears the
   * Current Network.
   */
  @JvmStatic
  fun demoteCurrentNetwork() {
    // Verify the current Network is valid
    if (currentNetwork.isValid()) {
      Timber.d("Demoting current network to intermediate network: ${currentNetwork.name} (${currentNetwork.id})")
      // Demotion moves the network without touching tokens or state, so its token stays mapped and
      // can be used again after promotion.
      intermediateNetwork = currentNetwork
      currentNetwork = Network.EMPTY
    } else {
      Timber.w("Attempt to demote current network with invalid current network")
    }
  }


  //endregion


  //region [ Events ] -> Convenience API

  /**
   * Create a new network for the given user and network registration.
   */
  fun createNetwork(handler: SubscriptionHandler, user: UserCredentials, network: NetworkRegistration, onComplete: MNConsumer<AppSessionResult>) {
    Timber.d("Creating New Network...")
    NetworkPresenter.createNetwork(handler, UserBody.create(user, network), ChainedDispatchConsumer((onComplete as MNConsumer<Any?>), 0), TaggedResultConsumer((onComplete as MNConsumer<Any?>), 0))
  }


  //endregion


  //region [ Mutators ]

  /**
   * Clear the Intermediate Network Object.
   */
  @JvmStatic
  fun clearIntermediateNetwork() {
    // Clearing an already empty intermediate network does nothing and logs nothing.
    if (intermediateNetwork.isValid()) {
      Timber.d("Clearing Intermediate Network: ${intermediateNetwork.name} (${intermediateNetwork.id})")
      intermediateNetwork = Network.EMPTY
    }
  }

  /**
   * Promote the Intermediate Network to Current Network.
   */
  fun promoteIntermediateNetwork() {
    Timber.d("Promoting Intermediate Network: ${intermediateNetwork.name} (${intermediateNetwork.id})")
    // The current network becomes the previous one even when it is empty. No validity check is
    // made on either network, so promoting an empty intermediate leaves no current network.
    previousNetwork = currentNetwork
    currentNetwork = intermediateNetwork
    intermediateNetwork = Network.EMPTY
  }

  /**
   * Promote the Intermediate Network to Previous Network.
   */
  @JvmStatic
  fun promoteIntermediateToPreviousNetwork() {
    if (intermediateNetwork.isValid()) {
      Timber.d("Promoting Intermediate to Previous: ${intermediateNetwork.name} (${intermediateNetwork.id})")
      previousNetwork = intermediateNetwork
      // previousNetwork is assigned first, because clearing empties intermediateNetwork.
      clearIntermediateNetwork()
    }
  }

  /**
   * Sets the intermediate network to a known network value
   *
   * @param network The network to set as the intermediate network
   */
  @JvmStatic
  fun setIntermediateNetwork(network: Network) {
    // Invalid networks are ignored, so an existing intermediate network is never replaced by an
    // empty one.
    if (!network.isValid()) {
      Timber.w("Attempted to set an invalid network as the intermediate network")
      return
    }
    Timber.d("Setting Intermediate Network: ${network.name} (${network.id})")
    intermediateNetwork = network
  }

  //endregion


  //region [ Initialization Helpers ]

  /**
   * Fetch the latest Network Data for the Current Network.
   */
  fun fetchNetworkData(handler: SubscriptionHandler, onComplete: MNConsumer<AppSessionResult>) {
    Timber.d("Fetching Network Data: ${currentNetwork.name} (${currentNetwork.id})")
    currentNetwork.refresh(handler, SwitchAction(handler, onComplete, 0), (ResultConsumer2((onComplete as MNConsumer<Any?>), 1) as MNConsumer<CommandError>))
  }

  /**
   * Persist the User Token-Network mapping and configure external data consumers
   * - Map the User Token to the Current Network ID
   * - Update the state of data modules related to the user and the current network
   * - Configure Crashlytics and Analytics
   */
  fun finalizeNewSession(token: String) {
    Timber.d("Finalizing New Session...")

    // Global models and realtime channels are reset before the new token is stored. Data cached
    // for a previous network or user then never survives into the new session.
    Timber.d("Resetting Global Models...")
    NotificationManager.clear()
    AppModel.getInstance().reset()
    Conversations.clear()
    Presence.clear()
    Spaces.onSessionInitialize()
    Feed.onSessionInitialize()

    // Channels are unregistered and realtime stopped here, then resumed and re-registered below
    // once the token and Crashlytics user ID are set. The new channels are therefore opened for
    // the new session.
    RealtimeSession.unregisterSessionChannels()
    Realtime.clearAndStop()

    Timber.d("Mapping User Token...")
    // The token is keyed by currentNetwork.id, so the network for the new session must already be
    // current, for example after promoteIntermediateNetwork, before this runs.
    storeUserToken(currentNetwork.id, token)

    Timber.d("Configuring Crashlytics...")
    // The user ID is set before analytics registration, so crash reports from this session carry
    // the new user.
    FirebaseCrashlytics.getInstance().setUserId(currentUser.id.toString())

    Timber.d("Configuring Realtime Communication...")
    Realtime.resume()
    RealtimeSession.registerSessionChannels()

    Timber.d("Setting Network as Primary...")
    // The network is marked primary only after its token is stored. A later initialize with this
    // network then finds the token and takes the state-1 branch.
    AppConfig.setPrimaryNetwork(currentNetwork)

    Timber.d("Finalizing User...")
    currentUser.registerAnalytics()
    RemoteAsset.preloadImage(currentUser.avatarUrl)
  }

  /**
   * Remove the saved network and user token of a terminated session and, if it belongs to the
   * current network, reset the current network, user data and global models.
   */
  fun cleanUpTerminatedSession(networkId: Long) {
    Timber.d("Cleaning Up Terminated Session for Network $networkId")

    Timber.d("Removing Saved Network...")
    // The saved network and token are removed for any networkId. The global reset below only runs
    // when the terminated network is the current one, so ending another network's session leaves
    // the current session untouched.
    AppConfig.removeSavedNetwork(networkId)

    Timber.d("Removing User Token...")
    storeUserToken(networkId, "")

    // Models are cleared before currentUser and currentNetwork are emptied, and the state drops to
    // 10 last. Code that reads the state never sees state 10 while the old user or network is
    // still set.
    if (networkId == currentNetwork.id) {
      Timber.d("-- This is the Current Network --")

      Timber.d("Stopping Realtime Communication...")
      RealtimeSession.unregisterSessionChannels()
      Realtime.clearAndStop()

      // Unlike finalizeNewSession, sign-out also clears indicators, search results and WebView
      // data, and calls cleanUpWhenSignOut instead of reset.
      Timber.d("Resetting Global Models...")
      NotificationManager.clear()
      AppModel.getInstance().cleanUpWhenSignOut()
      Conversations.clear()
      Presence.clear()
      Spaces.onSessionTerminate()
      IndicatorsRepository.clear()
      Feed.onSessionTerminate()
      SearchResults.clear()

      Timber.d("Cleaning Up WebView...")
      HtmlComponent.clearCacheAndCookies()

      Timber.d("Clearing Current User...")
      currentUser = User.empty()

      Timber.d("Clearing Current Network...")
      currentNetwork = Network.EMPTY

      Timber.d("Clearing Crashlytics...")
      // An empty user ID detaches the signed-out user from later crash reports.
      FirebaseCrashlytics.getInstance().setUserId("")

      Onboarding.clear()

      Timber.d("Updating State...")
      changeState(10)
    }
  }

  /**
   * Set the app's state to a new value
   */
  fun changeState(newState: Int) {
    val newStr = AppSessionState.getDisplayString(newState)
    val oldStr = AppSessionState.getDisplayString(currentState)
    Timber.d(String.format("State Change: [%s] --> [%s]", oldStr, newStr))
    // The state is replaced without checks. Any integer is accepted, and the transition is only
    // logged.
    currentState = newState
  }

  //endregion


  //region [ Mappers ]

  /**
   * Associate a Network ID with a User Token in a lookup table
   */
  fun storeUserToken(networkId: Long, token: String) {
    // An empty token means "remove": it is never stored. This is how cleanUpTerminatedSession
    // drops a token. Removing a network that has no entry still rewrites the preference.
    if (token.isNotEmpty()) {
      Timber.d("Associating Network [$networkId] with User Token")
      userTokensByNetwork[networkId] = token
    } else if (userTokensByNetwork.containsKey(networkId)) {
      Timber.d("Removing Mapped User Token for Network: $networkId")
      userTokensByNetwork.remove(networkId)
    }

    // The whole map is written back on every call, including removals, so the stored
    // "pref_user_token_v2" entry always mirrors the in-memory map and initialize can rebuild it on
    // the next launch.
    SharedPrefUtil.putString("pref_user_token_v2", JsonConverter.serializeStringMap(userTokensByNetwork.toMap()))
  }

  /**
   * Retrieves the User Access Token given a specific Network ID to map
   * against the network.
   */
  @JvmStatic
  fun getUserToken(networkId: Long): String {
    // Unknown network IDs yield an empty string rather than null. Callers test the result with
    // isNotEmpty, as hasUserToken does.
    return HackUtil.getOrDefault(userTokensByNetwork, networkId, "")
  }

  //endregion


  //region [ Accessor ]

  /**
   * Used primarily to query for a user access token to authorize API
   * requests. The User Token must be associated with the Current Network,
   * as a token is only valid for the Network under which it was initiated.
   *
   * To retrieve a token using an intermediate network ID, get the Network
   * ID and use the corresponding accessor method.
   */
  @JvmStatic
  val userToken: String
    get() = getUserToken(currentNetwork.id)

  /**
   * Checks if there is an active Current Network.
   */
  @JvmStatic
  val hasCurrentNetwork: Boolean
    @JvmName("hasCurrentNetwork")
    get() = currentNetwork.isValid()

  /**
   * Checks if there is an active Current User.
   */
  @JvmStatic
  val hasCurrentUser: Boolean
    @JvmName("hasCurrentUser")
    get() = currentUser.isValid()

  /**
   * Checks if there is an active Intermediate Network.
   */
  @JvmStatic
  val hasIntermediateNetwork: Boolean
    @JvmName("hasIntermediateNetwork")
    get() = intermediateNetwork.isValid()

  /**
   * Checks if there is has a User Token for the current Network.
   */
  @JvmStatic
  val hasUserToken: Boolean
    @JvmName("hasUserToken")
    get() = userToken.isNotEmpty()

  /**
   * Checks if we have a user session for a specific network.
   */
  @JvmStatic
  fun hasUserToken(networkId: Long): Boolean {
    return if (userTokensByNetwork.containsKey(networkId)) {
      // A present key with a null or empty value still counts as having no session, so callers
      // never get a blank token through this check.
      !userTokensByNetwork[networkId].isNullOrEmpty()
    } else {
      false
    }
  }

  /**
   * Checks if there is has a User Token for the current Network and User.
   */
  @JvmStatic
  val isLoggedIn: Boolean
    /**
     * All three conditions must hold. A stored token and a valid user in any state other than 100
     * still count as logged out.
     */
    @JvmName("isLoggedIn")
    get() = hasUserToken && hasCurrentUser && currentState == 100 // session ready

  /**
   * Checks if there is an active Previous Network.
   */
  @JvmStatic
  val hasPreviousNetwork: Boolean
    @JvmName("hasPreviousNetwork")
    get () = previousNetwork.isValid()

  //endregion

  //region [ Call forms of the accessors above ]

  @JvmName("isLoggedInNow")
  fun isLoggedIn(): Boolean = isLoggedIn

  @JvmName("hasCurrentUserToken")
  fun hasUserToken(): Boolean = hasUserToken

  @JvmName("hasCurrentNetworkNow")
  fun hasCurrentNetwork(): Boolean = hasCurrentNetwork

  @JvmName("hasCurrentUserNow")
  fun hasCurrentUser(): Boolean = hasCurrentUser

  @JvmName("hasIntermediateNetworkNow")
  fun hasIntermediateNetwork(): Boolean = hasIntermediateNetwork

  @JvmName("hasPreviousNetworkNow")
  fun hasPreviousNetwork(): Boolean = hasPreviousNetwork

  @JvmName("currentUserToken")
  fun getUserToken(): String = userToken

  @JvmName("currentNetworkNow")
  fun getCurrentNetwork(): Network = currentNetwork

  @JvmName("currentUserNow")
  fun getCurrentUser(): User = currentUser

  @JvmName("intermediateNetworkNow")
  fun getIntermediateNetwork(): Network = intermediateNetwork

  @JvmName("previousNetworkNow")
  fun getPreviousNetwork(): Network = previousNetwork

  @JvmName("currentStateNow")
  fun getCurrentState(): Int = currentState

  @JvmName("membershipStatusNow")
  fun getMembershipStatus(): MembershipStatus = membershipStatus

  //endregion
}
