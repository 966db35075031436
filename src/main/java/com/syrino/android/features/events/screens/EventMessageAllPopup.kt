/*
 * Builds a popup screen for writing a message to an event's attendees, sent to chosen RSVP groups
 * either on its own or as part of deleting the event. The factory methods store the card, reason,
 * instance flag and preselected responses as fragment arguments, and lazy properties read them
 * back to work out whether a whole recurring series is affected. onSetupComponents builds the body
 * once: title, message box, yes/maybe/no and optionally none checkboxes in one group, and the
 * action buttons. Text edits and checkbox toggles both call updateButtonStates. The none count
 * needs the space's member count, which is fetched asynchronously; its callback stores
 * ownableSpace and reruns setupOptionCheckBox in refresh mode. A button press marks that button
 * busy and sends the selected responses and message through the card's delete call or the network
 * message call.
 */
package com.syrino.android.features.events.screens

import actions.ToastAndBackAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.presenters.utils.HackUtil
import com.syrino.android.ui.utils.DialogUtil
import android.text.InputType
import android.view.Gravity
import com.syrino.android.R
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.data.constants.RsvpResponse
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.CheckboxGroup
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.LegacyEditComponent
import com.syrino.android.ui.components.LegacyEditModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.util.Locale

class EventMessageAllPopup : FullComponentFragment(), DisableSpaceContext
{
    // Set just before the space fetch starts and never cleared, so a still-missing member count is
    // labelled with the ellipsis string rather than the not-available one.
    var spaceFetchStarted = false
    // Filled only by the refreshSpace callback; while it is null the none count is -1 and the none
    // checkbox stays disabled.
    var ownableSpace: OwnableSpace? = null

    private val card by lazy { getArgumentSafe("card", EventCard(FeedData())) }
    // A single-instance request is honoured only for recurring cards; for a one-off event this is
    // false even if the argument said true.
    private val instanceOnly by lazy { getArgumentSafe("instance_only", false) && card.isRecurring }
    // True only when a recurring event is handled as a whole, so a one-off event is never
    // wholeSeries.
    private val wholeSeries by lazy { card.isRecurring && !instanceOnly }
    private val messageReason by lazy { getArgumentSafe("message_reason", MessageReason.STANDARD) }
    private val preselectedOptions by lazy { getArgumentSafe("preselected_options", defaultPreselectedOptions) }
    // False only when deleting a whole series; then no checkboxes are built and selectedOptions
    // fixes the recipients to yes and maybe.
    private val showsRecipientOptions: Boolean
        get() = messageReason != MessageReason.EVENT_DELETE || !wholeSeries
    // Gates the extra none option: the current user must be the card's creator or a host or
    // moderator of the event's space.
    private val canSelectRecipients: Boolean
        get() = showsRecipientOptions && (User.current().isSelf(card.creator) || card.event.spaceTag.isHostOrModerator)

    private val topBar = TitleComponent(TitleModel())
    private val statusText = TextComponent(TextModel())
    private val yourMessageLabel = TextComponent(TextModel())
    private val messageInput = LegacyEditComponent(LegacyEditModel())
    private val sendToLabel = TextComponent(TextModel())
    // Replaced by the real group in onSetupComponents; when recipient options are hidden it stays
    // empty, and updateButtonStates reads its size of 0 as always valid.
    private var recipientGroup = CheckboxGroup(emptyList())
    // Starts checked, but onSetupComponents sets every box from preselectedOptions before it is
    // shown.
    private val yesCheckBox = CheckBoxComponent(CheckBoxModel().setChecked())
    private val maybeCheckBox = CheckBoxComponent(CheckBoxModel())
    private val noCheckBox = CheckBoxComponent(CheckBoxModel())
    private var noneCheckBox = CheckBoxComponent(CheckBoxModel())
    private val allGoingButton = LegacyButtonComponent(LegacyButtonModel())
    private val primaryButton = LegacyButtonComponent(LegacyButtonModel())
    private val secondaryButton = LegacyButtonComponent(LegacyButtonModel())

