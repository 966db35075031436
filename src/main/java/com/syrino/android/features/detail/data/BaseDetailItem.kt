package com.syrino.android.features.detail.data

/**
 * One row of a post detail list: the post itself, a comment, a reply box or a pager.
 */
interface BaseDetailItem
