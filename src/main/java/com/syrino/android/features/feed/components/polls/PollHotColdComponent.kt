/*
 * Renders a hot-cold poll either as a result chart, once the user has an answer, or as a touchable
 * horizontal color gradient. Every layout change goes through one lazily cloned ConstraintSet, so
 * visibility and bias edits build up in it and reach the root only through applyTo. In gradient
 * mode, a touch listener built from this component and the gradient view feeds
 * updateBalloonPosition. That method tints the balloon using the same stops that paint the
 * gradient.
 */
package com.syrino.android.features.feed.components.polls

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Point
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.view.View
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.contexts.colorFor
import com.syrino.android.contexts.dimenFor
import com.syrino.android.data.models.User
import com.syrino.android.databinding.ComponentPollHotColdBinding
import com.syrino.android.extensions.PLACEHOLDER_COLOR
import com.syrino.android.extensions.toggleShowGone
import com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.utils.ViewHelper
import app.listeners2.ListenerAdapter
import app.polls.binding.PollHotColdTouchListener

class PollHotColdComponent(model: PollHotColdModel)
  : BasePollComponent<PollHotColdComponent, PollHotColdModel>(model) {
  val binding: ComponentPollHotColdBinding by AutoComponentViewBinding(this) {
    ComponentPollHotColdBinding.bind(rootView)
  }

  var voteListener: MNBiConsumer<in PollHotColdComponent, in ChoiceBodyData>? = null
  var hasVoted = false

  var animationStartTime: Long = 0
  var touchBounds = Rect()
  /**
   * The root layout is cloned on first access, so this must not be read before the view is bound;
   * later edits build on the previous state, not on the XML.
   */
  private val constraintSetHolder = lazy {
    ConstraintSet().apply {
      clone(rootView as ConstraintLayout)
    }
  }
  val constraintSet: ConstraintSet
    get() = constraintSetHolder.value

  companion object {
    const val DISCRETE_POINT_COUNT = 10
    const val MAXIMUM_VALUE = 9

    @JvmStatic
    fun getColorFromGradient(context: Context, fraction: Float): Int {
      var color = PLACEHOLDER_COLOR()
      val clampValue = fraction.coerceIn(0f, MAXIMUM_VALUE.toFloat()) / MAXIMUM_VALUE
      for (i in 1..hotColdStops.size) {
        if (clampValue <= hotColdStops[i]) {
          val min = hotColdStops[i - 1]
          val factor = (clampValue - min) / (hotColdStops[i] - min)
          val colStart = ContextCompat.getColor(context, hotColdColors[i - 1])
          val colEnd = ContextCompat.getColor(context, hotColdColors[i])
          color = ViewHelper.blendColors(colStart, colEnd, factor)
          break
        }
      }
      return color
    }

    @JvmStatic
    fun getHotColdGradient(context: Context, width: Int): LinearGradient = LinearGradient(0f, 0f,
      width.toFloat(), 0f,
      hotColdColors.map { ContextCompat.getColor(context, it) }.toIntArray(),
      hotColdStops,
      Shader.TileMode.REPEAT)

    /**
     * Paired index by index with hotColdStops, which ascend from 0 to 1; the blend lookup and
     * LinearGradient both need the two arrays to be the same length.
     */
    @ColorRes
    private val hotColdColors = intArrayOf(
        R.color.hotcold_color_1,
        R.color.hotcold_color_2,
        R.color.hotcold_color_3,
        R.color.hotcold_color_4,
        R.color.hotcold_color_5,
        R.color.hotcold_color_6,
        R.color.hotcold_color_7)

    private val hotColdStops = floatArrayOf(
        0.0f,
        0.25f,
        0.45f,
        0.5f,
        0.55f,
        0.75f,
        1.0f)

  }

  /**
   * Switches between chart mode (chart, marker line, avatar) and the no-vote gradient, recording
   * all four visibilities before applying the set once.
   */
  private fun updateMarkerVisibility(shouldShowMarker: Boolean) {
    binding.chartView.toggleShowGone(shouldShowMarker, constraintSet)
    binding.markerLine.toggleShowGone(shouldShowMarker, constraintSet)
    binding.markerAvatar.toggleShowGone(shouldShowMarker, constraintSet)
    // the no-vote view is shown only while the marker is hidden
    binding.noVoteView.toggleShowGone(!shouldShowMarker, constraintSet)

    constraintSet.applyTo(binding.root)
  }

  fun updateBalloonPosition(touchX: Float) {
    // Turns the touch into a 0..1 fraction of the gradient width. For example, x = 150 on a 300 px
    // view gives 0.5, which is colored as 4.5 on the value scale and also used as the horizontal
    // bias.
    val touchRatio = (touchX / binding.noVoteView.width).coerceIn(0f, 1f)
    val balloonPositionView = binding.balloonImageview

    balloonPositionView.toggleShowGone(true, constraintSet)
    balloonPositionView.setColorFilter(getColorFromGradient(balloonPositionView.context,
      touchRatio * MAXIMUM_VALUE))
    constraintSet.setHorizontalBias(R.id.balloon_position_view, touchRatio)

    constraintSet.applyTo(binding.root)
  }

  override fun getLayoutResource() = R.layout.component_poll_hot_cold

  override fun onInitializeLayout(view: View) {
    val balloon = binding.balloonImageview
    balloon.elevation = dimenFor(R.dimen.pixel_3dp).toFloat()
    // hotcold_color_4 sits at the 0.5 stop, so the balloon starts at the middle of the scale.
    balloon.setColorFilter(colorFor(R.color.hotcold_color_4))
  }

  override fun onRenderLayout() {
  }

  override fun onPopulateView() {
    binding.negativeTextview.setTextColor(model.foregroundColor)
    binding.positiveTextview.setTextColor(model.foregroundColor)

    if (model.shouldShowDetail()) {
      updateMarkerVisibility(true)

      // Each choice becomes a point with its value on x and its vote tally on y.
      val points = model.choicesList.map { choiceData ->
        Point(choiceData.value, choiceData.tally)
      }

      binding.chartView.apply {
        initialize(points, model.userChoiceValue, model.maxValue)
        setMarkerRenderEventListener(ListenerAdapter(this@PollHotColdComponent))
      }

      binding.markerAvatar.load(User.current().avatarUrl)
    } else {
      updateMarkerVisibility(false)

      binding.chartView.setMarkerRenderEventListener(null)

      binding.noVoteView.apply {
        // The shader factory's resize gets the drawable's current size, so the gradient is rebuilt
        // to span the view's actual width.
        background = PaintDrawable().apply {
          shape = RectShape()
          setShaderFactory(object : ShapeDrawable.ShaderFactory() {
            override fun resize(width: Int, height: Int) = getHotColdGradient(viewContext, width)
          })
        }
        setOnTouchListener(PollHotColdTouchListener(this@PollHotColdComponent, this))
      }
    }
  }

  fun setOnVoteListener(voteListener: MNBiConsumer<in PollHotColdComponent, in ChoiceBodyData>): PollHotColdComponent {
    this.voteListener = voteListener
    return this
  }
}