    override fun onSetupComponents()
    {
        topBar.model
                .configureFor(this)
                .setColorStyle(0)
                .setTitle(when (messageReason) {
                    MessageReason.EVENT_EDIT -> R.string.share_changes
                    MessageReason.EVENT_DELETE -> {
                        // Deleting a recurring event as a whole gets its own title; a single
                        // instance or a one-off event uses the plain delete title.
                        if (wholeSeries) R.string.delete_repeat_event
                        else R.string.delete_event
                    }
                    else -> R.string.message_event_members
                })
        topBar.attachToFragment(this)
        withBodyMarginsRes(R.dimen.pixel_16dp, R.dimen.pixel_16dp, R.dimen.pixel_0dp, R.dimen.pixel_0dp)

        val statusMessage = when (messageReason) {
            MessageReason.EVENT_EDIT -> ContextResolver.resolveString(this, R.string.send_message_to_rsvp_members_updated)
            MessageReason.EVENT_DELETE -> ContextResolver.resolveString(this, R.string.send_message_to_rsvp_members_canceled)
            else -> ""
        }
        // STANDARD has no status line, so the label below takes a larger top margin (40dp instead
        // of 24dp).
        if (!statusMessage.isBlank())
        {
            statusText
                    .setStyle(4260352)
                    .setHorizontalAlignment(Gravity.CENTER_HORIZONTAL)
                    .withTopMarginRes(R.dimen.pixel_24dp)
                    .apply { model.setText(statusMessage) }
            addBodyComponent(statusText)
        }

        yourMessageLabel
                .setStyle(5309440)
                .withTopMarginRes(if (statusMessage.isBlank()) R.dimen.pixel_40dp else R.dimen.pixel_24dp)
                .model
                .setText(ContextResolver.resolveString(this, R.string.your_message).toUpperCase(Locale.ROOT))
        addBodyComponent(yourMessageLabel)

        // For deletes the hint is a cancellation text filled with the event title; otherwise it is
        // a generic prompt.
        val inputHint = if (messageReason == MessageReason.EVENT_DELETE) {
            ContextResolver.resolveFormattedString(this, R.string.we_regret_to_inform_event_canceled_template,
                    card.event.title)
        } else {
            ContextResolver.resolveString(this, R.string.write_your_message_here)
        }

        messageInput.apply {
            style = 23
            inputStyle = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            // Every edit rechecks the buttons, since the primary button needs a non-blank message.
            textChangeHandler = MNBiConsumer { _, _ -> updateButtonStates() }
            model.apply {
                setHintText(inputHint)
                inputLimit = AppConfig.getMaximumAnnouncementLength()
                showInputLimit = true
            }
        }
        addBodyComponent(messageInput)

        if (showsRecipientOptions)
        {
            sendToLabel
                    .setStyle(5309440)
                    .withTopMarginRes(R.dimen.pixel_20dp)
                    .withBottomMarginRes(R.dimen.pixel_24dp)
                    .model
                    .setText(ContextResolver.resolveString(this, R.string.send_to).toUpperCase(Locale.ROOT))
            addBodyComponent(sendToLabel)

            // Preselection runs before setupOptionCheckBox on purpose: that call unchecks any box
            // whose count is not above zero, so a preselected but empty response ends up
            // unchecked.
            yesCheckBox.model.toggleChecked(preselectedOptions.contains("yes"))
            maybeCheckBox.model.toggleChecked(preselectedOptions.contains("maybe"))
            noCheckBox.model.toggleChecked(preselectedOptions.contains("no"))
            noneCheckBox.model.toggleChecked(preselectedOptions.contains("none"))

            setupOptionCheckBox("yes", nextLine = true)
            setupOptionCheckBox("maybe", nextLine = true)
            setupOptionCheckBox("no", nextLine = true)
            // The none box is added to the body only here; otherwise it is still preselected, but
            // it is never shown and selectedOptions never reads it.
            if (canSelectRecipients)
            {
                setupOptionCheckBox("none", nextLine = true)
            }

            // Built after all boxes are set up, so the toggle handler sees only the final members;
            // none joins under the same rule as above.
            recipientGroup = CheckboxGroup(arrayListOf(
                    yesCheckBox,
                    maybeCheckBox,
                    noCheckBox
            ).apply {
                if (canSelectRecipients)
                {
                    add(noneCheckBox)
                }
            })
            recipientGroup.setToggleHandler { updateButtonStates() }
            recipientGroup.selectionMode = 1
        }
        else
        {
            // Shown in place of the checkboxes when recipients are fixed to yes and maybe.
            allGoingButton
                    .setStyle(135)
                    .withTopMarginRes(R.dimen.pixel_20dp)
                    .model
                    .setTitle(R.string.all_going_and_maybes_for_future_events)
            addBodyComponent(allGoingButton)
        }

        primaryButton
                .setStyle(105)
                .withTopMarginRes(R.dimen.pixel_50dp)
                .model
                .setTitle(when (messageReason) {
                    MessageReason.EVENT_EDIT -> R.string.update_and_send_message
                    MessageReason.EVENT_DELETE -> R.string.delete_and_send_message
                    else -> R.string.send_message
                })
                .setThemeContext(card.event.spaceTag)
                .markEnabled(recipientGroup.hasSelection())
                .setOnClickHandler { sendMessage(shouldSendMessage = true, primaryButton.model) }
        addBodyComponent(primaryButton)

        // Only the edit and delete flows get the second button, which goes through sendMessage
        // with an empty message.
        if (messageReason != MessageReason.STANDARD)
        {
            secondaryButton.setStyle(202)
                    .model
                    .setTitle(if (messageReason == MessageReason.EVENT_DELETE) R.string.delete_without_message
                              else R.string.update_without_message)
                    .setThemeContext(card.event.spaceTag)
                    .markEnabled(recipientGroup.hasSelection())
                    .setOnClickHandler { sendMessage(shouldSendMessage = false, secondaryButton.model) }
            addBodyComponent(secondaryButton)
        }

        // Runs once all components exist, so both buttons start in the same state that later edits
        // and toggles produce, for example disabled while the message box is empty.
        updateButtonStates()
    }

