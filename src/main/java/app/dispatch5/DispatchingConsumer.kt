/*
 * Adapts one single-argument callback interface to many unrelated screens and models: an instance
 * pairs a receiver object with a case number, and each call to acceptThrows casts the receiver and
 * the incoming value to the types that case expects before acting on them. A case is fixed when
 * the instance is built, so one class stands in for many small callbacks for chat, feeds, live
 * meetings, onboarding, membership status, profiles, billing and web hooks. The accept entry point
 * hands the value to ConsumerDispatch rather than acting on it directly. Both casts are unchecked,
 * so a receiver or value of the wrong type for the chosen case fails with a ClassCastException.
 */
package app.dispatch5



import com.syrino.android.R
import com.syrino.android.data.json.chat.ConversationData
import app.actions3.ActionRunnable
import app.actions6.ContextActionTask
import app.chat.actions.ChatMessageReceived
import app.dispatch6.ConsumerDispatch
import app.lambdas.CallbackDispatcher
import app.actions3.ActionDispatcher
import actions2.ProfileAndShareAction
import app.actions3.FlowAction
import app.handlers.SharedHandlers
import app.membership.MembershipActions
import com.amazonaws.services.chime.sdk.meetings.session.MeetingSessionCredentials
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.Tag
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.fragments.ConversationMemberFragment
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.features.content.shared.MemberListComponent
import com.syrino.android.features.content.shared.data.DraftMiveRo
import com.syrino.android.features.course.screens.TableOfContentsFragment
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.features.detail.comments.components.CommentModel
import com.syrino.android.features.feed.screens.ContextualFeedFragment
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.flexspaces.api.SpaceUpdatedEvent
import com.syrino.android.features.flexspaces.presenters.network.pusher.events.SolmeBexPusherEventListener
import com.syrino.android.features.hashtags.json.data.HashtagData
import com.syrino.android.features.hashtags.util.SuggestionsUtil
import com.syrino.android.features.live.components.cards.LiveSpacePreviewGalleryComponent
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.features.members.screens.SpaceMembersListFragment
import com.syrino.android.features.onboarding.component.SignedInAsModel
import com.syrino.android.features.onboarding.component.SocialSignInButtonModel
import com.syrino.android.features.onboarding.models.MembershipStatusStep
import com.syrino.android.features.onboarding.models.constants.MembershipProblem
import com.syrino.android.features.onboarding.models.constants.MembershipStatusStepState
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.features.onboarding.screens.PlanSelectionFragmentModel
import com.syrino.android.features.onboarding.screens.authentication.signup.NetworkJoinSignUpFragmentModel
import com.syrino.android.features.onboarding.screens.user.membershipstatus.MembershipStatusFragmentModel
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.profile.screens.SearchLocationFragment
import com.syrino.android.features.settings.fragments.billing.UpdateCardFragment
import com.syrino.android.features.webui.WebJSHooks
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.components.HtmlModel
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.ViewImageDialog
import com.syrino.android.ui.utils.DialogHelper
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/**
 * Holds the target object and the case number that selects its behaviour; both are public JVM
 * fields and never change after construction, so the same instance always runs the same case for
 * every value it gets.
 */
