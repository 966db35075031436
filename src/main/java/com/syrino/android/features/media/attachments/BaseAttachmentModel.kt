/*
 * Holds the state shared by attachment view models: the attachment, display size, corner and
 * placeholder options, a remove callback, a draft key and a clamped upload progress. Each write to
 * the progress marks a named property changed, so a listening component can react without a full
 * repopulate.
 */
package com.syrino.android.features.media.attachments

import androidx.annotation.DrawableRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.isNotNull
import com.syrino.android.features.content.shared.data.DraftRepository
import com.syrino.android.ui.components.todo_base.BaseComponentModel

abstract class BaseAttachmentModel<T> : BaseComponentModel<T>()
{
    @Retention(AnnotationRetention.SOURCE)
    annotation class Size {
        companion object {
            const val REGULAR = 0
            const val SMALL = 1
        }
    }

    companion object {
        const val PROGRESS_NONE = 0
        const val PROGRESS_STARTING = 0
        const val PROGRESS_COMPLETE = 100
        const val CURRENT_PROGRESS_PROPERTY = "current_progress"
    }

    var onRemoveAttachment : MNAction? = null
    var hasRoundedCorners = false
        /**
         * The renamed JVM setter keeps the property setter from clashing with the chainable
         * setHasRoundedCorners.
         */
        @JvmName("applyHasRoundedCorners") set

    @Suppress("UNCHECKED_CAST")
    fun setHasRoundedCorners(rounded: Boolean): T = apply { hasRoundedCorners = rounded } as T

    @Size
    var size = Size.REGULAR

    @DrawableRes
    var preloadPlaceholderDrawableRes : Int = R.drawable.grey_7_rectangle

    fun clearProgress() {
        uploadProgress = -1
    }

    // -1 means no upload is in progress
    var uploadProgress = -1
        set(value) {
            // Out-of-range values are clamped, so 150 is stored as 100 and -5 as -1. Every write
            // marks the progress property changed, even when the value is unchanged.
            field = value.coerceIn(-1, PROGRESS_COMPLETE)
            markPropertyChanged(CURRENT_PROGRESS_PROPERTY)
        }

    var draftRepositoryKey = String.empty()

    open var attachment : BaseAttachment = EmptyAttachment()

    @JvmName("applyAttachment")
    fun setAttachment(attachment: BaseAttachment): BaseAttachmentModel<T> = apply { this.attachment = attachment }

    //region Calculated Props
    fun isSmall(): Boolean = size == Size.SMALL

    /**
     * True only for 0 through 99, so both the idle -1 and a finished 100 read as no progress.
     */
    val hasUploadProgress: Boolean
        get() = uploadProgress in PROGRESS_STARTING until PROGRESS_COMPLETE

    /**
     * True when the draft repository returns a non-null value for this key.
     */
    val allowEdit: Boolean
        get() = DraftRepository.get(draftRepositoryKey).isNotNull()
    //endregion
}
