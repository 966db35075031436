/*
 * Copies a poll link attachment onto its view: the title becomes the question, the space tag sets
 * both the background colour and the badge, and the model's remove callback and edit flag control
 * the remove link.
 */
package app.media.poll

import com.syrino.android.features.media.attachments.link.poll.PollLinkAttachmentModel
import com.syrino.android.features.media.attachments.link.poll.PollLinkAttachmentView

class PollLinkAttachmentBinder {
  companion object {
    @JvmStatic
    fun bind(view: PollLinkAttachmentView, model: PollLinkAttachmentModel) {
      val attachment = model.pollLinkAttachment

      view.apply {
        setQuestion(attachment.title)
        setBackgroundColor(attachment.spaceTag)
        setBadge(attachment.spaceTag)
        setOnRemoveListener(model.onRemoveAttachment)
        toggleRemoveLink(model.allowEdit)
      }
    }
  }
}
