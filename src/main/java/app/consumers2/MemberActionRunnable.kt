/*
 * Runs one of four member-related follow-ups picked by the kind code. run only passes this object
 * to ActionDispatcher, while runThrows does the work with target and argument cast to that kind's
 * types. Kind 0 forwards both to SolmeBexImpl.onMembershipRemoved.
 */
package app.consumers2



import com.syrino.android.R
import timber.log.Timber
import com.syrino.android.models.utils.MoreMenuResult
import app.actions2.SpaceTaskAction
import app.dialogs.CancelCallback
import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.SolmeBexImpl
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import com.syrino.android.features.payments.screens.InternalPlanAboutFragment
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

class MemberActionRunnable(
	private val target: Any,
	private val argument: Any,
	private val kind: Int
): MNAction, Serializable{

	override fun runThrows() {
		when (kind) {
			0->{
				SolmeBexImpl.onMembershipRemoved(target as SolmeBexImpl, argument as MNAction)
			}
            1->{
                // Opens the members list filtered by the target string, for the plan screen's
                // space and with query options built from its presence filter ID.
                FragmentNavigator.showFragment(
                    GeneralMembersListFragment.forBundleMembersFiltered(
                        target as String, (argument as InternalPlanAboutFragment).space.id,
                        MemberQueryOptions.create((argument as InternalPlanAboutFragment).presenceFilterID)
                    )
                )
            }
            // The consumer gets 0 before the dialog is dismissed.
            2->{
                (target as MNConsumer<Int>).accept(0)
                (argument as SmallDialog).dismiss()
            }
			else -> {
				val person: Person = target as Person
                var onSelectionTapped: MNConsumer<Boolean> = argument as MNConsumer<Boolean>
                Timber.d("Block Selected")
                // Only shows a confirmation dialog titled with the person's first name, and
                // nothing further happens here. The person and onSelectionTapped go to a
                // SpaceTaskAction of kind 6 attached to the Block gutter, next to a cancel gutter
                // built from CancelCallback.INSTANCE.
                SmallDialog.SmallDialogBuilder(SmallDialog()).withTitle(MNString.fromStringRes(R.string.block_member_title_question_template, person.firstName)).withSubtitle(R.string.block_member_subtitle).withGutters(DialogUtil.createCancelAction((CancelCallback.INSTANCE as MNConsumer<MoreMenuResult>)), ActionWithTitle(R.string.block, SpaceTaskAction(person, onSelectionTapped, 6))).show()
			}
		}
	}

	/**
	 * Each kind dispatches this, and the returns change nothing.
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
            }
			else -> ActionDispatcher.dispatch(this)
		}
	}
}
