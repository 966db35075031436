/*
 * Lays out a link row's title between the left and right edge views. When a subtitle exists, it is
 * placed either after the title or below it, depending on the model's subtitle alignment.
 */
package app.ui.callbacks2


import com.syrino.android.R
import com.syrino.android.extensions.matchHeight
import androidx.constraintlayout.widget.ConstraintSet
import com.syrino.android.ui.components.LinkComponent

class LinkLayoutConstraints(
  val linkComponent: LinkComponent
) : (ConstraintSet) -> Unit {
  override fun invoke(constraintSet: ConstraintSet) {
    constraintSet.apply {
      matchHeight(R.id.title_text, 0)
      connect(
        R.id.title_text, ConstraintSet.LEFT, R.id.left_edge, ConstraintSet.LEFT
      )
      connect(
        R.id.title_text, ConstraintSet.RIGHT, R.id.right_edge, ConstraintSet.RIGHT
      )
      if (linkComponent.model.hasSubtitle()) {
        // With alignment 1 the subtitle sits on the title's right: the title loses its right-edge
        // anchor, and the subtitle starts 4dp after the title and 2dp below the parent top.
        if (linkComponent.model.subtitleAlignment == 1) {
          clear(R.id.title_text, ConstraintSet.RIGHT)
          connect(
            R.id.subtitle_text,
            ConstraintSet.LEFT,
            R.id.title_text,
            ConstraintSet.RIGHT,
            linkComponent.resolveDimen(R.dimen.pixel_4dp)
          )
          connect(
            R.id.subtitle_text,
            ConstraintSet.TOP,
            ConstraintSet.PARENT_ID,
            ConstraintSet.TOP,
            linkComponent.resolveDimen(R.dimen.pixel_2dp)
          )
        } else {
          // Any other alignment stacks the subtitle under the title, left-aligned with it. The
          // title's bottom constraint is cleared so that the subtitle's top can attach to the
          // title's bottom.
          connect(
            R.id.title_text, ConstraintSet.RIGHT, R.id.right_edge, ConstraintSet.RIGHT
          )
          clear(R.id.title_text, ConstraintSet.BOTTOM)
          connect(
            R.id.subtitle_text, ConstraintSet.LEFT, R.id.title_text, ConstraintSet.LEFT
          )
          connect(
            R.id.subtitle_text, ConstraintSet.TOP, R.id.title_text, ConstraintSet.BOTTOM
          )
        }
      }
    }
  }
}
