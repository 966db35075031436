/*
 * Plain holder for one notification toggle: its ID, label, description and on/off flag.
 */
package com.syrino.android.data.models

class NotificationSetting(
    val id: String,
    val label: String,
    val description: String,
    val flag: Boolean
)