    override fun isPopupNavigation(): Boolean = true

    fun sendMessage(shouldSendMessage: Boolean, model: LegacyButtonModel)
    {
        // The button stays busy until the call finishes; the failure handlers below clear busy.
        model.markBusy()
        // The secondary button passes shouldSendMessage false, so an empty string is sent and any
        // typed text is ignored.
        val message = if (shouldSendMessage) messageInput.getInputText() else ""
        when (messageReason)
        {
            MessageReason.EVENT_EDIT -> {
                // Edits send nothing from this screen
            }
            MessageReason.EVENT_DELETE -> {
                // The fourth argument returns shouldSendMessage to the card's delete call; an
                // error clears busy on this button and shows a dialog.
                card.deleteWithMessage(this, instanceOnly, selectedOptions, message,
                        { shouldSendMessage },
                        { error -> model.markBusy(false); DialogUtil.showError(error) })
            }
            else -> {
                // Success tells the message was sent and goes back. On failure the button is re-enabled and reset.
                NetworkPresenter.messageAllEvent(this, card.event.id, card.instanceIndex, selectedOptions, message, ToastAndBackAction.sendMessageAction,
                        { e -> model.markBusy(false); model.markEnabled(true); DialogUtil.showError(e) })
            }
        }
    }

    // Computed fresh on each send from the current checkbox states.
    private val selectedOptions: List<String>
        get()
        {
            val selectedOptions = mutableListOf<String>()
            // A whole-series delete ignores the checkboxes and always targets yes and maybe.
            if (messageReason == MessageReason.EVENT_DELETE && wholeSeries)
            {
                selectedOptions.add("yes")
                selectedOptions.add("maybe")
            }
            else
            {
                // The order is fixed as yes, maybe, no, none; for example, maybe and no checked
                // gives ["maybe", "no"].
                if (yesCheckBox.model.isChecked)
                {
                    selectedOptions.add("yes")
                }
                if (maybeCheckBox.model.isChecked)
                {
                    selectedOptions.add("maybe")
                }
                if (noCheckBox.model.isChecked)
                {
                    selectedOptions.add("no")
                }
                // A checked none box counts only when the user may select it, so a hidden none box
                // never gets into the list.
                if (canSelectRecipients && noneCheckBox.model.isChecked)
                {
                    selectedOptions.add("none")
                }
            }
            return selectedOptions
        }

    // Adds the checkbox to the body on first setup; later calls only refresh it
    fun setupOptionCheckBox(option: String, nextLine: Boolean)
    {
        val checkBox: CheckBoxComponent
        val optionName: String
        // Any option other than maybe, yes or no falls to the none branch.
        when (option)
        {
            "maybe" -> {
                checkBox = maybeCheckBox
                optionName = formatOptionLabel("maybe")
            }
            "yes" -> {
                checkBox = yesCheckBox
                optionName = formatOptionLabel("yes")
            }
            "no" -> {
                checkBox = noCheckBox
                optionName = formatOptionLabel("no")
            }
            else -> {
                checkBox = noneCheckBox
                // Fetches only while no space is stored; the success callback stores it and calls
                // back with nextLine false, which refreshes this same box instead of adding it
                // again.
                if (ownableSpace == null && showsRecipientOptions && !wholeSeries)
                {
                    // Set before the call so the label built just below shows the ellipsis while
                    // loading.
                    spaceFetchStarted = true
                    OwnableSpace.refreshSpace(this, card.event.spaceTag.id,
                                              { space -> ownableSpace = space; setupOptionCheckBox(option, nextLine = false) },
                                              { error -> DialogUtil.showError(error) })
                }
                optionName = formatOptionLabel("none")
            }
        }

        val rsvpCount = getRsvpCount(option)
        // A count of zero or -1 disables the box; for example, the none count of -1 before the
        // space loads leaves it disabled and unchecked until the refresh.
        val enabled = rsvpCount > 0
        checkBox.setColorStyle(1)
                .setStyle(0)
                .setTextColorStyle(4)
                .setTextStyleDisabled(!enabled)
                .model
                .markEnabled(enabled)
                .setText(optionName)

        // Unchecking here keeps a disabled box from still counting in selectedOptions.
        if (!enabled)
        {
            checkBox.model.toggleChecked(false)
        }

        // Only the first call adds the box to the body; the refresh path marks the model dirty so
        // the changed label and state are redrawn.
        if (nextLine)
        {
            addBodyComponent(checkBox)
        }
        else
        {
            checkBox.model.markDirty()
        }
    }

