/*
 * Consumer with two jobs, selected by constructor. Mode 0 shows a visibility coach mark over a
 * story card. Mode 1 opens the members directory from an about fragment when a follow was tapped.
 * Both constructors store their boolean in flag and their component or fragment as target, and
 * acceptThrows casts these back according to mode.
 */
package app.listeners3


import com.syrino.android.R
import com.syrino.android.extensions.gone
import androidx.lifecycle.lifecycleScope
import app.about.actions.MembersDirectoryNavigation
import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.SpacePrivacy
import com.syrino.android.features.feed.cards.post.StoryComponent
import com.syrino.android.features.feed.cards.post.StoryModel
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.LinkModel
import com.syrino.android.ui.fragments.BaseAboutFragment
import com.syrino.android.ui.overlays.tips.TipTarget
import com.syrino.android.ui.overlays.tips.TipWithButton
import java.io.Serializable
import kotlinx.coroutines.launch

class VisibilityTipConsumer private constructor(
  val mode: Int,
  val flag: Boolean,
  val target: SubscriptionHandler
) : MNConsumer<Any?>, Serializable {
  public constructor(target: StoryComponent, isReplyTarget: Boolean) : this(0, isReplyTarget, target)

  public constructor(tappedFollow: Boolean, target: BaseAboutFragment<*>) : this(1, tappedFollow, target)

  public override fun acceptThrows(`object`: Any?) {
    when (mode) {
      0 -> {
        val target = target as StoryComponent
        val isReplyTarget = flag
        val model = `object` as StoryModel
        // The template is filled with the owning space's name, its privacy as user-facing text,
        // and the current network's silo name for that space's type.
        val tipMessage = MNString.fromStringRes(
            R.string.feed_card_visibility_coachmark_template,
            target.owningSpaceTag.name,
            SpacePrivacy.toUserFacingString(target.owningSpaceTag.privacy),
            Network.current().getSiloName(target.owningSpaceTag.toSpaceType()))
        val coachMark = TipWithButton.create(tipMessage, TipTarget.fromView(target.rootView))
        coachMark.show()

        // Only non-reply cards record in shared preferences that the tip was shown. The card's
        // coach mark view is hidden in both cases.
        if (!isReplyTarget)
          SharedPrefUtil.putBoolean("pref_showed_visibility_context_tooltip", true)
        target.b.coachmark.gone()
      }

      else -> {
        val tappedFollow = flag
        val target = target as BaseAboutFragment<*>
        val it = `object` as LinkModel
        if (tappedFollow)
          // Navigation runs in a coroutine on the fragment's lifecycle scope, so it is cancelled
          // if that lifecycle is destroyed first.
          target.lifecycleScope.launch { MembersDirectoryNavigation(target) }

      }
    }
  }

  public override fun accept(`object`: Any?) {
    when (mode) {
      0 -> ConsumerDispatch.dispatch(this, `object`)

      else -> ConsumerDispatch.dispatch(this, `object`)
    }
  }
}
