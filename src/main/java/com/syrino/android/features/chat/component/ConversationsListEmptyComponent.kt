/*
 * Builds the empty state of the conversation list. A container holds a chat icon, an explanatory
 * text, a "chat off" text naming the current network, and an add-chat button. The children are
 * added to the container in that top-to-bottom order during initialization, and only the container
 * is added directly. Which children show depends on the model's enabled flag. When enabled, the
 * empty text and the button show; when disabled, only the chat-off text shows. This is worked out
 * again on every populate and on every enable change.
 */
package com.syrino.android.features.chat.component

import android.view.Gravity
import android.view.View

import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.IconGroupComponent
import com.syrino.android.ui.components.IconGroupModel
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.todo_base.BaseCompositeComponent

class ConversationsListEmptyComponent(
    model: ConversationsListEmptyModel
) : BaseCompositeComponent<ConversationsListEmptyComponent, ConversationsListEmptyModel>(model) {
    // region Subcomponents
    val containerComponent = ContainerComponent(ContainerModel())
        .setStyle(10)
        .withMarginsRes(R.dimen.pixel_15dp)
        .withBottomPaddingRes(R.dimen.pixel_20dp)

    val iconGroupComponent = IconGroupComponent(
        IconGroupModel()
            .setIconGravity(Gravity.CENTER)
            .addIconResId(R.drawable.chat_fill_24)
    )
        .setSize(32)
        .setColor(2)
        .withBottomMarginRes(R.dimen.pixel_16dp)
        .withTopPaddingRes(R.dimen.pixel_24dp)

    val emptyTextComponent = TextComponent(
        TextModel()
            .setText(R.string.conversation_list_empty_state_text)
    )
        .setHorizontalAlignment(1)
        .withHorizontalMarginsRes(R.dimen.pixel_50dp)
        .withBottomMarginRes(R.dimen.pixel_10dp)
        .setStyle(3145728)

    /**
     * The network name is read when the component is constructed, so this text does not follow a
     * later change of the current network.
     */
    val chatOffTextComponent = TextComponent(
        TextModel()
            .setText(
                MNString.fromStringRes(
                    R.string.conversation_list_empty_state_chat_off_text_template,
                    Network.current().name,
                )
            )
    )
        .setHorizontalAlignment(1)
        .withHorizontalMarginsRes(R.dimen.pixel_50dp)
        .withBottomMarginRes(R.dimen.pixel_10dp)
        .setStyle(3145728)

    val addChatButton = LegacyButtonComponent(
        LegacyButtonModel()
            .setTitle(R.string.add_a_chat)
            .setOnClickHandler {
                // A click is forwarded as EVENT_ADD_BUTTON_CLICKED on the model's observable. If
                // that observable is null, the safe call drops the click.
                model.onClickObservable?.emit(ConversationsListEmptyModel.EVENT_ADD_BUTTON_CLICKED)
            }
    )
        .setStyle(105)
        .setHorizontalAnchor(1)
        .withHorizontalMarginsRes(R.dimen.pixel_50dp)
        .withVerticalMarginRes(R.dimen.pixel_16dp)
    // endregion

    override fun onEnableChanged(isEnabled: Boolean) {
        updateVisibility()
    }

    override fun onRenderLayout() {
        containerComponent.renderLayout()
    }

    override fun onPopulateView() {
        updateVisibility()
        containerComponent.populateView()
    }

    /**
     * Exactly one of the two texts is visible at a time, and the button follows the empty text.
     * The icon is not toggled here.
     */
    private fun updateVisibility() {
        val isEnabled = model.isEnabled
        emptyTextComponent.model.toggleVisible(isEnabled)
        chatOffTextComponent.model.toggleVisible(!isEnabled)
        addChatButton.model.toggleVisible(isEnabled)
    }

    override fun onSetupComponents() { }

    override fun onInitializeLayout(view: View) {
        containerComponent.apply {
            addChild(iconGroupComponent)
            addChild(emptyTextComponent)
            addChild(chatOffTextComponent)
            addChild(addChatButton)
        }

        addComponent(containerComponent)
    }
}
