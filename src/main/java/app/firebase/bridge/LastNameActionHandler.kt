/*
 * Bundles unrelated listener implementations behind one object, so a single instance can act as a
 * gutter-click handler, a mention and hashtag query receiver, a pull-to-refresh listener, a task
 * continuation that pulls a registration id from a Bundle, an IME next-action handler, a carousel
 * view-change listener or an inverted int predicate. Each method stands alone and shares only
 * target. If target is not the type a method expects, that method's cast throws.
 */
package app.firebase.bridge


import com.linkedin.android.spyglass.tokenization.QueryToken
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.tasks.Task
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
import gl.IntPredicates
import java.io.IOException
import java.util.ArrayList
import org.apache.commons.lang3.function.FailableIntPredicate
import com.google.android.gms.tasks.Continuation

/**
 * Single-method callbacks for several components; each callback casts [target] to the type it serves.
 */
class LastNameActionHandler(
    val target: Any?
) : MNResponder<Boolean, IconGutterModel>,
    MNTriResponder<Boolean, EditModel, Int, KeyEvent>,
    FailableIntPredicate<Throwable>,
    Continuation<Bundle, String>,
    QueryTokenReceiver,
    SpaceHorizontalListView.OnCurrentViewChangeListener,
    SwipeRefreshLayout.OnRefreshListener
{
    override fun accept(model: IconGutterModel): Boolean
    {
        // Runs the dismiss action and always returns false, whatever the model holds.
        val fragment = target as JoinAsSpeakerFragment
        (fragment.dismissActionProvider.value as MNAction).run()
        return false
    }

    // Stores the token on the draft, then takes one of three branches. Non-blank keywords at a
    // mention, with mentions supported, open mentions. A hashtag token, with hashtags supported,
    // drives the hashtag list. Anything else closes both lists. The returned list is always empty.
    override fun onQueryReceived(token: QueryToken): MutableList<String>
    {
        val component = target as ComposerComponent
        component.model.draftPost.suggestionsQuery = token
        val keywords = component.model.draftPost.suggestionsQuery.keywords
        if (!keywords.isBlank() && component.model.isQueryTokenAtMention() && component.model.supportAtMentions)
        {
            component.model.onToggleMentions?.accept(true)
            component.model.onTextEdited?.run()
        }
        else if (component.model.supportHashtags && component.model.isQueryTokenHashtag())
        {
            val hashtagsMatcher = StringUtil.getHashtagsMatcher(
                component.model.draftPost.suggestionsQuery.tokenString)
            // A bare "#" opens the list. The analytics event fires only while hashtagsToggled is
            // false, so repeated bare tokens are not logged again.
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
            // Clearing the flag here means the next bare "#" logs the open event again.
            component.model.hashtagsToggled = false
            component.model.onToggleMentions?.accept(false)
            component.model.onToggleHashtags?.accept(false)
        }
        return ArrayList()
    }

    override fun onRefresh()
    {
        (target as RecyclerComponent).model.signalOnRefresh()
    }

    // Turns a result Bundle into a string. The order is registration_id first, then unregistered;
    // otherwise the error key decides which IOException is thrown.
    override fun then(task: Task<Bundle>): String
    {
        // If the task failed with an IOException, getResult rethrows it directly. A null result is
        // reported as SERVICE_NOT_AVAILABLE.
        val result: Bundle? = task.getResult(IOException::class.java)
        if (result == null)
        {
            throw IOException("SERVICE_NOT_AVAILABLE")
        }
        var value = result.getString("registration_id")
        if (value == null)
        {
            value = result.getString("unregistered")
            if (value == null)
            {
                val error = result.getString("error")
                // The error value "RST" maps to INSTANCE_ID_RESET. Any other non-null error
                // becomes the exception message.
                if ("RST" == error)
                {
                    throw IOException("INSTANCE_ID_RESET")
                }
                if (error != null)
                {
                    throw IOException(error)
                }
                // A bundle with none of the three keys is logged before failing. The Throwable
                // only records the call stack.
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
        // Only IME_ACTION_NEXT moves focus to nextField and returns true. A null or other action
        // id returns false and leaves the action unhandled.
        if (actionId == null || actionId != EditorInfo.IME_ACTION_NEXT)
        {
            handled = false
        }
        else
        {
            signUpModel.nextField.requestFocus()
            handled = true
        }
        return handled
    }

    // The and, negate and or combinators hand this instance to IntPredicates instead of combining
    // inline.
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

    // The newly shown view's tag must be a CheerBarHolder. Its cheer's full name becomes the name
    // text.
    override fun onViewChange(view: View)
    {
        (target as LegacyCheerBarComponent).cheerNameTextView
            .setText((view.tag as LegacyCheerBarComponent.FeedCheerAdapter.CheerBarHolder).cheer.userFullName)
    }

    // Inverts the predicate held in target: if target tests 5 as true, this returns false.
    // Exceptions from target's test propagate unchanged.
    override fun test(value: Int): Boolean
    {
        return !(target as FailableIntPredicate<*>).test(value)
    }
}