class DispatchingConsumer(
    @JvmField val receiver: Any,
    @JvmField val caseIndex: Int
) : MNConsumer<Any?>, Serializable {
    /**
     * Runs the behaviour chosen by caseIndex, treating receiver and value as the types that case
     * needs. Any exception a case throws propagates to the caller, as the Throws annotation
     * declares.
     */
    @Throws(Exception::class)
    override fun acceptThrows(value: Any?) {
        // Cases 0 to 19 each name their own receiver and value types. Every other number,
        // including negatives, falls through to the final branch that treats the receiver as a
        // BaseComponent.
        when (caseIndex) {
            0 -> {
                val ctx = receiver as DeepLinkContext
                val space = value as OwnableSpace
                // The deep link counts as handled either way; the poll composer opens only when
                // the space allows creating a "poll". Otherwise nothing is shown, but success is
                // still signalled.
                if (space.canCreate("poll")) {
                    // The new draft is set up as a question and tagged with the space before the
                    // post screen shows it, so the composer opens already scoped to that space.
                    val draft = DraftMiveRo.create()
                    draft.setupQuestion()
                    draft.addTag(Tag.from(space))
                    PostFragment.create(draft).show()
                    ctx.signalSuccess()
                } else {
                    ctx.signalSuccess()
                }
            }
            1 -> {
                val conversation = receiver as Conversation
                val message = value as ChatMessageData
                // The ChatMessageReceived step for this conversation and message is posted to the
                // UI thread instead of being run on the calling thread.
                AppUtil.runOnUiThread(
                    ChatMessageReceived(conversation, message)
                )
            }
            2 -> {
                val fragment = receiver as ConversationMemberFragment
                val button = value as ButtonGutterModel
                val members = fragment.selectedMembers.memberList
                // With no members selected nothing happens: the button is not marked busy and no
                // request is sent.
                if (members.isNotEmpty()) {
                    // The button is marked busy before the request starts; the error callback
                    // built below receives the same button, under case 3 of CallbackDispatcher.
                    button.markBusy(true)
                    // Only member ids go to the server. For members with ids 4 and 9, the request
                    // carries [4, 9], and the full member list is passed to the success callback.
                    val ids = members.map { it.id }.toList()
                    NetworkPresenter.getMemberConversation(
                        fragment,
                        ids,
                        (MultiCallback(fragment, members, 1) as MNConsumer<ConversationData>),
                        (CallbackDispatcher(button, 3) as MNConsumer<CommandError>)
                    )
                }
            }
            3 -> {
                val component = receiver as ComposerBarComponent
                val entry = value as HashtagData
                // The tag text gets a leading "#" before it is put into the input field; text
                // "kotlin" is inserted as "#kotlin". The suggestion list is then closed and the
                // component is told which entry was picked.
                SuggestionsUtil.addHashtag("#" + entry.text, component.binding.inputEdit)
                component.toggleHashtags(false)
                component.onHashtagSelected(entry)
            }
            4 -> {
                val component = receiver as MemberListComponent
                val error = value as CommandError
                // On a failed command the list is rendered and populated again, then expandPending
                // is cleared so a later expand request can go ahead.
                component.renderAndPopulate()
                component.expandPending = false
            }
            5 -> {
                val fragment = receiver as TableOfContentsFragment
                val error = value as CommandError
                // The error is shown first, then the refresh indicator is switched off, so the
                // list stops showing a refresh once the command fails.
                DialogUtil.showError(error)
                fragment.composite.setIsRefreshing(false)
            }
            6 -> {
                val component = receiver as CommentComponent
                val attachment = value as MediaAttachmentModel
                ViewImageDialog.createUsingUrl(
                    (component.getModel() as CommentModel).comment.fullSizeImageUrl
                ).show()
            }
            7 -> {
                val fragment = receiver as ContextualFeedFragment
                val header = value as TextGutterModel
                // A negative direction asks whether the feed can still scroll upward, so
                // scrollToTop runs only when the feed is not already at its top.
                if (fragment.feedComponent.canScrollVertically(-1)) {
                    fragment.feedComponent.scrollToTop()
                }
            }
            8 -> {
                val listener = receiver as SolmeBexPusherEventListener
                val space = value as SolmeBex
                // The network keeps a reduced copy of the updated space, made by toSolmeBexTiny.
                // The full space object is then published as a SpaceUpdatedEvent on the listener's
                // event bus within the listener's scope.
                listener.network.updateSolmeBex(space.toSolmeBexTiny())
                listener.eventBus.send(SpaceUpdatedEvent(space), listener.scope)
            }
            9 -> {
                val component = receiver as LiveSpacePreviewGalleryComponent
                val index = value as Int
                (component.recyclerComponent.getModel() as RecyclerModel).adapter?.notifyItemRemoved(index)
                // In single-card layout the recycler model is also marked dirty, in addition to
                // the removal notice above.
                if (component.getModel().cardModel.isSingleCard) {
                    component.recyclerComponent.getModel().markDirty()
                }
            }
            10 -> {
                val fragment = receiver as LiveBroadcastFragment
                val data = value as ChimeMeetingData
                // The dark loading dialog appears before the promotion call starts. The call and
                // every part of the chain is skipped if the fragment has no meeting session or the
                // session has no audio-video object.
                LoadingDialog.showDark()
                // Credentials are built from the meeting data's external id, external user id and
                // token, in that order, and the fragment's primaryMeetingObserver receives the
                // result of the promotion.
                fragment.meetingSession?.audioVideo?.promoteToPrimaryMeeting(
                    MeetingSessionCredentials(
                        data.externalId,
                        data.externalUserId,
                        data.token
                    ),
                    fragment.primaryMeetingObserver
                )
            }
            11 -> {
                val adapter = receiver as SpaceMembersListFragment.RecyclerViewAdapter
                val list = value as ListData<Any?>
                // Only the items of the fetched list go to the adapter; the rest of the list data
                // is dropped here.
                adapter.onFetchSuccess(list.items)
            }
            12 -> {
                val model = receiver as PlanSelectionFragmentModel
                val signedInAs = value as SignedInAsModel
                // The signed-in account model is not read; tapping it always starts the account
                // management strategy.
                model.beginStrategy(OnboardingStrategy.ACCOUNT_MANAGEMENT)
            }
            13 -> {
                val model = receiver as NetworkJoinSignUpFragmentModel
                val auth = value as SocialSignInButtonModel
                // Starts Facebook sign-in with no onboarding screen and completion as the
                // following strategy, and hands over a ContextActionTask for this model under case
                // 7.
                model.beginBypassStrategy(
                    OnboardingStrategy.FACEBOOK_AUTH,
                    OnboardingScreen.NONE,
                    OnboardingStrategy.COMPLETION,
                    ContextActionTask(model, 7)
                )
            }
            14 -> {
                val model = receiver as MembershipStatusFragmentModel
                val problem = value as MembershipProblem
                // The loading view is hidden first. The steps shown then depend on the membership
                // problem read from AppSession at this moment, not on the value passed in.
                model.loadingComponent.gone()
                when (AppSession.getMembershipStatus().problem) {
                    // A member with no problem sees every step complete, with approval as the
                    // active one, and a primary button that enters the network.
                    MembershipProblem.NONE -> {
                        model.setSteps(
                            MembershipStatusStep.createEditAccount(MembershipStatusStepState.COMPLETE),
                            MembershipStatusStep.createEditAnswers(MembershipStatusStepState.COMPLETE),
                            MembershipStatusStep.createApproved(MembershipStatusStepState.COMPLETE_ACTIVE)
                        )
                        model.setPrimaryButton(
                            MNString.fromStringRes(R.string.enter_network),
                            MembershipActions.ENTER_NETWORK
                        )
                        model.refreshLayout()
                        model.detailsContainer.show()
                    }
                    // Unknown problems and problems that need a request check share one layout:
                    // account editing complete, then a trouble step saying the user cannot join,
                    // with a generic problem description.
                    MembershipProblem.UNKNOWN,
                    MembershipProblem.REQUEST_CHECK -> {
                        model.setSteps(
                            MembershipStatusStep.createEditAccount(MembershipStatusStepState.COMPLETE),
                            MembershipStatusStep.createUnableToJoin(MembershipStatusStepState.TROUBLE)
                        )
                        model.setDescription(MNString.fromStringRes(R.string.account_action_generic_problem_template))
                        model.refreshLayout()
                        model.detailsContainer.show()
                    }
                    // The same rejoinAction backs both the rejoin step and the primary button, so
                    // either control starts the same rejoin flow.
                    MembershipProblem.REJOIN -> {
                        model.setSteps(
                            MembershipStatusStep.createEditAccount(MembershipStatusStepState.COMPLETE),
                            MembershipStatusStep.createRejoinNetwork(MembershipStatusStepState.TROUBLE, model.rejoinAction)
                        )
                        model.setDescription(MNString.fromStringRes(R.string.account_action_removed_from_public_template))
                        model.setPrimaryButton(MNString.fromStringRes(R.string.rejoin_network), model.rejoinAction)
                        model.refreshLayout()
                        model.detailsContainer.show()
                    }
                    MembershipProblem.REMOVED -> {
                        model.setSteps(
                            MembershipStatusStep.createEditAccount(MembershipStatusStepState.COMPLETE),
                            MembershipStatusStep.createRemovedFromNetwork(MembershipStatusStepState.TROUBLE)
                        )
                        model.setDescription(MNString.fromStringRes(R.string.account_action_removed_from_secret_template))
                        model.refreshLayout()
                        model.detailsContainer.show()
                    }
                    // Banned members get a single trouble step and a description. This branch
                    // refreshes the layout but does not call show on the details container, unlike
                    // the other branches.
                    MembershipProblem.BANNED -> {
                        model.setSteps(
                            MembershipStatusStep.createRemovedFromNetwork(MembershipStatusStepState.TROUBLE)
                        )
                        model.setDescription(MNString.fromStringRes(R.string.account_action_banned_template))
                        model.refreshLayout()
                    }
                    MembershipProblem.PAYMENT_LAPSED -> {
                        // A lapsed payment leads to in-app plan selection when the network offers
                        // free bundles or sells digital plans. Otherwise the user is pointed to
                        // plans on the web, and the primary button becomes a refresh.
                        if (Network.current().hasFreeBundles() ||
                            Network.current().canPurchaseDigitalPlans()
                        ) {
                            model.setSteps(
                                MembershipStatusStep.createEditAccount(MembershipStatusStepState.COMPLETE),
                                MembershipStatusStep.createChoosePlan(MembershipStatusStepState.INCOMPLETE_ACTIVE),
                                MembershipStatusStep.createConfirmPayment(MembershipStatusStepState.NOT_STARTED)
                            )
                            model.setPrimaryButton(
                                MNString.fromStringRes(R.string.choose_plan),
                                ActionRunnable(model, 10)
                            )
                        } else {
                            model.setSteps(
                                MembershipStatusStep.createEditAccount(MembershipStatusStepState.COMPLETE),
                                MembershipStatusStep.createViewPlansOnWeb(MembershipStatusStepState.TROUBLE)
                            )
                            model.setPrimaryButton(
                                MNString.fromStringRes(R.string.refresh),
                                ContextActionTask(model, 9)
                            )
                        }
                        model.refreshLayout()
                        model.detailsContainer.show()
                    }
                    MembershipProblem.PAYMENT_PENDING -> {
                        // A pending payment shows the same three steps as in-app plan selection,
                        // but its primary button is a FeatureAction for this model under case 11.
                        model.setSteps(
                            MembershipStatusStep.createEditAccount(MembershipStatusStepState.COMPLETE),
                            MembershipStatusStep.createChoosePlan(MembershipStatusStepState.INCOMPLETE_ACTIVE),
                            MembershipStatusStep.createConfirmPayment(MembershipStatusStepState.NOT_STARTED)
                        )
                        model.setPrimaryButton(
                            MNString.fromStringRes(R.string.choose_plan),
                            FeatureAction(model, 11)
                        )
                        model.refreshLayout()
                        model.detailsContainer.show()
                    }
                    // An unanswered request marks the questions step as the active one, with
                    // approval still to come, and the primary button continues the questions.
                    MembershipProblem.REQUEST_UNANSWERED -> {
                        model.setSteps(
                            MembershipStatusStep.createEditAccount(MembershipStatusStepState.COMPLETE),
                            MembershipStatusStep.createContinueQuestions(MembershipStatusStepState.INCOMPLETE_ACTIVE),
                            MembershipStatusStep.createApprovalPending(MembershipStatusStepState.NOT_STARTED)
                        )
                        model.setPrimaryButton(
                            MNString.fromStringRes(R.string.continue_questions),
                            ActionDispatcher(model, 10)
                        )
                        model.refreshLayout()
                        model.detailsContainer.show()
                    }
                    MembershipProblem.REQUEST_PENDING -> {
                        model.setSteps(
                            MembershipStatusStep.createEditAccount(MembershipStatusStepState.COMPLETE),
                            MembershipStatusStep.createEditAnswers(MembershipStatusStepState.COMPLETE),
                            MembershipStatusStep.createApprovalPending(MembershipStatusStepState.INCOMPLETE_ACTIVE)
                        )
                        model.refreshLayout()
                        model.detailsContainer.show()
                    }
                    MembershipProblem.REQUEST_DENIED -> {
                        model.setSteps(
                            MembershipStatusStep.createEditAccount(MembershipStatusStepState.COMPLETE),
                            MembershipStatusStep.createEditAnswers(MembershipStatusStepState.COMPLETE),
                            MembershipStatusStep.createRequestDeclined(MembershipStatusStepState.TROUBLE)
                        )
                        // The declined-request description fills its template with the problem
                        // description stored on the current membership status.
                        model.setDescription(
                            MNString.fromStringRes(
                                R.string.account_action_request_declined_template,
                                AppSession.getMembershipStatus().problemDescription
                            )
                        )
                        model.setPrimaryButton(
                            MNString.fromStringRes(R.string.delete_account),
                            FlowAction(model, 10)
                        )
                        model.refreshLayout()
                        model.detailsContainer.show()
                    }
                    else -> {}
                }
            }
            15 -> {
                val fragment = receiver as ProfileFragment
                val person = value as Person
                // Loads all supplemental data for the person in the fragment's context. Success
                // goes to ProfileAndShareAction with the fragment, the person and case 2, and
                // failures go to the shared fetch error handler.
                person.fetchAllSupplementalData(
                    fragment,
                    ProfileAndShareAction(fragment, person, 2),
                    SharedHandlers.FETCH_ERROR_HANDLER
                )
            }
            16 -> {
                val fragment = receiver as SearchLocationFragment
                val error = value as CommandError
                // The loading dialog is closed and the busy flag cleared before the error dialog
                // appears, so the fragment can accept new input after it is dismissed.
                LoadingDialog.close()
                fragment.busy = false
                DialogHelper.showErrorDialog(error)
            }
            17 -> {
                val updateFragment = receiver as UpdateCardFragment
                val model = value as LegacyButtonModel
                // Opens the delete-card dialog and passes it a TaskAction for the fragment under
                // case 14.
                DialogUtil.showDeleteCardDialog(TaskAction(updateFragment, 14))
            }
            18 -> {
                val hooks = receiver as WebJSHooks
                val header = value as TextGutterModel
                // The header button press is handed to the page's JavaScript functions through
                // handleHeaderButton.
                hooks.jsFunctions.handleHeaderButton()
            }
            19 -> {
                val model = receiver as HtmlModel
                val url = value as String
                // Links in the HTML are followed only while the model is enabled; when it is
                // disabled, taps on links do nothing.
                if (model.isEnabled) {
                    UrlUtil.handleUrl(url)
                }
            }
            else -> {
                // Fallback for any case number not listed above: the value must be a Float, and
                // the alpha change is applied only once the component has a root view.
                val component = receiver as BaseComponent<*, *>
                if (component.hasRootView()) {
                    component.onAlphaChanged(value as Float)
                }
            }
        }
    }

    /**
     * Does not act on the value itself; it hands this consumer and the value to
     * ConsumerDispatch.dispatch.
     */
    override fun accept(value: Any?) {
        ConsumerDispatch.dispatch(this, value)
    }
}
