package com.syrino.android.app.navigation.deeplink

import android.app.Activity
import android.content.Intent
import android.net.Uri

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.DeepLinkState
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.extensions.isNotNull
import com.syrino.android.extensions.isNull
import com.syrino.android.extensions.isNumeric
import com.syrino.android.models.utils.KeyedTree
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.OsUtil
import com.syrino.android.ui.dialogs.LoadingDialog

import io.branch.referral.Branch

import java.lang.reflect.Method
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

import timber.log.Timber

object DeepLinkManager
{
    private val routeTree: KeyedTree<String, LinkNodeEntry> = KeyedTree("root", null)

    @JvmStatic
    var currentState: Int = 0
        private set

    private var deferredLink: DeepLinkContext? = null

    var lastLinkHandled: Long = 0
        private set

    init
    {
        Timber.d("Initializing Deep Link Mapping...")

        DeepLinkRouter::class.java.declaredMethods.forEach { method ->
            method.annotations.forEach { annotation ->
                if (annotation is MNDeepLink)
                {
                    Timber.d("Binding handler ${method.name}() to path: ${annotation.value}")

                    //Method.parameterCount is only available from Oreo on
                    if (OsUtil.isOreoOrAbove())
                    {
                        if (method.parameterCount != 1)
                        {
                            Timber.e("Invalid link handler method signature!")
                        }
                        else
                        {
                            val paramType = method.parameterTypes.first()
                            if (paramType != DeepLinkContext::class.java)
                            {
                                Timber.e("Invalid link handler method signature!")
                            }
                        }
                    }

                    // A route such as "a/{id}/b" becomes the node chain root → "a" → "{id}" → "b",
                    // with the handler stored on the last node.
                    val segments = annotation.value.split("/")
                    var currentNode = routeTree.root

                    for (segId in segments)
                    {
                        if (currentNode.hasChild(segId))
                        {

                            // A node may hold only one kind of ID field among its children. A
                            // second, different ID field at the same level would make numeric
                            // segments ambiguous when resolving, so that route is skipped. Binding
                            // the same field again just walks the existing child.
                            if (currentNode.hasAnyChild(*DeepLinkRouter.ALL_ID_FIELDS.filter { it != segId }.toTypedArray()))
                            {
                                if (segId.isEqualAny(*DeepLinkRouter.ALL_ID_FIELDS))
                                {
                                    Timber.e("Could not bind route! Ambiguous field segment conflicts with existing value segment!")
                                    // This return only leaves the annotation loop for this method.
                                    // Other methods still bind, and the node chain already created
                                    // for this route stays in the tree.
                                    return@forEach
                                }
                            }

                            // The same rule applies to string fields: two different string fields
                            // under one node could never be told apart when resolving.
                            if (currentNode.hasAnyChild(*DeepLinkRouter.ALL_STRING_FIELDS.filter { it != segId }.toTypedArray()))
                            {
                                if (segId.isEqualAny(*DeepLinkRouter.ALL_STRING_FIELDS))
                                {
                                    Timber.e("Could not bind route! Ambiguous field segment conflicts with existing type segment!")
                                    return@forEach
                                }
                            }

                            currentNode = currentNode.getChild(segId)!!
                            continue
                        }

                        currentNode.putChild(segId, null)
                        currentNode = currentNode.getChild(segId)!!
                    }

                    // Two annotations ending on the same node would collide. The first method
                    // bound keeps the node, and later ones are logged and dropped.
                    if (currentNode.value.isNotNull())
                    {
                        Timber.e("Could not bind route! Ambiguous path matches with an existing path")
                        return@forEach
                    }

                    currentNode.value = LinkNodeEntry(method, annotation.requiresUserSession)
                }
            }
        }

        // The manager accepts links only after every route has been bound.
        transitionState(1)
    }

    fun transitionState(toState: Int)
    {
        val currentStateString = DeepLinkState.getDisplayString(toState)
        val toStateString = DeepLinkState.getDisplayString(currentState)
        Timber.d("State Change: [$toStateString] --> [$currentStateString]")

        currentState = toState
    }

    /**
     * ========================================================================
     *
     * Deep Link Resolving and Dispatch Methods
     *
     * ========================================================================
     */

