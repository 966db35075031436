/*
 * One serializable MNConsumer holds a target object and a case index. On acceptThrows it casts
 * target and arg0 to the types that index expects, then runs that case's UI, dialog or navigation
 * step. Indexes 0 to 19 each serve one screen, component or callback, and any other index passes a
 * BaseComponentModel's dirty flag to a consumer supplied as arg0. If the index does not match the
 * target or argument types, the cast fails with ClassCastException. Some cases build further
 * index-driven callbacks, such as DeferredActionRunner, CaseRunnable, ActionCallback and
 * ConfigurableBiConsumer, and hand them on.
 */
package app.dispatch5



import com.syrino.android.R
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.features.settings.components.SettingsSwitchModel
import android.text.Editable
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.AnnouncementData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.NotificationSettingsData
import com.syrino.android.data.models.Tag
import com.syrino.android.features.carousel.screens.DiscoveryFragment
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.features.content.shared.PromoCardComponent
import com.syrino.android.features.course.components.TableOfContentsDriver
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.features.feed.components.polls.PollComposite
import com.syrino.android.features.feed.components.polls.PollCompositeModel
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.live.views.fragments.ReadyToGoFragment
import com.syrino.android.features.onboarding.component.OnboardingFooterModel
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.onboarding.screens.PaymentFragment
import com.syrino.android.features.onboarding.screens.user.questions.ScreeningQuestionsFragmentModel
import com.syrino.android.features.payments.components.PriceBreakdownComposite
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment
import com.syrino.android.features.webui.screens.WebFragment
import com.syrino.android.ui.components.CheckboxGroup
import com.syrino.android.ui.components.LegacyEditComponent
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.todo_base.BaseComponentModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.screens.AnnouncementFragment
import com.syrino.android.ui.utils.AnimationHelper
import com.syrino.android.ui.utils.DialogHelper
import com.syrino.android.ui.utils.DialogUtil
import com.redmadrobot.inputmask.model.CaretString
import app.callbacks3.CaseRunnable
import app.activityresult.ActionCallback
import app.ui.callbacks2.CharacterCounterUpdater
import app.onboarding.callbacks.ConfigurableBiConsumer
import app.dispatch6.ConsumerDispatch
import timber.log.Timber
import java.io.Serializable

/**
 * target is typed Any? so one class can serve every case. The suppression covers the casts to
 * generic types in cases 13, 15 and 16 and in the default branch, because their type arguments are
 * not checked at runtime.
 */
