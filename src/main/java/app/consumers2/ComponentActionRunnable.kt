/*
 * Runs one of five UI follow-ups picked by the kind code, with target and argument cast to that
 * kind's types only when runThrows executes. run never does the work itself; each kind passes this
 * object to ActionDispatcher. Kind 0 marks course content as fetched before running the wrapped
 * action, so that action already sees the flag set.
 */
package app.consumers2


import com.syrino.android.R
import app.activityresult.SwitchActionLambda
import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.SolmeBexImpl
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.detail.components.ActionCardModel
import com.syrino.android.features.feed.components.articles.ArticleComposite
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.ui.adapters.holders.ComponentViewHolder
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.dialogs.SmallDialog
import java.io.Serializable

class ComponentActionRunnable(
	private val target: Any,
	private val argument: Any,
	private val kind: Int
): MNAction, Serializable{

	override fun runThrows() {
		when (kind) {
			0->{
				(target as SolmeBexImpl).hasFetchedCourseContent = true
				(argument as MNAction).run()
			}
            // The button goes idle with a check image and is disabled and marked dirty, then after
            // the delay of 1000 the composite gets a SwitchActionLambda of kind 3.
            1->{
                (target as ActionCardModel).markIdle().setButtonImage(R.drawable.check_breakout_circle_24).markDisabled().markDirty()
                (argument as ArticleComposite).runAfterDelay(1000, SwitchActionLambda(argument as ArticleComposite, 3))
            }
            2->{
                (target as PostDetailFragment).startEditingComment(argument as Comment)
            }
            // The adapter position is read when this runs, not when the object was built, so it
            // follows the holder's current place.
            3->{
                (target as LegacyComponentAdapter<*>).notifyItemRemoved((argument as ComponentViewHolder<*>).adapterPosition)
            }
            else -> {
                (target as MNConsumer<Int>).accept(3)
                (argument as SmallDialog).dismiss()
            }
		}
	}

	/**
	 * Every kind, with or without the return, just dispatches this.
	 */
	override fun run() {
		when (kind) {
			0->{
				ActionDispatcher.dispatch(this)
				return
			}
            1->{
                ActionDispatcher.dispatch(this)
                return
            }
            2->{
                ActionDispatcher.dispatch(this)
                return
            }
            3->{
                ActionDispatcher.dispatch(this)
            }else->ActionDispatcher.dispatch(this)
		}
	}
}
