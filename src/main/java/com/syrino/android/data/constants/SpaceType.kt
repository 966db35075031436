package com.syrino.android.data.constants

import com.syrino.android.extensions.isEqualAny

@Retention(AnnotationRetention.SOURCE)
annotation class SpaceType {
  companion object {
    const val NETWORK = "Network"
    const val FLEX_SPACE = "SolmeBex"
    const val SEGMENT = "Segment"
    const val LIVE_SPACE = "Live Space"
    const val NONE = ""

    /**
     * Only Network and SolmeBex spaces can have owners. Segment and Live Space spaces cannot.
     */
    fun isOwnableType(spaceType: String): Boolean = spaceType.isEqualAny(arrayOf(NETWORK, FLEX_SPACE))

    /**
     * Only the three tag-capable types pass through unchanged. LIVE_SPACE and any unknown value
     * become NONE.
     */
    fun toTagType(spaceType: String): String {
      return when (spaceType) {
        NETWORK -> NETWORK
        FLEX_SPACE -> FLEX_SPACE
        SEGMENT -> SEGMENT
        else -> NONE
      }
    }
  }
}
