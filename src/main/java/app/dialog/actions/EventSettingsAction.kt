/*
 * Event card action whose type picks the work. With 0 it shows a small dialog built from the
 * move-post strings with Cancel and Continue gutters. Any other value opens the event's settings
 * in the web UI. In both cases run() hands the action to ActionDispatcher.execute, and the work
 * itself is in runThrows().
 */
package app.dialog.actions

import app.actions3.ActionDispatcher as PostCardAction
import app.builder.TextBuilder
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.ui.dialogs.SmallDialog
import app.dispatch6.ActionDispatcher
import java.io.Serializable
import app.callbacks5.DefaultSelectAction
import timber.log.Timber

class EventSettingsAction(
    val card: PostCard?,
    val type: Int
) : MNAction, Serializable {

    override fun runThrows() {
        when (type) {
            0 -> {
                val smallDialogBuilder = SmallDialog.SmallDialogBuilder()
                // card!! throws when card is null, so type 0 needs a non-null card.
                smallDialogBuilder.withTitle(MNString.fromStringRes(R.string.move_post_template, card!!.postTypeFriendly))
                smallDialogBuilder.withSubtitle(
                    MNString.fromStringRes(
                        R.string.select_space_to_move_post_template,
                        card.postTypePluralFriendly
                    )
                )
                // Cancel uses DefaultSelectAction.DEFAULT. Continue runs the aliased
                // PostCardAction, which is app.actions3.ActionDispatcher, with selector 14 on the
                // same card.
                smallDialogBuilder.withGutters(
                    ActionWithTitle(R.string.cancel, DefaultSelectAction.DEFAULT),
                    ActionWithTitle(R.string.continue_text, PostCardAction(card, 14))
                )
                smallDialogBuilder.show()
            }
            else -> {
                // This branch needs card to be an EventCard; any other PostCard throws
                // ClassCastException at this cast.
                val eventCard = card as EventCard
                Timber.d(TextBuilder.message("[EVENT] Settings (SINGLE) Selected (").append(eventCard.event.instanceIndex).append(')').toString())
                // Recurring events open settings for the single instance, and non-recurring ones
                // open settings for the whole event.
                if (eventCard.event.isRecurring) {
                    WebUiNavigator.inNetwork().eventInstanceSettings(eventCard.event).show()
                } else {
                    WebUiNavigator.inNetwork().eventSettings(eventCard.event).show()
                }
            }
        }
    }

    override fun run() {
        // Both branches make the same call; type only matters inside runThrows().
        when (type) {
            0 -> {
                ActionDispatcher.execute(this)
            }
            else -> {
                ActionDispatcher.execute(this)
            }
        }
    }
}