    private fun getRsvpCount(option: String): Int {
        return if (option == "none") {
            // Space members without any RSVP: for example, 40 members and 25 total RSVPs gives 15;
            // -1 means the member count is not loaded yet.
            ownableSpace?.let { it.memberCount - card.event.totalRsvpCount } ?: -1
        } else {
            card.event.rsvpCountForResponse(option)
        }
    }

    private fun formatOptionLabel(rsvpResponse: String): String {
        var string = RsvpResponse.getShortDisplayString(rsvpResponse)
        // Counts are shown only when recipient options are shown and the whole series is not
        // affected, that is, for a one-off event or a single instance.
        if (showsRecipientOptions && !wholeSeries) {
            // Responses that RsvpResponse does not treat as valid take the none count, and its -1
            // is replaced by the ellipsis while loading or by the not-available abbreviation
            // otherwise.
            val count = if (RsvpResponse.isValidRsvp(rsvpResponse)) getRsvpCount(rsvpResponse)
            else getRsvpCount("none").let {
                if (it == -1) {
                    MNString.fromStringRes(if (spaceFetchStarted) R.string.symbol_ellipsis
                                           else R.string.not_available_abbreviated)
                }
                else it
            }
            // For example, a yes count of 5 becomes the short yes label, a space, then 5 formatted
            // through the parentheses template.
            string = string.append(" ").append(MNString.fromStringRes(R.string.parentheses_template, count))
        }
        return string.get(this)
    }

    fun updateButtonStates()
    {
        // An empty group means recipients are fixed, so only the message decides the primary
        // button.
        val selectionIsValid = recipientGroup.size == 0 || recipientGroup.hasSelection()
        // For example, typed text with every box unchecked disables both buttons; clearing the
        // text with yes checked disables the primary while the secondary stays enabled.
        primaryButton.model
                .markEnabled(messageInput.model.inputText.isNotBlank() && selectionIsValid)
                .markDirty()
        if (messageReason != MessageReason.STANDARD)
        {
            secondaryButton.model
                    .markEnabled(selectionIsValid)
                    .markDirty()
        }
    }

    companion object
    {
        private val defaultPreselectedOptions = arrayListOf("yes", "maybe")

        // Always uses STANDARD; these argument keys must match the ones the lazy properties read.
        @JvmOverloads
        @JvmStatic
        fun create(card: EventCard,
                   instanceOnly: Boolean = false,
                   preSelectedOptions: ArrayList<String> = defaultPreselectedOptions
        ): EventMessageAllPopup
        {
            val newFragment = EventMessageAllPopup()
            HackUtil.attachFragmentArgs(newFragment, mapOf(
                    "card" to card,
                    "instance_only" to instanceOnly,
                    "message_reason" to MessageReason.STANDARD,
                    "preselected_options" to preSelectedOptions
            ))
            return newFragment
        }

        // Same arguments as create but with EVENT_DELETE, which switches the titles, hint,
        // buttons, recipient rules and send path.
        @JvmOverloads
        @JvmStatic
        fun createForDelete(card: EventCard,
                   instanceOnly: Boolean = false,
                   preSelectedOptions: ArrayList<String> = defaultPreselectedOptions
        ): EventMessageAllPopup
        {
            val newFragment = EventMessageAllPopup()
            HackUtil.attachFragmentArgs(newFragment, mapOf(
                    "card" to card,
                    "instance_only" to instanceOnly,
                    "message_reason" to MessageReason.EVENT_DELETE,
                    "preselected_options" to preSelectedOptions
            ))
            return newFragment
        }
    }

    // Groups the reasons as Int constants under a source-only annotation; they are stored in
    // arguments and compared as plain Int values.
    @Retention(AnnotationRetention.SOURCE)
    annotation class MessageReason
    {
        companion object
        {
            const val STANDARD = 0
            const val EVENT_EDIT = 1
            const val EVENT_DELETE = 2
        }
    }
}
