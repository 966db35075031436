/*
 * Holds two captured values and a type code, and on each callback casts them and the callback
 * argument to the types that branch expects before running its follow-up work. The branches
 * register poll answerer tabs, hand a posted child comment to its draft, append suggested-member
 * avatars, report an event link error, apply a poll answer, mark a post screen as not dirty, check
 * off a welcome checklist item and run a dialog button action. first and second are set at
 * construction, and only arg changes from call to call.
 */
package app.events2


import com.syrino.android.R
import timber.log.Timber
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.features.content.polls.views.fragments.lists.PublicAnswerersFragment
import com.syrino.android.features.content.polls.views.fragments.lists.PublicAnswerersList
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.content.shared.data.DraftComment
import com.syrino.android.features.feed.cards.prompt.profile.location.SuggestedMembersModel
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.welcomechecklist.components.checklistitem.ChecklistItemComponent
import com.syrino.android.features.welcomechecklist.components.checklistitem.ChecklistItemModel
import com.syrino.android.features.welcomechecklist.models.data.WelcomeChecklistItem
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.LinkModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialogFragment
import java.io.Serializable

/**
 * first and second are untyped so that one class can serve every branch. A pair that does not
 * match its type code fails with ClassCastException when acceptThrows runs, not when the object is
 * built.
 */
class ActionConsumer(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val type: Int
): MNConsumer<Any?>, Serializable
{
    @Suppress("UNCHECKED_CAST")
    override fun acceptThrows(arg: Any?) {
        when (type) {
            0 -> {
                val fragment = first as PublicAnswerersFragment
                val action = second as MNAction
                arg as OwnableSpace
                // The space argument is only cast and never read; the loading dialog is closed
                // before any tab is added.
                LoadingDialog.close()
                // One tab per poll choice
                for (data in fragment.card.choices.rawDataList) {
                    // Each tab is keyed by the choice id and titled with that choice's short
                    // display string. With no choices no tab is registered, yet the action still
                    // runs afterwards.
                    fragment.registerTab(
                        data.id,
                        fragment.card.choices.getShortDisplayString(data.id),
                        PublicAnswerersList.create(fragment.card, data)
                    )
                }
                MNCallback.safeInvoke(action)
            }
            1 -> {
                val builder = first as DraftComment
                val action = second as MNConsumer<CommentData>
                val newComment = arg as CommentData
                Timber.d("New Child Comment Posted!")
                builder.onCommitComplete(newComment, action)
            }
            2 -> {
                val model = first as SuggestedMembersModel
                val action = second as MNConsumer<Int>
                val listData = arg as ListData<PersonThinData>
                val items = model.items
                // Fetched people become avatars and are appended to the model's existing items, so
                // items already in the list stay in place.
                val avatars = listData.items.map { Avatar.createForPerson(it) }
                items.addAll(avatars)
                // hasNext is cleared whatever this response holds, even when it is empty.
                model.hasNext = false
                // The callback receives listData.size() from this response, not the model's new
                // item count. For example, 3 new avatars added to 5 existing ones gives 3.
                action.accept(listData.size())
            }
            3 -> {
                val component = first as EventInfoComposite
                val model = second as LinkModel
                val error = arg as CommandError
                // When the error carries no message, the localized try-again string is used
                // instead.
                val message = error.message
                    ?: ContextResolver.getString(component, R.string.error_try_again)
                ToastUtil.showError(message)
                // After the toast, the link model is returned to idle.
                model.markIdle()
            }
            4 -> {
                PollCard.applyAnswerResult(
                    first as PollCard,
                    second as MNAction,
                    arg as PostData
                )
            }
            5 -> {
                val fragment = first as PostFragment
                val onComplete = second as MNAction?
                if (arg as Boolean) {
                    fragment.suppressDirty = true
                    onComplete?.run()
                }
            }
            6 -> {
                val component = first as ChecklistItemComponent<*, *>
                val item = second as WelcomeChecklistItem
                arg as ChecklistItemModel<*>
                // The item is checked locally first. Its post is then selected by id with a
                // spinner and the logging error handler.
                component.checkItem()
                ContentController.selectPostId(item.data.post.id)
                    .withSpinner(true)
                    .withLoggingErrorHandler()
                    .go()
            }
            else -> {
                val fragment = first as SmallDialogFragment
                val action = second as ActionWithTitle
                arg as LegacyButtonModel
                // The button's action always runs before any dismissal, and the host is dismissed
                // only when the action is marked auto-dismiss.
                action.action.run()
                if (action.isAutoDismiss) {
                    fragment.containerHost.dismissHost()
                }
            }
        }
    }
}