    /**
     * Handles a deep link carried by the given intent, either as its data or as a "link" extra.
     *  Links carrying a Branch "link_click_id" query are first passed through a Branch session.
     * @param activity
     * @param intent
     */
    @JvmStatic
    fun tryHandlingLink(activity: Activity, intent: Intent)
    {
        Timber.d("Attempting to handle Deep Link from Intent...")

        if (intent.data.isNull() && !intent.hasExtra("link"))
        {
            Timber.d("Intent Data/Extras Empty. There was no Deep Link to handle.")
            return
        }

        if (isBlocked)
        {
            Timber.d("Deep Link Manager is currently processing another link.")
            return
        }

        Timber.d("Trying to handle Intent as Branch IO Link (First)...")

        // Handles the link carried by the intent
        fun handleIntentLink()
        {
            handleLink(intent.data?.toString() ?: intent.getStringExtra("link"))
        }

        // Branch links are dispatched only from the Branch session callback, after the session has
        // been initialised. The state stays in the blocked state 2 meanwhile, so links arriving
        // during that wait are dropped.
        if (intent.data != null && UrlUtil.hasUrlQuery(intent.data.toString(), "link_click_id", true))
        {
            transitionState(2)
            Branch.getInstance().initSession(Branch.BranchReferralInitListener { _, _ -> handleIntentLink() }, intent.data, activity)
        }
        else
        {
            MNCallback.safeInvoke { handleIntentLink() }
        }
    }

    /**
     * Handles the given deep link URI, optionally showing a loading spinner while it is processed.
     */
    @JvmStatic
    @JvmOverloads
    fun handleLink(uri: String?, showSpinner: Boolean = false, showError: Boolean = true, clearDeferred: Boolean = true): Boolean
    {
        // This timestamp feeds isCoolDownActive. It is refreshed again on each resolve and
        // dispatch step.
        lastLinkHandled = Date().time
        if (showSpinner)
        {
            LoadingDialog.showDark()
        }

        return handleLink(uri, clearDeferred, MNConsumer<DeepLinkResult> { result ->
            LoadingDialog.close()
            if (showError)
            {
                Timber.w("Deep Link finished with result: %s", result)
            }
        })
    }

