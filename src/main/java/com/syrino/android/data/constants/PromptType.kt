/*
 * Prompt kind names as string constants, held in the companion of a source-only annotation.
 */
package com.syrino.android.data.constants

@Retention(AnnotationRetention.SOURCE)
annotation class PromptType
{
  companion object
  {
    const val ADVERTISEMENT = "advertisement"
    const val PROFILE_BUILDER = "profile_builder"
    const val DISCOVERY = "discovery"
    const val SUGGESTED_MEMBERS = "suggested_members"
    const val EMPTY = ""
    // The name and the value differ, and the value is what gets compared.
    const val LIVE_VIDEO = "live_space_preview"
  }
}
