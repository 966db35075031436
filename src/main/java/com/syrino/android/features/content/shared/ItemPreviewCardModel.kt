/*
 * Holds the display state for an ItemPreviewCardComponent. Each setter returns the model so calls
 * can be chained. The has* checks decide which views the component shows, and blank strings count
 * as absent.
 */
package com.syrino.android.features.content.shared

import android.content.Context
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.features.welcomechecklist.components.checklistitem.ChecklistItemModel
import com.syrino.android.models.view.BadgeModel
import org.apache.commons.lang3.StringUtils

class ItemPreviewCardModel : ChecklistItemModel<ItemPreviewCardModel>() {

    override val spinnerColor: Int
        get() = 1

    override val checkBoxUnselectedColor: MNColor
        get() = MNColor.grey_4

    /**
     * The property setter is hidden from Java callers, but Kotlin can still assign it directly.
     */
    @set:JvmSynthetic var imageUrl: String? = null
    var title: String? = null
    var contentText: String? = null
    var contentHtmlText: String? = null
        /**
         * Writable only through setContentHtmlText.
         */
        private set

    /**
     * Counts only above zero: 0 or -3 makes hasIndicatorNumber false.
     */
    var indicatorNumber: Int = 0
        private set

    @set:JvmSynthetic var infoText: String? = null
    /**
     * Placeholder means no sidebar; hasSideBar compares against it.
     */
    var sideBarColor: MNColor = MNColor.placeholder

    var infoBadge: BadgeModel? = null

    var membershipBadge: BadgeModel? = null

    /**
     * Independent of indicatorNumber, so the badge can show without a number.
     */
    private var showIndicator: Boolean = false

    fun setImageUrl(url: String?): ItemPreviewCardModel = apply { imageUrl = url }
    fun setTitle(title: String?): ItemPreviewCardModel = apply { this.title = title }
    fun setContentText(content: String?): ItemPreviewCardModel = apply { contentText = content }
    fun setContentHtmlText(contentHtmlText: String?): ItemPreviewCardModel = apply { this.contentHtmlText = contentHtmlText }
    fun setIndicatorNumber(badgeNum: Int): ItemPreviewCardModel = apply { indicatorNumber = badgeNum }
    fun setInfoText(infoText: String?): ItemPreviewCardModel = apply { this.infoText = infoText }
    fun setSideBarColor(color: MNColor): ItemPreviewCardModel = apply { sideBarColor = color }
    fun setInfoBadge(badge: BadgeModel?): ItemPreviewCardModel = apply { infoBadge = badge }
    fun setMembershipBadge(badge: BadgeModel?): ItemPreviewCardModel = apply { membershipBadge = badge }
    fun setShowIndicator(showIndicator: Boolean): ItemPreviewCardModel = apply { this.showIndicator = showIndicator }

    /**
     * isNotBlank is false for null, "" and "   ", so any of these hides the title.
     */
    fun hasTitle(): Boolean
        = StringUtils.isNotBlank(title)
    fun hasContentHtmlText(): Boolean
        = StringUtils.isNotBlank(contentHtmlText)
    fun hasContentText(): Boolean
        = StringUtils.isNotBlank(contentText)
    fun hasIndicator(): Boolean
        = showIndicator
    fun hasIndicatorNumber(): Boolean
        = this.indicatorNumber > 0
    fun hasInfoText(): Boolean
        = StringUtils.isNotBlank(this.infoText)
    /**
     * The comparison goes through sameColor, which needs a Context.
     */
    fun hasSideBar(context: Context): Boolean
        = !sideBarColor.sameColor(context, MNColor.placeholder)
    fun hasInfoBadge(): Boolean
        = infoBadge != null
    fun hasMembershipBadge(): Boolean
        = membershipBadge != null
}