    /**
     * Resolves the given URI against the known link handlers and runs it.
     * If the app is not ready for the link yet, the link is saved and run again later.
     */
    @JvmStatic
    fun handleLink(uri: String?, clearDeferred: Boolean, onResult: MNConsumer<in DeepLinkResult>): Boolean
    {
        lastLinkHandled = Date().time
        Timber.d("Handling Deep Link URI: %s", uri)

        // Error-state apps reject links outright instead of deferring them.
        if (App.isErrorState || App.isFailedState)
        {
            Timber.w("Unable to process any deep links when the application is in an error state.")
            MNCallback.safeInvoke(onResult, DeepLinkResult.appError())

            return false
        }

        // By default, a new link replaces any link still waiting to be deferred. Callers pass
        // clearDeferred = false to keep it.
        if (hasDeferredLink && clearDeferred && !isBlocked)
        {
            Timber.d("Caller Clearing Deferred Link!")
            clearDeferredLink()
        }

        // A busy manager keeps its pending link, because the deferred link is only cleared when
        // the manager is not blocked.
        if (isBlocked)
        {
            Timber.w("Deep Link Manager blocked from processing any new links.")
            MNCallback.safeInvoke(onResult, DeepLinkResult.busy())
            return false
        }

        Timber.d("Resolving Deep Link: $uri")

        var contextBuilder = uri?.let { uriString ->
            val uri: Uri = Uri.parse(uriString)
            var builder = DeepLinkContext.Builder(uriString)

            builder.setQueryFields(HashMap<String, List<String>>().apply {
                uri.queryParameterNames.forEach {
                    put(it, uri.getQueryParameters(it))
                }
            })

            val pathSegments = ArrayList<String>(uri.pathSegments)
            Timber.d("Path segments before web link/hosts check: $pathSegments")
            // A web link's leading prefix segments are stripped so the rest lines up with the
            // route tree; without this the prefix segments would be matched as route names and
            // fail. For example, "/app/1148/x/5" resolves as ["x", "5"], and "/1148/x/5" gives the
            // same result.
            if (uri.path!!.startsWith("/app/1148/"))
            {
                Timber.d("Removing App Link Prefix (Old Style)")
                pathSegments.removeAt(0) //Remove app
                pathSegments.removeAt(0) //Remove 1148
            }
            else if (uri.path!!.startsWith("/1148/"))
            {
                Timber.d("Removing App Link Prefix (New Style)")
                pathSegments.removeAt(0) //Remove 1148
            }
            else
            {
                uri.host?.let {
                    if (!it.isBlank())
                    {
                        Timber.d("Not a web link, adding host: ${uri.host}")
                        pathSegments.add(0, it)
                    }
                }
            }

            Timber.d("Parsed Path Segments: $pathSegments")

            var wildcarding = false
            val wildcardSegments = ArrayList<String>()

            var currentNode = routeTree.root
            pathLoop@ for (segment in pathSegments)
            {
                // Once a wildcard node is reached, every remaining segment is captured as-is and
                // the tree is no longer walked.
                if (wildcarding)
                {
                    wildcardSegments.add(segment)
                    continue@pathLoop
                }

                // Resolution order per segment is: exact path name, then an ID field (numeric
                // segments only), then a string field, then a wildcard. A literal child therefore
                // always wins over a field with the same position.
                if (currentNode.hasChild(segment)) //Is the segment a hard path?
                {
                    currentNode = currentNode.getChild(segment)!!
                    continue@pathLoop
                }

                // A non-numeric segment skips ID fields entirely and falls through to string
                // fields, so "abc" never fills an ID field.
                if (currentNode.hasAnyChild(*DeepLinkRouter.ALL_ID_FIELDS) && segment.isNumeric()) //Is this segment an ID value and does it exist in the mapping?
                {
                    //Yes, get the first key for this level (there should really only ever be one ID key per node)
                    val fieldId = currentNode.findAnyChildrenKeys(*DeepLinkRouter.ALL_ID_FIELDS).first()

                    //Parse ID Value
                    val idValue = segment.toLongOrNull()
                    // This catches numeric-looking segments that don't fit in a Long and rejects
                    // the whole link.
                    if (idValue.isNull())
                    {
                        Timber.w("Path segment \"$segment\" expected numeric value but could not be parsed")
                        // Returning null from the let makes contextBuilder null, which is reported
                        // below as unresolved.
                        return@let null
                    }

                    //Append to the deep link context and move down the tree
                    builder.setPathField(fieldId, idValue!!)
                    currentNode = currentNode.getChild(fieldId)!!

                    continue
                }

                //If we have no specific ID node for the current node, check the string values instead.
                if (currentNode.hasAnyChild(*DeepLinkRouter.ALL_STRING_FIELDS))
                {
                    //Yes, get the first key for this level (there should really only ever be one String key per level)
                    val fieldId = currentNode.findAnyChildrenKeys(*DeepLinkRouter.ALL_STRING_FIELDS).first()

                    builder.setPathField(fieldId, segment)
                    currentNode = currentNode.getChild(fieldId)!!

                    continue
                }

                // The node moves to the "*" child here, so the wildcard handler is used below
                // rather than the parent's.
                if (currentNode.hasChild("*"))
                {
                    currentNode = currentNode.getChild("*")!!
                    wildcardSegments += segment
                    wildcarding = true
                    continue
                }

                Timber.w("Deep Link segment \"$segment\" did not match any known path node")
                return@let null
            }

            //If no method was hooked to this segment, try to find one of the remaining optional segments
            if (currentNode.value.isNull())
            {
                //Do we have any "curly brackets"? (i.e. "{fieldName}" in the tree?
                val optionals = currentNode.findAnyChildrenKeys(*DeepLinkRouter.ALL_OPTIONAL_FIELDS)

                if (optionals.isNotEmpty())
                {
                    //Grab the first one we have and navigate down it.
                    val key = optionals.first()
                    Timber.d("Found node \"${currentNode.key}\" with optional field \"$key\"")
                    currentNode = currentNode.getChild(key)!!
                }
                else if (currentNode.hasChild("*"))
                {
                    Timber.d("Found node \"${currentNode.key}\" with wildcard field")
                    currentNode = currentNode.getChild("*")!!
                }
                else
                {
                    Timber.w("Deep Link path did not resolve to an actionable handler")
                    return@let null
                }
            }

            builder.setTargetMethod(currentNode.value!!.method)
            builder.setAppReadyState(currentNode.value!!.requireSession)

            if (wildcarding)
            {
                builder.setWildcardCapture(wildcardSegments)
            }

            return@let builder
        }

        if (contextBuilder != null)
        {
            contextBuilder.setSuccessHandler {
                // The manager is ready again before the caller is told.
                transitionState(1)
                if (it is DeepLinkContext)
                {
                    onResult.accept(DeepLinkResult.handled())
                }
                else
                {
                    onResult.accept(DeepLinkResult.unresolved())
                }
            }

            contextBuilder.setErrorHandler { e: Throwable? ->
                transitionState(1)
                if (e is DeepLinkContext.Exception && e.type is DeepLinkContext.Exception.Type.NotReadyException)
                {
                    onResult.accept(DeepLinkResult.busy())
                }
                else
                {
                    onResult.accept(DeepLinkResult.appError())
                }
            }
        }

        val context = contextBuilder?.build()
        if (context == null)
        {
            Timber.w("Deep Link could not be resolved.")
            MNCallback.safeInvoke(onResult, DeepLinkResult.unresolved())
            return false
        }
        else
        {
            // A deferred link is kept in memory and not dispatched. handleDeferredLink re-checks
            // it later against app state and login, and may defer it again.
            if (shouldDefer(context))
            {
                deferredLink = context
                transitionState(4)
                MNCallback.safeInvoke(onResult, DeepLinkResult.deferred())
                return true
            }

            // State 3 blocks new links while the context fetches its data. dispatchLink then
            // either hands off to a session switch or invokes the handler and clears back to
            // ready.
            transitionState(3)
            context.fetchRelevantData { dispatchLink(context) }
            return true
        }
    }

