/*
 * Pusher channel kinds as Int codes, with NONE outside the 0 to 2 range.
 */
package com.syrino.android.data.constants

@Retention(AnnotationRetention.SOURCE)
annotation class PusherSubscriptionType
{
  companion object
  {
    const val NONE = -1
    const val PUBLIC = 0
    const val PRIVATE = 1
    const val PRESENCE = 2
  }
}
