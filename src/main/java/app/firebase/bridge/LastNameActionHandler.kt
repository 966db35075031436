package app.firebase.bridge


import com.linkedin.android.spyglass.tokenization.QueryToken
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver
import android.database.Cursor
import android.os.Bundle
import android.view.Display
import android.view.KeyEvent
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.exoplayer2.util.Log
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.connector.AnalyticsConnector
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.crashlytics.internal.analytics.BlockingAnalyticsEventLogger
import com.google.firebase.crashlytics.internal.analytics.BreadcrumbAnalyticsEventReceiver
import com.google.firebase.crashlytics.internal.analytics.CrashlyticsOriginAnalyticsEventLogger
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.messaging.FirebaseMessaging
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.app.callbacks.MNTriResponder
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.detail.components.LegacyCheerBarComponent
import com.syrino.android.features.live.views.fragments.JoinAsSpeakerFragment
import com.syrino.android.features.onboarding.screens.authentication.signup.SignUpFragmentModel
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.views.SpaceHorizontalListView
import analytics.AnalyticsEventListener
import app.wrappers.InstanceIdTask
import gl.IntPredicates
import java.io.IOException
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import org.apache.commons.lang3.function.FailableIntPredicate
import com.google.android.gms.tasks.Continuation

/**
 * Single-method callbacks for several components; each callback casts [target] to the type it serves.
 */
