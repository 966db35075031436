/*
 * Post type names as string constants in the companion, plus lookups that turn a type string into
 * a singular or plural display string. The enclosing annotation is kept only in source, so the
 * constants are what the code uses at run time. Both lookups pick a string resource with a when
 * over the constants and wrap it with MNString.fromStringRes. Any unmatched type, EMPTY included,
 * falls back to the generic post wording.
 */
package com.syrino.android.data.constants

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString

@Retention(AnnotationRetention.SOURCE)
annotation class PostType {
  companion object {
    const val INTRODUCTION = "introduction"
    const val PROMPT = "prompt"
    const val ARTICLE = "article"
    const val EVENT = "event"
    /**
     * SIMPLE_POST's value "tip" is the string that is matched, but it is shown as a quick post.
     */
    const val SIMPLE_POST = "tip"
    const val POLL = "poll"

    const val SPACE_PAGE = "space_page"
    const val EVENT_PAGE = "event_page"

    const val EMPTY = ""

    fun getDisplayString(type: String): MNString
    {
      val idString = when(type)
      {
        PROMPT -> R.string.prompt
        ARTICLE -> R.string.article
        INTRODUCTION -> R.string.introduction
        POLL -> R.string.poll
        SIMPLE_POST -> R.string.quick_post
        EVENT -> R.string.event
        // Space and event pages map to the same resource here and in the plural lookup.
        SPACE_PAGE -> R.string.space_page_feature
        EVENT_PAGE -> R.string.event_page_feature
        else -> R.string.post
      }

      return MNString.fromStringRes(idString)
    }

    /**
     * Mirrors getDisplayString case for case, so a type added to one should be added to the other.
     */
    fun getPluralDisplayString(type: String): MNString
    {
      val idString = when(type)
      {
        PROMPT -> R.string.prompts
        ARTICLE -> R.string.articles
        INTRODUCTION -> R.string.introductions
        POLL -> R.string.polls
        SIMPLE_POST -> R.string.quick_posts
        EVENT -> R.string.events
        SPACE_PAGE -> R.string.space_page_feature
        EVENT_PAGE -> R.string.event_page_feature
        else -> R.string.posts
      }

      return MNString.fromStringRes(idString)
    }
  }
}
