/*
 * Renders one media attachment by handing it to one of a fixed set of child components, chosen by
 * the attachment's runtime type. On each populate it removes the children and picks the matching
 * child. It then copies the parent model's display settings, click routing and progress onto that
 * child's model, adds the child and records it as current. Later progress changes skip the
 * repopulate and are pushed straight onto the current child's model. Each child and its model are
 * created once per composite and reused, so every setting must be rewritten on each populate.
 */
package com.syrino.android.features.media.attachments

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.features.media.attachments.file.FileAttachment
import com.syrino.android.features.media.attachments.file.FileAttachmentComponent
import com.syrino.android.features.media.attachments.file.FileAttachmentModel
import com.syrino.android.features.media.attachments.image.ImageAttachment
import com.syrino.android.features.media.attachments.image.ImageAttachmentComponent
import com.syrino.android.features.media.attachments.image.ImageAttachmentModel
import com.syrino.android.features.media.attachments.link.collection.CollectionLinkAttachment
import com.syrino.android.features.media.attachments.link.collection.CollectionLinkAttachmentComponent
import com.syrino.android.features.media.attachments.link.collection.CollectionLinkAttachmentModel
import com.syrino.android.features.media.attachments.link.event.EventLinkAttachment
import com.syrino.android.features.media.attachments.link.event.EventLinkAttachmentComposite
import com.syrino.android.features.media.attachments.link.event.EventLinkAttachmentModel
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachment
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachmentComposite
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachmentModel
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachment
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachmentComposite
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachmentModel
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachment
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachmentComposite
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachmentModel
import com.syrino.android.features.media.attachments.link.poll.PollLinkAttachment
import com.syrino.android.features.media.attachments.link.poll.PollLinkAttachmentComposite
import com.syrino.android.features.media.attachments.link.poll.PollLinkAttachmentModel
import com.syrino.android.features.media.attachments.link.space.SpaceLinkAttachment
import com.syrino.android.features.media.attachments.link.space.SpaceLinkAttachmentComposite
import com.syrino.android.features.media.attachments.link.space.SpaceLinkAttachmentModel
import com.syrino.android.features.media.attachments.unsupported.UnsupportedAttachmentComponent
import com.syrino.android.features.media.attachments.unsupported.UnsupportedAttachmentModel
import com.syrino.android.features.media.attachments.video.VideoAttachment
import com.syrino.android.features.media.attachments.video.VideoAttachmentComponent
import com.syrino.android.features.media.attachments.video.VideoAttachmentModel
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.components.todo_base.BaseCompositeComponent