    /** Processes the deferred deep link, if there is one and it no longer needs to be deferred. */
    @JvmStatic
    fun handleDeferredLink(onResult: MNConsumer<in DeepLinkResult>, showSpinner: Boolean = false, showError: Boolean = true)
    {
        if (deferredLink.isNull())
        {
            Timber.w("There is no pending deferred link to execute.")
            MNCallback.safeInvoke(onResult, DeepLinkResult.nothingDeferred())
            return
        }

        Timber.d("Handling Deferred Deep Link: %s", deferredLink!!.originalUri)

        if (isBlocked)
        {
            Timber.w("Deep Link Manager blocked from processing deferred links.")
            MNCallback.safeInvoke(onResult, DeepLinkResult.busy())
            return
        }

        if (shouldDefer(deferredLink!!))
        {
            transitionState(4)
            MNCallback.safeInvoke(onResult, DeepLinkResult.deferred())
            return
        }

        lastLinkHandled = Date().time
        if (showSpinner)
        {
            LoadingDialog.showDark()
        }

        // The deferred context was built with the original caller's callbacks. They are replaced
        // so that this caller's result consumer and spinner handling apply.
        deferredLink!!.replaceCallbacks(
            {
                LoadingDialog.close()
                MNCallback.safeInvoke(onResult, DeepLinkResult.handled())
            },
            { error: Throwable? ->
                LoadingDialog.close()
                if (showError)
                {
                    Timber.e(error, "Deferred Deep Link failed")
                }
                MNCallback.safeInvoke(onResult, DeepLinkResult.appError())
            }
        )
        deferredLink?.let { link -> link.fetchRelevantData { dispatchLink(link) } }
    }

    /**
     * Handles the actual dispatching of a deep link once the asset is ready.
     */
    @Throws(IllegalAccessException::class)
    fun dispatchLink(context: DeepLinkContext)
    {
        lastLinkHandled = Date().time
        if (context.hasBundleTokenParam())
        {
            DeepLinkContext.bundleToken = context.bundleTokenParam
        }

        // Resets the manager when no session could be activated for the link
        fun onSessionFailed()
        {
            Timber.w("Unable to activate a session for Deep Link: %s", context.originalUri)
            clearAndReset()
        }

        when
        {
            // A MUAT with a network ID takes priority over the network switch. The link is stored
            // as deferred and is resumed once the session activates.
            context.hasNetworkId && context.hasMuatParam() ->
            {
                Timber.d("Deep Link has an Mobile User Access Token. Deferring and attempting authentication...")
                transitionState(5)
                deferredLink = context
                AppSession.activateSessionWithMuat(MBApplication.getMainActivity(), context.networkId, context.muatParam!!, app.dispatch5.SessionActivationCallback(context, 0) as MNConsumer<com.syrino.android.app.managers.AppSessionResult>)
                return
            }

            // A link for another network is also parked as deferred while that network's session
            // activates.
            context.hasNetworkId && !Network.isCurrent(context.networkId) ->
            {
                Timber.d("Deep Link targets a different network. Deferring and attempting switch...")
                transitionState(4)
                deferredLink = context
                AppSession.activateSession(MBApplication.getMainActivity(), context.networkId) { onSessionFailed() }
                return
            }

            // A MUAT without a network cannot be used, so it is discarded and the link runs as a
            // normal link.
            !context.hasNetworkId && context.hasMuatParam()                    ->
            {
                Timber.w("Deep Link came has a Mobile User Access Token, but no network ID!")
                context.clearMuat()
            }
        }

        if (context.hasNotificationIdParam())
        {
            Timber.d("Deep Link came with a Notification ID.")
            NetworkPresenter.readNotification(
                FragmentNavigator.getCurrentFragment(),
                context.notificationIdParam,
                context.originMethodParam,
                { Timber.d("Notification read for Deep Link: %s", context.originalUri) },
                { Timber.w("Unable to read notification for Deep Link: %s", context.originalUri) }
            )
        }

        Timber.d("Invoking Link Handler...")
        // The deferred link is cleared only after the handler has run. If the handler throws, the
        // context remains set.
        context.invokeHandler()
        clearDeferredLink()
    }

