/*
 * Holds what a dynamic title header displays: title and context text, image and avatar URLs, left
 * and right icon resources, a play-icon flag, top and bottom badges, and a weak link to the owning
 * fragment. Every builder-style setter returns the model itself through `also`, so calls can be
 * chained. `newInstance` starts such a chain by storing the fragment and picking the left icon
 * from that fragment's navigation state. The `has*` properties turn each field into a yes/no
 * answer (non-blank text, non-null badge, non-zero resource id), and the two click handlers supply
 * the default button behaviour.
 */
package com.syrino.android.ui.components.headers

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo_base.BaseComponentModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.fragments.MBFragment
import org.apache.commons.lang3.StringUtils
import java.lang.ref.WeakReference

@StabilityInferred(parameters = 0)
class DynamicTitleHeaderModel : BaseComponentModel<DynamicTitleHeaderModel>() {

  @set:JvmName("assignBottomBadge") // Java's setBottomBadge is the builder withBottomBadge
  var bottomBadge: BadgeModel? = null

  @set:JvmName("assignTopBadge") // Java's setTopBadge is the builder withTopBadge
  var topBadge: BadgeModel? = null

  /**
   * Only the two `setTitle` overloads can change this; a blank title makes `hasTitle` false.
   */
  var title: MNString = MNString.EMPTY
      private set

  /**
   * Stores the path produced by `setImageUrl`, not the raw URL that was passed in.
   */
  var imageUrl: String = String.empty()
    private set

  @set:JvmName("assignAvatarUrl") // Java's setAvatarUrl is the builder withAvatarUrl
  var avatarUrl: String = String.empty()
    set(value) {
      field = value
    }

  /**
   * A display string, unrelated to the Android `Context` that `setImageUrl` takes.
   */
  var context: MNString = MNString.EMPTY

  /**
   * Zero means no icon; `hasLeftIcon` and `hasRightIcon` compare against zero.
   */
  @DrawableRes
  var leftIconResId = 0

  private var playIcon = false

  @DrawableRes
  var rightIconResId = 0

  /**
   * A weak reference does not keep the fragment reachable, so `fragment` can become null and
   * `hasFragment` false once the fragment is collected.
   */
  private var fragmentRef: WeakReference<MBFragment>? = null

  @get:JvmName("hasAvatarUrl")
  val hasAvatarUrl get() = !StringUtils.isBlank(avatarUrl)
  @get:JvmName("hasBottomBadge")
  val hasBottomBadge get() = bottomBadge != null
  @get:JvmName("hasContext")
  val hasContext get() = context.isNotBlank()
  @get:JvmName("hasFragment")
  val hasFragment get() = fragmentRef?.get() != null
  @get:JvmName("hasImageUrl")
  val hasImageUrl get() = !StringUtils.isBlank(imageUrl)
  @get:JvmName("hasLeftIcon")
  val hasLeftIcon get() = leftIconResId != 0
  @get:JvmName("hasPlayIcon")
  val hasPlayIcon get() = playIcon
  @get:JvmName("hasRightIcon")
  val hasRightIcon get() = rightIconResId != 0
  @get:JvmName("hasTitle")
  val hasTitle get() = title.isNotBlank()
  @get:JvmName("hasTopBadge")
  val hasTopBadge get() = topBadge != null

  val fragment get() = fragmentRef?.get()

  companion object {
    @JvmStatic
    fun newInstance(fragment: MBFragment): DynamicTitleHeaderModel {
      return DynamicTitleHeaderModel().setFragment(fragment).apply {
        // The order of the branches matters: a fragment with a drawer button gets the menu icon
        // even if it is also popup navigation. A popup fragment gets the down chevron only when
        // the dialog has no backstack and shows this fragment; otherwise, for example a popup with
        // a backstack, it gets the back arrow.
        leftIconResId = when {
          fragment.hasDrawerButton() -> R.drawable.menu_show_24
          fragment.isPopupNavigation() &&
              !FullScreenContainerDialog.hasBackstack() &&
              FullScreenContainerDialog.isCurrentFragment(fragment) -> R.drawable.chevron_down_24
          else -> R.drawable.arrow_back_24
        }
      }
    }
  }

  fun setContext(context: String) = also {
    this.context = MNString.fromString(context)
  }

  /**
   * Uses the full screen width and the header image height resolved from resources, and keeps
   * whatever path `ImgUtil.generateImagePath` builds for that size.
   */
  fun setImageUrl(context: Context, url: String) = also {
    val width = Config.getScreenWidth()
    val height = context.resolveDimen(R.dimen.component_dynamic_header_image_height)

    this.imageUrl = ImgUtil.generateImagePath(url, width, height)
  }

  fun setTitle(string: String) = also {
    this.title = MNString.fromString(string)
  }

  fun setTitle(@StringRes stringId: Int) = also {
    this.title = MNString.fromStringRes(stringId)
  }

  /**
   * Renamed so that Java callers see `setAvatarUrl` returning the model, which keeps Java call
   * chains working.
   */
  @JvmName("setAvatarUrl")
  fun withAvatarUrl(url: String) = also {
    avatarUrl = url
  }

  @JvmName("setBottomBadge")
  fun withBottomBadge(badge: BadgeModel?) = also {
    bottomBadge = badge
  }

  @JvmName("setTopBadge")
  fun withTopBadge(badge: BadgeModel?) = also {
    topBadge = badge
  }

  fun setFragment(fragment: MBFragment) = also {
    this.fragmentRef = WeakReference(fragment)
  }

  /** Default left button action: go back. */
  fun consumeLeftButtonClick(component: DynamicTitleHeaderComponent) {
    FragmentNavigator.handleBackPressed()
  }

  /** Default right button action: none, until the component is given a listener. */
  fun consumeRightButtonClickAction(component: DynamicTitleHeaderComponent) {}

  /**
   * Sets the private flag that `hasPlayIcon` reports.
   */
  fun showPlayIcon(show: Boolean) = also {
    playIcon = show
  }
}