class MediaAttachmentComposite(
        model : MediaAttachmentModel,
) : BaseCompositeComponent<MediaAttachmentComposite, MediaAttachmentModel>(model)
{
    /**
     * This is the child shown by the last populate. It is null until onPopulateView first runs, so
     * progress changes that arrive earlier are dropped.
     */
    private var currentComponent : BaseComponent<*, out BaseAttachmentModel<*>>? = null

    companion object {

        /**
         * Read through a getter that returns the private default radius, which is built once with
         * the companion.
         */
        val roundedCornerRadius get(): CornerRadius = defaultCornerRadius
        private val defaultCornerRadius = CornerRadius.singleRes(R.dimen.pixel_8dp)
    }

    //region Components
    private val imageComponent = ImageAttachmentComponent(ImageAttachmentModel())
    /**
     * There is one instance per attachment kind, built with the composite and reused; only the one
     * picked for the current attachment is added at a time.
     */
    private val externalLinkComposite = ExternalLinkAttachmentComposite(ExternalLinkAttachmentModel())
    private val internalLinkComposite = InternalLinkAttachmentComposite(InternalLinkAttachmentModel())
    private val videoComponent = VideoAttachmentComponent(VideoAttachmentModel())
    private val fileComponent = FileAttachmentComponent(FileAttachmentModel())
    private val collectionLinkComponent = CollectionLinkAttachmentComponent(CollectionLinkAttachmentModel())
    private val eventLinkComposite = EventLinkAttachmentComposite(EventLinkAttachmentModel())
    private val planLinkComposite = PlanLinkAttachmentComposite(PlanLinkAttachmentModel())
    private val pollLinkComposite = PollLinkAttachmentComposite(PollLinkAttachmentModel())
    private val spaceLinkComposite = SpaceLinkAttachmentComposite(SpaceLinkAttachmentModel())
    private val unsupportedComponent = UnsupportedAttachmentComponent(UnsupportedAttachmentModel())
    //endregion

    //region Rendering
    override fun onPopulateView() {
        // The previously added child is removed first, because configureCurrentComponent adds a
        // child on every populate.
        clearAllComponents()
        val component = getComponentForAttachment(this.model.attachment)
        configureCurrentComponent(component)
        // Recorded after configuring, so getComponent and progress forwarding target the child now
        // shown.
        currentComponent = component
    }

    override fun onPropertyChanged(property: String) {
        // Progress updates go straight to the shown child instead of triggering a repopulate, so
        // the child is not reconfigured on every tick of an upload. The child's own setter clamps
        // the value again and marks its own property changed.
        if (property == BaseAttachmentModel.CURRENT_PROGRESS_PROPERTY) {
            currentComponent?.model?.uploadProgress = this.model.uploadProgress
        } else {
            // Any other property falls back to the base handling.
            super.onPropertyChanged(property)
        }
    }

    /**
     * No setup is done here; the child is chosen and added during onPopulateView instead.
     */
    override fun onSetupComponents() {
    }

    override fun onRenderLayout() {
    }
    //endregion

    //region Utils
    private fun configureCurrentComponent(
            component: BaseComponent<*, out BaseAttachmentModel<*>>,
    ) {
        // Because children are reused, a missing handler is cleared explicitly, so a child does
        // not keep a click handler set for an earlier attachment.
        if (this.model.hasClickHandler()) {
            // The child's click is routed back through this composite's model via signalClick, so
            // callers only need to set a handler on the parent model.
            @Suppress("UNCHECKED_CAST") (component.model as BaseAttachmentModel<Any?>).setOnClickHandler(MNConsumer { this.model.signalClick() })
        } else {
            (component.model as BaseAttachmentModel<*>).setOnClickHandler(null)
        }
        (component.model as BaseAttachmentModel<*>).draftRepositoryKey = this.model.draftRepositoryKey
        (component.model as BaseAttachmentModel<*>).attachment = this.model.attachment
        (component.model as BaseAttachmentModel<*>).uploadProgress = this.model.uploadProgress
        (component.model as BaseAttachmentModel<*>).onRemoveAttachment = this.model.onRemoveAttachment
        (component.model as BaseAttachmentModel<*>).hasRoundedCorners = this.model.hasRoundedCorners
        (component.model as BaseAttachmentModel<*>).preloadPlaceholderDrawableRes = this.model.preloadPlaceholderDrawableRes
        (component.model as BaseAttachmentModel<*>).size = this.model.size
        addComponent(component)
    }

    /**
     * Returns the child shown by the last populate, or null before the first one.
     */
    fun getComponent(): BaseComponent<*, out BaseAttachmentModel<*>>? {
        return currentComponent
    }

    /**
     * The checks run in order and the first matching type wins, so a subtype of a listed type maps
     * to the earliest branch it matches. For example, an ImageAttachment maps to imageComponent,
     * and any type not listed falls to unsupportedComponent.
     */
    private fun getComponentForAttachment(attachment: BaseAttachment): BaseComponent<*, out BaseAttachmentModel<*>> = when (attachment) {
        is ImageAttachment -> imageComponent
        is ExternalLinkAttachment -> externalLinkComposite
        is InternalLinkAttachment -> internalLinkComposite
        is VideoAttachment -> videoComponent
        is FileAttachment -> fileComponent
        is CollectionLinkAttachment -> collectionLinkComponent
        is EventLinkAttachment -> eventLinkComposite
        is PlanLinkAttachment -> planLinkComposite
        is PollLinkAttachment -> pollLinkComposite
        is SpaceLinkAttachment -> spaceLinkComposite
        else -> unsupportedComponent
    }
    //endregion
}
