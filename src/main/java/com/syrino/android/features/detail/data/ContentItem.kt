package com.syrino.android.features.detail.data

/**
 * The first row of a post detail list, showing the post itself.
 */
class ContentItem : BaseDetailItem
{
    override fun toString(): String = "ContentItem"
}