    /** Drops the deferred deep link, if there is one, and returns the manager to the ready state. */
    @JvmStatic
    fun clearDeferredLink()
    {
        // States 0 and 2 are never cleared here, so a pending Branch session or initialisation
        // cannot be reset by this call.
        if (currentState.isEqualAny(0, 2))
        {
            Timber.w("Clear Blocked: Invalid Manager State: ${DeepLinkState.getDisplayString(currentState)}")
            return
        }

        // The state only returns to 1 when a deferred link existed. Otherwise the state is left
        // untouched.
        if (hasDeferredLink)
        {
            Timber.d("Clearing deferred link: %s", deferredLink!!.originalUri)
            deferredLink = null
            transitionState(1)
        }
    }

    /**
     * ========================================================================
     *
     * General Utility Methods
     *
     * ========================================================================
     */

    @JvmStatic
    val deferredLinkRequiresSession: Boolean
        get() = deferredLink?.requiresUserSession() ?: false

    /** Determines if the deep link manager has completed initialization for the application */
    @JvmStatic
    val isReady: Boolean
        get() = currentState == 1

    /**
     * Determines if the deep link manager has at least one processed link is cached and waiting
     * to be handled. */
    @JvmStatic
    val hasDeferredLink: Boolean
        get() = deferredLink.isNotNull()

    /**
     * Checks if this link should be deferred for any reason (readiness, authentication, etc...)
     * The following order of control is used:
     *  1. App not ready? (If this is the case, no other checks matter)
     *  2. Has a MUAT, Invite Token or Referral Token? (If this is the case, return false)
     *  3. Requires session and not logged in? (If this is the case, return true)
     *  4. Return false if links making it this far.
     */
    private fun shouldDefer(context: DeepLinkContext): Boolean
    {
        // App readiness and error states defer the link before any token or session check is made.
        when (App.currentState)
        {
            0,
            1,
            2,
            -> //Shortcut checks for app readiness state
            {
                Timber.d("Deferring: Application not ready yet.")
                return true
            }
            888,
            999,
            -> //Deep Link Manager should not be handling links if it's in an error state
            {
                Timber.w("Deferring: Application is in an error state (implementation error).")
                return true
            }
        }

        // A MUAT, invite token or referral token lets the link run without a login, because the
        // link itself supplies the way in.
        if (context.hasMuatParam())
        {
            Timber.d("No Deferral: Link has a MUAT Available...")
            return false
        }

        if (context.hasInviteTokenParam())
        {
            Timber.d("No Deferral: Link has an Invite Token Available...")
            return false
        }

        if (context.hasReferralTokenParam())
        {
            Timber.d("No Deferral: Link has a Referral Token Available...")
            return false
        }

        // Links that don't need a session always run once the app is ready. Links that need one
        // wait for login.
        if (!context.requiresUserSession() || AppSession.isLoggedIn())
        {
            //App is ready and the link's session requirement is met
            Timber.d("No Deferral: All checks passed. Link allowed to run right now.")
            return false
        }
        else
        {
            Timber.d("Deferred: Link requires user session, but no user session is available yet.")
            return true
        }
    }

    /**
     * Determines whether or not the Deep Link Manager is currently processing any type of link
     *  or transitioning to another state.
     */
    @JvmStatic
    val isBlocked: Boolean
        get() = currentState.isEqualAny(0, 2, 3, 5)

    /**
     * Returns true if the deep link manager is currently in a cooling-down state after processing a deep link
     */
    @JvmStatic
    val isCoolDownActive: Boolean
        get() = (Date().time - lastLinkHandled) <= 5000L

    /** Resets the deep link manager state to allow another deep link to run (unless some other trigger happens in the process) */
    fun clearAndReset()
    {
        // The state is set to 1 before clearDeferredLink so that the 0/2 guard there never stops
        // the reset.
        LoadingDialog.close()
        transitionState(1)
        clearDeferredLink()
    }

    /** Route tree entry holding a deep link handler method and whether it requires a user session */
    data class LinkNodeEntry(val method: Method, val requireSession: Boolean)
}