class LastNameActionHandler(
    val target: Any?
) : VideoFrameReleaseHelper.DisplayHelper.Listener,
    MNResponder<Boolean, IconGutterModel>,
    MNTriResponder<Boolean, EditModel, Int, KeyEvent>,
    FailableIntPredicate<Throwable>,
    Deferred.DeferredHandler<AnalyticsConnector>,
    Continuation<Bundle, String>,
    QueryTokenReceiver,
    SQLiteEventStore.Function<Cursor, Any?>,
    OnSuccessListener<InstanceIdTask>,
    SpaceHorizontalListView.OnCurrentViewChangeListener,
    SwipeRefreshLayout.OnRefreshListener
{
    override fun accept(model: IconGutterModel): Boolean
    {
        val fragment = target as JoinAsSpeakerFragment
        (fragment.gutterAction.value as MNAction).run()
        // The gutter action runs, but false is always returned.
        return false
    }

    override fun apply(cursor: Cursor): Any?
    {
        // Each row holds a drop count and its log source, recorded as MESSAGE_TOO_OLD; an empty
        // cursor records nothing.
        val store = target as SQLiteEventStore
        while (cursor.moveToNext())
        {
            val count = cursor.getInt(0)
            val logSource = cursor.getString(1)
            store.recordLogEventDropped(count.toLong(), LogEventDropped.Reason.MESSAGE_TOO_OLD, logSource)
        }
        // The function result is unused, so null is returned.
        return null
    }

    override fun handle(provider: Provider<AnalyticsConnector>)
    {
        val proxy = target as AnalyticsDeferredProxy
        Logger.getLogger().d("AnalyticsConnector now available.")
        val connector = provider.get()
        val originLogger = CrashlyticsOriginAnalyticsEventLogger(connector)
        val listener = AnalyticsEventListener()
        var handle: AnalyticsConnector.AnalyticsConnectorHandle? =
            connector.registerAnalyticsConnectorListener("clx", listener)
        if (handle == null)
        {
            Logger.getLogger().d("Could not register AnalyticsConnectorListener with Crashlytics origin.")
            handle = connector.registerAnalyticsConnectorListener("crash", listener)
            if (handle != null)
            {
                Logger.getLogger()
                    .w("A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.")
            }
        }
        if (handle != null)
        {
            Logger.getLogger().d("Registered Firebase Analytics listener.")
            val receiver = BreadcrumbAnalyticsEventReceiver()
            // Origin events go through a logger that waits at most 500 ms.
            val blockingLogger = BlockingAnalyticsEventLogger(originLogger, 500, TimeUnit.MILLISECONDS)
            // Copying the proxy's handlers and swapping its breadcrumb source and logger happen
            // under the proxy lock, so other code locking the proxy sees either the old pair or
            // the new one.
            synchronized(proxy)
            {
                for (handler in proxy.breadcrumbHandlerList)
                {
                    receiver.registerBreadcrumbHandler(handler)
                }
                listener.breadcrumbReceiver = receiver
                listener.originReceiver = blockingLogger
                proxy.breadcrumbSource = receiver
                proxy.analyticsEventLogger = blockingLogger
            }
        }
        else
        {
            // A null handle from both origins means nothing is rewired and the proxy keeps its
            // current source and logger.
            Logger.getLogger().w("Could not register Firebase Analytics listener; a listener is already registered.")
        }
    }

    override fun onDefaultDisplayChanged(display: Display?)
    {
        val helper = target as VideoFrameReleaseHelper
        if (display != null)
        {
            // Nanoseconds per refresh: 1e9 / 60 Hz gives 16,666,666.
            helper.vsyncDurationNs = (1e9 / display.refreshRate).toLong()
            // Offset is 80% of a vsync period: at 60 Hz the duration is 16,666,666 ns and the
            // offset 13,333,333 ns.
            helper.vsyncOffsetNs = helper.vsyncDurationNs * 80L / 100L
        }
        else
        {
            Log.w("VideoFrameReleaseHelper", "Unable to query display refresh rate")
            // Without a display, both fields get the same sentinel in place of measured timings.
            helper.vsyncDurationNs = -9223372036854775807L
            helper.vsyncOffsetNs = -9223372036854775807L
        }
    }

    override fun onQueryReceived(token: QueryToken): MutableList<String>
    {
        val component = target as ComposerComponent
        component.model.draftPost.suggestionsQuery = token
        val keywords = component.model.draftPost.suggestionsQuery.keywords
        // Mentions open only for a non-blank query at an @-mention when mentions are supported;
        // hashtag handling is the next choice.
        if (!keywords.isBlank() && component.model.isQueryTokenAtMention() && component.model.supportAtMentions)
        {
            component.model.onToggleMentions?.accept(true)
            component.model.onTextEdited?.run()
        }
        else if (component.model.supportHashtags && component.model.isQueryTokenHashtag())
        {
            val hashtagsMatcher = StringUtil.getHashtagsMatcher(
                component.model.draftPost.suggestionsQuery.tokenString)
            // A lone "#" opens the hashtag list; the analytics event fires only when the list was
            // not already open.
            if (component.model.draftPost.suggestionsQuery.tokenString == "#")
            {
                if (!component.model.hashtagsToggled)
                {
                    Analytics.sendEvent("open hashtags_list", "open", "hashtag_dropdown",
                        component.model.analyticsContext.screenName)
                }
                component.toggleHashtags(true)
            }
            else if (hashtagsMatcher.find())
            {
                // Show hashtags only while the whole token is a single hashtag
                component.toggleHashtags(
                    component.model.draftPost.suggestionsQuery.tokenString.length - hashtagsMatcher.group().length == 0)
            }
            else
            {
                component.toggleHashtags(false)
            }
            component.model.onTextEdited?.run()
        }
        else
        {
            // Any other token closes both mentions and hashtags and clears the hashtag flag.
            component.model.hashtagsToggled = false
            component.model.onToggleMentions?.accept(false)
            component.model.onToggleHashtags?.accept(false)
        }
        // Suggestions are driven through the model callbacks, so an empty list is always returned.
        return ArrayList()
    }

    override fun onRefresh()
    {
        (target as RecyclerComponent).model.signalOnRefresh()
    }

    override fun onSuccess(instanceIdTask: InstanceIdTask)
    {
        val messaging = target as FirebaseMessaging
        // Sync starts only while auto-init is enabled; otherwise the task is ignored.
        if (messaging.isAutoInitEnabled)
        {
            instanceIdTask.startSyncIfNecessary()
        }
    }

    override fun then(task: Task<Bundle>): String
    {
        // A task failed with an IOException rethrows it here unchanged; a null bundle is treated
        // as an unavailable service.
        val result: Bundle? = task.getResult(IOException::class.java)
        if (result == null)
        {
            throw IOException("SERVICE_NOT_AVAILABLE")
        }
        // Keys are checked in order: registration_id, then unregistered, then error.
        var value = result.getString("registration_id")
        if (value == null)
        {
            value = result.getString("unregistered")
            if (value == null)
            {
                val error = result.getString("error")
                // An "RST" error maps to INSTANCE_ID_RESET; any other error text becomes the
                // exception message.
                if ("RST" == error)
                {
                    throw IOException("INSTANCE_ID_RESET")
                }
                if (error != null)
                {
                    throw IOException(error)
                }
                // A bundle with none of the keys is logged with a stack trace, then reported as an
                // unavailable service.
                android.util.Log.w("FirebaseMessaging", "Unexpected response: $result", Throwable())
                throw IOException("SERVICE_NOT_AVAILABLE")
            }
        }
        return value
    }

    override fun accept(
        model: EditModel,
        actionId: Int?,
        event: KeyEvent?
    ): Boolean
    {
        val signUpModel = target as SignUpFragmentModel
        val handled: Boolean
        // 5 is EditorInfo.IME_ACTION_NEXT
        if (actionId == null || actionId != 5)
        {
            handled = false
        }
        else
        {
            // Only the next action moves focus and reports the action as handled; a null or other
            // action id is left to the default handling.
            signUpModel.nextField.requestFocus()
            handled = true
        }
        return handled
    }

    override fun and(other: FailableIntPredicate<Throwable>): FailableIntPredicate<Throwable>
    {
        return IntPredicates.and(this, other)
    }

    override fun negate(): FailableIntPredicate<Throwable>
    {
        return IntPredicates.negate(this)
    }

    override fun or(other: FailableIntPredicate<Throwable>): FailableIntPredicate<Throwable>
    {
        return IntPredicates.or(this, other)
    }

    override fun onViewChange(view: View)
    {
        (target as LegacyCheerBarComponent).userNameText
            .setText((view.tag as LegacyCheerBarComponent.FeedCheerAdapter.CheerBarHolder).cheer.userFullName)
    }

    override fun test(value: Int): Boolean
    {
        // Result is the inverse of the predicate held in target, which must be a
        // FailableIntPredicate.
        return !(target as FailableIntPredicate<*>).test(value)
    }
}
