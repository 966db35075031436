/*
 * Shows short-lived toast overlays on the UI thread: styled status messages and a chat-message
 * toast. Every status overload ends in showStyle, which picks text and background colors from
 * ToastStyle by a style key and passes them to showCustom. showCustom builds a ToastModel, wraps
 * it in a ToastComponent and shows it in a new ComponentOverlay for the given duration. The chat
 * path builds its own ChatToastModel and is the only path that stores its overlay in
 * currentOverlay, dismissing the previous one first, so styled toasts are never tracked or
 * dismissed here.
 */
package com.syrino.android.models.utils

import com.syrino.android.app.callbacks.MNBiConsumer
import android.view.Gravity

import androidx.annotation.StringRes
import androidx.annotation.UiThread

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.time.Duration
import com.syrino.android.data.constants.ToastStyle
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.ui.components.ChatToastComponent
import com.syrino.android.ui.components.ChatToastModel
import com.syrino.android.ui.components.ToastComponent
import com.syrino.android.ui.components.ToastModel
import com.syrino.android.ui.overlays.ComponentOverlay

import timber.log.Timber

class ToastUtil
{
    companion object
    {
        // No-op action used as the default click handler, so a toast shown without a handler does
        // nothing when tapped.
        private val DEFAULT_CLICK_HANDLER: MNAction = MNAction { }
        // Only showChatToast writes this field, so it refers to the last chat toast and never to a
        // styled toast.
        var currentOverlay: ComponentOverlay? = null

        @JvmStatic @UiThread
        fun showChatToast(conversation: Conversation)
        {
            val text = conversation.latestMessageToastText
            // A blank message returns before the dismiss below, so a chat toast already on screen
            // stays visible.
            if (text.isBlank())
            {
                Timber.w("New blank chat message received -- message squelched.")
                return
            }

            // Dismissing first keeps an older chat toast from staying on screen after its
            // reference is overwritten on the next lines.
            currentOverlay?.dismiss()

            val model = ChatToastModel()
            model.conversation = conversation
            model.setOnClickHandler(app.dispatch5.ConsumerAdapter(conversation, 15))

            val component = ChatToastComponent(model)

            currentOverlay = ComponentOverlay(component)

            // The toast sits at the bottom of the screen and stretches across its full width.
            currentOverlay?.gravity = Gravity.BOTTOM or Gravity.FILL_HORIZONTAL
            // Uses the same configured timeout as the default duration of the styled toasts,
            // converted from seconds by Duration.
            currentOverlay?.show(Duration.secondsToMilliseconds(AppConfig.getLinkToastTimeoutSeconds()))
        }

        @JvmStatic @UiThread
        fun showError(@StringRes textId: Int)
        {
            showError(MNString.fromStringRes(textId))
        }

        @JvmStatic @UiThread
        fun showError(text: MNString)
        {
            showStyle(text, "error")
        }

        @JvmStatic @UiThread
        fun showError(text: String)
        {
            showStyle(text, "error")
        }

        @JvmStatic @UiThread
        fun showError(error: CommandError)
        {
            // A null message is replaced with an empty string, so the String overload is still
            // called rather than failing on null.
            showError(error.message ?: "")
        }

        @JvmStatic @UiThread
        fun showSuccess(@StringRes textId: Int)
        {
            showSuccess(MNString.fromStringRes(textId))
        }

        @JvmStatic @UiThread
        fun showSuccess(text: MNString)
        {
            showStyle(text, "success")
        }

        @JvmStatic @UiThread
        fun showSuccess(text: String)
        {
            showStyle(text, "success")
        }

        @JvmStatic @UiThread
        fun showWarning(@StringRes textId: Int)
        {
            showWarning(MNString.fromStringRes(textId))
        }

        @JvmStatic @UiThread
        fun showWarning(text: MNString)
        {
            showStyle(text, "warning")
        }

        @JvmStatic @UiThread
        fun showWarning(text: String)
        {
            showStyle(text, "warning")
        }

        @JvmStatic @UiThread
        fun showNeutral(@StringRes textId: Int)
        {
            showNeutral(MNString.fromStringRes(textId))
        }

        @JvmStatic @UiThread
        fun showNeutral(text: MNString)
        {
            showStyle(text, "neutral")
        }

        @JvmStatic @UiThread
        fun showNeutral(text: String)
        {
            showStyle(text, "neutral")
        }

        @JvmStatic @UiThread
        fun showDebug(textId: Int)
        {
            showDebug(MNString.fromStringRes(textId))
        }

        @JvmStatic @UiThread
        fun showDebug(text: MNString)
        {
            // Outside a debug configuration the call does nothing, so debug toasts can stay in
            // code without reaching users.
            if (Config.isDebug())
                showStyle(text, "debug")
        }

        @JvmStatic @UiThread
        fun showDebug(text: String)
        {
            if (Config.isDebug())
                showStyle(text, "debug")
        }

        @JvmStatic @UiThread
        fun showDefault(@StringRes textId: Int)
        {
            showDefault(MNString.fromStringRes(textId))
        }

        @JvmStatic @UiThread
        fun showDefault(text: MNString)
        {
            // Gives the same result as showNeutral, since both pass the "neutral" style key.
            showStyle(text, "neutral")
        }

        @JvmStatic @UiThread
        fun showDefault(text: String)
        {
            showStyle(text, "neutral")
        }

        // Kotlin evaluates default arguments at each call, so a change to the configured timeout
        // applies to the next toast. @JvmOverloads creates the shorter overloads for Java callers.
        @JvmStatic @UiThread
        @JvmOverloads
        fun showStyle(
            text: String,
            style: String,
            onClicked: MNAction = DEFAULT_CLICK_HANDLER,
            onLinkClicked: MNConsumer<String> = MNConsumer { onClicked.run() },
            duration: Long = Duration.secondsToMilliseconds(AppConfig.getLinkToastTimeoutSeconds())
        )
        {
            showStyle(MNString.fromString(text), style, onClicked, onLinkClicked, duration)
        }

        @JvmStatic @UiThread
        @JvmOverloads
        fun showStyle(
            text: MNString,
            style: String,
            onClicked: MNAction = DEFAULT_CLICK_HANDLER,
            onLinkClicked: MNConsumer<String> = MNConsumer { onClicked.run() },
            duration: Long = Duration.secondsToMilliseconds(AppConfig.getLinkToastTimeoutSeconds())
        )
        {
            // The style key is resolved here into a text color and a background color, which
            // showCustom then uses.
            showCustom(
                text,
                ToastStyle.getTextColor(style),
                ToastStyle.getBackgroundColor(style),
                onClicked,
                onLinkClicked,
                duration
            )
        }

        @JvmStatic @UiThread
        @JvmOverloads
        fun showCustom(
            text: String,
            textColor: MNColor,
            bgColor: MNColor,
            onClicked: MNAction = DEFAULT_CLICK_HANDLER,
            onLinkClicked: MNConsumer<String> = MNConsumer { onClicked.run() },
            duration: Long = Duration.secondsToMilliseconds(AppConfig.getLinkToastTimeoutSeconds())
        )
        {
            // Wraps the plain string as an MNString so the blank check and model setup exist in
            // one overload only.
            showCustom(MNString.fromString(text), textColor, bgColor, onClicked, onLinkClicked, duration)
        }

        @JvmStatic @UiThread
        @JvmOverloads
        fun showCustom(
            text: MNString,
            textColor: MNColor,
            bgColor: MNColor,
            onClicked: MNAction = DEFAULT_CLICK_HANDLER,
            onLinkClicked: MNConsumer<String> = MNConsumer { onClicked.run() },
            duration: Long = Duration.secondsToMilliseconds(AppConfig.getLinkToastTimeoutSeconds())
        )
        {
            // Blank text is dropped silently, with no log entry, unlike the chat path.
            if (text.isBlank())
                return

            val model = ToastModel()
            model.text = text
            model.textColor = textColor
            model.backgroundColor = bgColor
            // Adapts the MNAction to the lambda type of the model's click handler.
            model.onClickHandler = { onClicked.run() }
            // The model calls back with two arguments; the first is ignored and only the URL is
            // forwarded. By default this runs onClicked, so a link tap acts like a tap on the
            // toast.
            model.onLinkClicked = MNBiConsumer { _, url -> onLinkClicked.accept(url) }

            val component = ToastComponent(model)
            // Each call opens a new overlay that is not stored, so several styled toasts can be on
            // screen at once.
            ComponentOverlay(component).show(duration)
        }
    }
}