@Suppress("UNCHECKED_CAST")
class SwitchConsumer2(
    val target: Any?,
    val caseIndex: Int
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(arg0: Any?) {
        // arg0 is not read in cases 1, 5, 6, 7, 8, 11, 14 and 18, which act on target alone.
        when (caseIndex) {
            0 -> {
                val context = target as DeepLinkContext
                val announcement = arg0 as AnnouncementData
                // The announcement screen is requested first, and only then is the deep-link
                // context told of success.
                FragmentNavigator.showFragment(AnnouncementFragment.newInstance(announcement))
                context.signalSuccess()
            }
            1 -> {
                val fragment = target as DiscoveryFragment
                // Both the adapter's loading state and the recycler's refresh indicator are turned
                // off whatever the result, since arg0 is ignored here.
                fragment.discoveryAdapter.setLoading(false)
                fragment.recycler.toggleRecyclerRefreshing(false)
            }
            2 -> {
                val component = target as ComposerBarComponent
                val members = arg0 as List<*>
                // Mentions are shown only for a non-empty member list. An empty list hides them.
                component.toggleMentions(!members.isEmpty())
            }
            3 -> {
                val component = target as PromoCardComponent
                val error = arg0 as CommandError
                // The left button's spinner is stopped before the error is shown, so the button
                // does not stay busy after a failure.
                component.binding.leftButton.showSpinner(false)
                DialogUtil.showError(error)
            }
            4 -> {
                val driver = target as TableOfContentsDriver
                val error = arg0 as CommandError
                // The flag is reset on this error path, so it does not stay true after a failed
                // check.
                driver.checkingContentFromDb = false
                DialogHelper.showErrorDialog(error)
            }
            5 -> {
                val member = target as MemberData
                Timber.d("Launching Member Profile %s", member.id)
                FragmentNavigator.showFragment(ProfileFragment.createForUser(member.id))
            }
            6 -> {
                val composite = target as EventInfoComposite
                EventInfoComposite.onActionClicked(composite)
            }
            7 -> {
                val composite = target as PollComposite<*, *, *>
                // The info text fills the template with the name of the poll card's owning space
                // tag. This needs the composite's model to be a PollCompositeModel whose cardModel
                // is a PollCard, otherwise the casts throw.
                DialogUtil.showInfo(
                    MNString.fromStringRes(
                        R.string.public_responses_description_template,
                        ((composite.model as PollCompositeModel).cardModel as PollCard).owningSpaceTag.name
                    )
                )
            }
            8 -> {
                val tag = target as Tag
                DialogHelper.showSpaceOnlyQuickPostsDialog(tag.toSpaceType())
            }
            9 -> {
                val fabModel = target as FloatingActionButtonModel
                val tags = arg0 as ListData<*>
                // An empty tag list hides the button and a non-empty one shows it. markDirty
                // follows either branch, so the visibility change is always flagged on the model.
                if (tags.isEmpty()) {
                    fabModel.gone()
                } else {
                    fabModel.show()
                }
                fabModel.markDirty()
            }
            10 -> {
                val fragment = target as LiveBroadcastFragment
                val error = arg0 as CommandError
                // The error goes to the fragment's own error handler first, and then the loading
                // dialog is closed.
                fragment.errorHandler.accept(error)
                LoadingDialog.close()
            }
            11 -> {
                val fragment = target as ReadyToGoFragment
                // The tooltip template is filled with the silo name of the broadcast space's
                // parent space.
                DialogUtil.showInfo(
                    MNString.fromStringRes(
                        R.string.live_notification_tooltip_template,
                        fragment.broadcastSpace().parentSpace.siloName
                    )
                )
            }
            12 -> {
                val fragment = target as PaymentFragment
                val isValid = arg0 as Boolean
                // A valid tax ID (true) clears the error, and false shows it.
                fragment.paymentSelector.toggleTaxIdError(!isValid)
            }
            13 -> {
                val questionsModel = target as ScreeningQuestionsFragmentModel
                val footer = arg0 as OnboardingFooterModel
                // The Next button is marked busy before the request is sent. The same onDone
                // instance is handed to both the CaseRunnable and the ActionCallback given to
                // submit.
                footer.markNextButtonBusy()
                val onDone = app.callbacks3.DeferredActionRunner(footer, 6)
                // submit receives the questions model's handler, a runnable, and an error
                // consumer. The ActionCallback is cast unchecked to MNConsumer<CommandError>.
                Onboarding.requestAccess.submit(
                    questionsModel.handler,
                    CaseRunnable(onDone, questionsModel, 4),
                    (ActionCallback(onDone, 2) as MNConsumer<CommandError>)
                )
            }
            14 -> {
                val composite = target as PriceBreakdownComposite
                MNCallback.safeInvoke(composite.onSeeMoreClickListener, composite)
            }
            15 -> {
                // Here target is the toggle callback itself, not a view. It receives the group's
                // selected checkbox together with that checkbox's data tag turned into a String.
                val onToggle = target as MNBiConsumer<Any?, String>
                val group = arg0 as CheckboxGroup
                MNCallback.safeInvoke(
                    onToggle,
                    group.selectedCheckbox,
                    group.selectedCheckbox.model.dataTag.toString()
                )
            }
            16 -> {
                val fragment = target as SettingsNotificationsFragment
                val data = arg0 as ListData<NotificationSettingsData>
                // One labeled switch is added per setting, using the setting's label and current
                // value. Each switch gets a ConfigurableBiConsumer bound to the fragment and that
                // setting as its change handler.
                for (setting in data.items) {
                    fragment.addLabeledSwitch(setting.label, "", setting.value, (ConfigurableBiConsumer(fragment, setting, 1) as MNBiConsumer<SettingsSwitchModel, Boolean>))
                }
                // A see-more button is added only when the list reports more items. The spacer and
                // renderAndPopulate run in every case, so the screen is rendered once, after all
                // rows are added.
                if (data.hasMoreItems()) {
                    fragment.addButton(R.string.see_more, ConsumerDispatch.SEE_MORE)
                }
                fragment.addSpacer()
                fragment.renderAndPopulate()
            }
            17 -> {
                val fragment = target as WebFragment
                val handledByPage = arg0 as Boolean
                // true means the page has already handled back, so nothing more happens. Otherwise
                // the web view's own history is tried first, and the app-level back handling is
                // used only when there is no earlier page.
                if (!handledByPage) {
                    if (fragment.webView.canGoBack()) {
                        Timber.d("Going back to previous WebUI screen")
                        fragment.webView.goBack()
                    } else {
                        Timber.d("No WebUI screen to go back too, invoking handleBackPressed()")
                        FragmentNavigator.handleBackPressed()
                    }
                }
            }
            18 -> {
                val editComponent = target as LegacyEditComponent
                val editable = editComponent.inputEditText.text as Editable // the field's watcher passes its text as a String
                // Ignore the change made below while re-applying the input mask
                if (!editComponent.isUpdatingText) {
                    // inputHasText records which state the field was last shown in. Because of it,
                    // the hint and float-label animations run only when the text moves between
                    // blank and non-blank, not on every keystroke. Going blank is skipped while
                    // the view is in edit mode.
                    if (editComponent.inputEditText.isBlank()) {
                        if (!editComponent.rootView.isInEditMode && editComponent.inputHasText) {
                            AnimationHelper.fadeIn(editComponent.hintText)
                            if (!editComponent.isFixedStyle()) {
                                AnimationHelper.fadeOut(editComponent.floatLayout)
                            }
                            editComponent.inputHasText = false
                        }
                    } else if (!editComponent.inputHasText) {
                        // On the first non-blank text the hint fades out with the 1L argument. The
                        // float label fades in, or in fixed style is made visible at once.
                        AnimationHelper.fadeOut(1L, editComponent.hintText)
                        if (!editComponent.isFixedStyle()) {
                            AnimationHelper.fadeIn(editComponent.floatLayout)
                        } else {
                            editComponent.floatLayout.visible()
                        }
                        editComponent.inputHasText = true
                    }
                    // The right icon is hidden only when the model has a clear button and the
                    // field is blank. For example, a blank field without a clear button keeps the
                    // icon visible.
                    val hideRightIcon = editComponent.model.hasClearButton && editComponent.inputEditText.isBlank()
                    editComponent.rightIcon.visible(!hideRightIcon)
                    // input is the trimmed text when autoTrim is set and the raw text otherwise.
                    // Both pattern matching and masking work on this value.
                    var input: String = if (editComponent.autoTrim) {
                        editComponent.inputEditText.trimmedText
                    } else {
                        editComponent.inputEditText.text.toString()
                    }
                    if (editComponent.model.hasPattern) {
                        // patternMatch is updated only for models that have a pattern. Otherwise
                        // it keeps its earlier value.
                        editComponent.patternMatch = editComponent.model.isPatternMatch(input)
                    }
                    // mask is read into a local so the null check also covers its use inside the
                    // block.
                    val mask = editComponent.mask
                    if (mask != null && editComponent.model.hasInputMask) {
                        // The mask is applied with the caret at the end of input. The result gives
                        // the formatted text, the extracted value and whether the mask is
                        // complete. The field always shows the formatted string, while input
                        // becomes the formatted or the extracted value depending on
                        // keepMaskFormat.
                        val (formattedText, extractedValue, _, complete) =
                            mask.apply(CaretString(input, input.length), false)
                        val formattedString = formattedText.string
                        input = if (editComponent.keepMaskFormat) formattedString else extractedValue
                        // The flag must go back to false after the append, otherwise the check
                        // above would skip every later change.
                        editComponent.isUpdatingText = true
                        editable.clear()
                        editable.append(formattedString)
                        editComponent.isUpdatingText = false
                        editComponent.maskComplete = complete
                    }
                    // The input limit is shown or hidden according to showInputLimit. Its action
                    // runs a CharacterCounterUpdater for this component on the lambda's receiver.
                    editComponent.inputLimit.toggleVisibilityWithAction(
                        editComponent.model.showInputLimit,
                        { CharacterCounterUpdater(editComponent)(this) }
                    )
                    // The model always stores the new text. textChangeHandler is called only while
                    // the model's events are not suspended, and it receives the text read back
                    // from the model.
                    editComponent.model.inputText = MNString.fromString(input)
                    if (!editComponent.model.areEventsSuspended()) {
                        MNCallback.safeInvoke(
                            editComponent.textChangeHandler,
                            editComponent,
                            editComponent.model.inputText.get(editComponent)
                        )
                    }
                }
            }
            19 -> {
                val adapter = target as ComponentAdapter<*>
                // arg0 must be an Int, and it is passed to notifyForwardItemsAdded. isFetchingNext
                // is cleared only after the adapter has been notified.
                adapter.notifyForwardItemsAdded(arg0 as Int)
                adapter.isFetchingNext = false
            }
            else -> {
                // Any index not listed above, including negative ones, ends up here. The consumer
                // in arg0 receives the model's current isDirty value.
                val model = target as BaseComponentModel<*>
                val handler = arg0 as MNConsumer<Any?>
                handler.accept(model.isDirty)
            }
        }
    }
}
