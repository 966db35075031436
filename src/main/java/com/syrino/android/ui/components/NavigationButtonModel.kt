/*
 * Holds the display state for a navigation button row. This state is a title and a subtitle as
 * MNString, an optional badge beside the title, an optional badge on the row, up to MAX_AVATARS
 * avatar items, a style code, line limits, and chevron and divider flags. Setters and the add and
 * clear methods that return the model hand back the same instance, so calls can be chained after
 * construction or after usingAvatarsWithWhiteBorders. The has- and get- methods expose that state
 * for reading. Apart from the avatar cap in addAvatar, nothing here checks the values it stores.
 */
package com.syrino.android.ui.components

import androidx.annotation.StringRes
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.avatar.AvatarItem
import com.syrino.android.data.models.avatar.AvatarUrlItem
import com.syrino.android.extensions.isNotNull
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class NavigationButtonModel : BaseComponentModel<NavigationButtonModel>()
{
  /**
   * Source-retained marker for the Int style codes in its companion. It is not kept at runtime,
   * and setStyle accepts any Int without checking it against these values.
   */
  @Retention(AnnotationRetention.SOURCE)
  annotation class Style
  {
    companion object
    {
      const val SETTINGS = 0
      const val PROFILE = 1
      const val INVITE = 2
      const val CONTACTS = 3
      const val AMBASSADOR_LEVEL = 4
    }
  }

  private var avatars: ArrayList<AvatarItem> = ArrayList()
  @Style
  var style: Int = Style.SETTINGS
  private var title: MNString = MNString.EMPTY
  private var subtitle: MNString = title
  private var titleBadge: BadgeModel? = null
  private var badge: BadgeModel? = null
  private var showChevron: Boolean = true
  private var showDivider = true


  fun addAvatar(avatar: AvatarItem): NavigationButtonModel
  {
    // Extra avatars are dropped without error. With three stored, size 3 is not below MAX_AVATARS
    // 3, so a fourth call leaves the list unchanged but still returns this for chaining.
    if(avatars.size < MAX_AVATARS)
    {
      avatars.add(avatar)
    }
    return this
  }

  fun addAvatar(url: String, borderStyle: Int): NavigationButtonModel
  {
    addAvatar(AvatarUrlItem(url, borderStyle))
    return this
  }

  fun clearAvatars()
  {
    avatars.clear()
  }

  fun clearBadge(): NavigationButtonModel {
    badge = null
    return this
  }

  fun clearTitleBadge(): NavigationButtonModel
  {
    titleBadge = null
    return this
  }

  fun getAvatarCount(): Int
  {
    return avatars.size
  }

  fun getBadge(): BadgeModel?
  {
    return this.badge
  }

  /**
   * Returns the internal list itself, so a caller that adds to it changes this model and goes past
   * the MAX_AVATARS check in addAvatar.
   */
  fun getAvatars(): ArrayList<AvatarItem>
  {
    return avatars
  }

  fun getSubtitle(): MNString
  {
    return subtitle
  }

  fun getTitle(): MNString
  {
    return title
  }

  fun getTitleBadge(): BadgeModel?
  {
    return this.titleBadge
  }

  var titleMaxLines: Int = 1
  var subtitleMaxLines: Int = 1

  fun hasAvatars(): Boolean
  {
    return avatars.isNotEmpty()
  }

  fun hasBadge(): Boolean
  {
    return badge.isNotNull()
  }

  /**
   * Both text checks call isNotBlank on MNString rather than testing for null, since title and
   * subtitle are non-null and start from MNString.EMPTY.
   */
  fun hasSubtitle(): Boolean
  {
    return subtitle.isNotBlank()
  }

  fun hasTitle(): Boolean
  {
    return title.isNotBlank()
  }

  fun hasTitleBadge(): Boolean
  {
    return titleBadge.isNotNull()
  }

  fun getShowChevron(): Boolean
  {
    return showChevron
  }

  fun getShowDivider(): Boolean
  {
    return showDivider
  }

  /**
   * Stores the caller's list by reference and applies no MAX_AVATARS limit. A longer list is kept
   * whole, and later changes the caller makes to it show in this model.
   */
  fun setAvatars(avatars: ArrayList<AvatarItem>): NavigationButtonModel
  {
    this.avatars = avatars
    return this
  }

  fun setBadge(badgeModel: BadgeModel): NavigationButtonModel
  {
    this.badge = badgeModel
    return this
  }

  fun setShowChevron(show: Boolean): NavigationButtonModel
  {
    this.showChevron = show
    return this
  }

  fun setShowDivider(show: Boolean): NavigationButtonModel {
    this.showDivider = show
    return this
  }

  fun setStyle(style: Int): NavigationButtonModel
  {
    this.style = style
    return this
  }

  fun setSubtitle(label: MNString): NavigationButtonModel
  {
    this.subtitle = label
    return this
  }

  fun setSubtitle(label: String): NavigationButtonModel
  {
    this.subtitle = MNString.fromString(label)
    return this
  }

  fun setSubtitle(@StringRes labelId: Int): NavigationButtonModel
  {
    this.subtitle = MNString.fromStringRes(labelId)
    return this
  }

  fun setTitle(label: String): NavigationButtonModel
  {
    this.title = MNString.fromString(label)
    return this
  }

  fun setTitle(@StringRes labelId: Int): NavigationButtonModel
  {
    this.title = MNString.fromStringRes(labelId)
    return this
  }

  fun setTitleBadge(badgeModel: BadgeModel): NavigationButtonModel
  {
    this.titleBadge = badgeModel
    return this
  }

  companion object
  {
    const val MAX_AVATARS = 3

    // Builds a model whose avatars are the first MAX_AVATARS URLs, each with border style 1. A
    // null or empty list gives a model with no avatars, and five URLs give three avatars.
    fun usingAvatarsWithWhiteBorders(avatars: List<String>?): NavigationButtonModel
    {
      val model = NavigationButtonModel()

      avatars?.takeIf { it.isNotEmpty() }?.take(MAX_AVATARS)?.forEach {
        // border style 1: white border
        model.addAvatar(it, 1)
      }

      return model
    }
  }
}
