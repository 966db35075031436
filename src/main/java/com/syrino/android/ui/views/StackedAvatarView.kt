/*
 * Shows up to six circular avatars, built from URLs, bitmaps or drawable resources, overlapped in
 * a row, in a column or in a cluster of up to three circles, with a "+N" bubble over the last one
 * shown. addAvatar wraps each item in an AsyncCircularImageView, applies its border, starts its
 * image and stores both in avatarSlots in insertion order. addAvatar and the setters of size,
 * spacing, layout, maxItemCount, mirrorLayout and originalAvatarCount all call relayout, which
 * rebuilds a ConstraintSet from the current slots and settings. setAvatars and setAvatarUrls raise
 * batchUpdating so the loop skips the per-item relayouts and runs one at the end. In circular mode
 * onMeasure forces a square box of the chosen size.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.Dimension
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.IntDef
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.models.avatar.AvatarBitmapItem
import com.syrino.android.data.models.avatar.AvatarDrawableResItem
import com.syrino.android.data.models.avatar.AvatarItem
import com.syrino.android.data.models.avatar.AvatarUrlItem
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.resolveColor
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.extensions.resolveString
import com.syrino.android.extensions.visible
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

class StackedAvatarView
@JvmOverloads
constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr)
{
  companion object
  {
    // Caps both how many slots addAvatar will store and how many the row and column layouts can
    // show.
    private const val DEFAULT_MAX_ITEMS = 6
    // The count bubble is only considered once at least three slots exist.
    private const val MINIMUM_ITEMS_FOR_OVERLAY = 3
    private const val FIRST_CIRCLE_INDEX = 0
    private const val SECOND_CIRCLE_INDEX = 1
    private const val THIRD_CIRCLE_INDEX = 2

    // Multiplied by the unbordered avatar size to give the offset between consecutive avatars'
    // leading edges; for example 0.50 of a 64dp avatar gives 32dp, so each avatar covers half of
    // the one before it.
    private const val TIGHT_SPACING_FRACTION = 0.25
    private const val MEDIUM_SPACING_FRACTION = 0.50
    private const val LOOSE_SPACING_FRACTION = 0.75

    // Reduced circle sizes that getAvatarSize uses in circular layout when more than one avatar is
    // displayed.
    @DimenRes internal const val TINY_CIRCLE_AVATAR_SIZE_RES = R.dimen.pixel_13dp

    @DimenRes internal const val SMALL_CIRCLE_AVATAR_SIZE_RES = R.dimen.pixel_24dp

    @DimenRes internal const val MEDIUM_CIRCLE_AVATAR_SIZE_RES = R.dimen.pixel_40dp

    @DimenRes internal const val LARGE_CIRCLE_AVATAR_SIZE_RES = R.dimen.pixel_64dp

    @DimenRes internal const val HUGE_CIRCLE_AVATAR_SIZE_RES = R.dimen.pixel_96dp

    @DimenRes internal const val EXTRA_TINY_CIRCLE_AVATAR_SIZE_RES = R.dimen.pixel_10dp

    @DimenRes internal const val EXTRA_SMALL_CIRCLE_AVATAR_SIZE_RES = R.dimen.pixel_19dp

    // Text sizes for the count bubble, picked in relayout from the current size.
    @DimenRes internal const val EXTRA_SMALL_TEXT_SIZE_RES = R.dimen.pixel_12dp
    @DimenRes internal const val SMALL_TEXT_SIZE_RES = R.dimen.pixel_14dp
    @DimenRes internal const val MEDIUM_TEXT_SIZE_RES = R.dimen.pixel_16dp
    @DimenRes internal const val HUGE_TEXT_SIZE_RES = R.dimen.pixel_20dp

    // Border ring width; also added on both sides of WHITE-bordered avatars in row and column
    // layouts, and used as the bubble's inset.
    @DimenRes internal const val BORDER_WIDTH_RES = R.dimen.pixel_2dp
    @DimenRes internal const val BORDER_WIDTH_THIN_RES = R.dimen.pixel_1dp
    @ColorRes internal const val BORDER_COLOR_GREY_1_RES = R.color.grey_1
    @ColorRes internal const val BORDER_COLOR_GREY_3_RES = R.color.grey_3
    @ColorRes internal const val BORDER_COLOR_WHITE_RES = R.color.white

    // Circular layout places at most three avatars, whatever maxItemCount says.
    private const val MAX_ITEMS_CIRCLE = 3
    private const val NO_OVERLAY_COUNT = 0
    // Written to originalAvatarCount by removeAdditionalOverlayCount; any count of zero or less
    // hides the bubble.
    private const val DEFAULT_PADDED_AVATAR_COUNT = 0
  }

  @Retention(AnnotationRetention.SOURCE)
  @IntDef(
      Layout.HORIZONTAL,
      Layout.VERTICAL,
      Layout.CIRCULAR
  )
  annotation class Layout
  {
    companion object
    {
      const val HORIZONTAL = 0
      const val VERTICAL = 1
      const val CIRCULAR = 2
    }
  }

  // Index in avatarSlots matches the index passed to getAvatarId, so the view id and the slot
  // position stay in step.
  private class AvatarSlot(val avatar: AvatarItem, val view: AsyncCircularImageView)

  @Retention(AnnotationRetention.SOURCE)
  @IntDef(
      Spacing.TIGHT,
      Spacing.MEDIUM,
      Spacing.LOOSE
  )
  annotation class Spacing
  {
    companion object
    {
      const val TIGHT = 0
      const val MEDIUM = 1
      const val LOOSE = 2
    }
  }

  @Retention(AnnotationRetention.SOURCE)
  @IntDef(
      Size.EXTRA_TINY,
      Size.TINY,
      Size.EXTRA_SMALL,
      Size.SMALL,
      Size.MEDIUM,
      Size.NAVIGATION_PROFILE,
      Size.LARGE,
      Size.HUGE
  )
  // These values are dimension resource ids, not pixels, and resolveDimen turns them into pixels;
  // the circle constants above reuse some of the same resources.
  annotation class Size
  {
    companion object
    {
      @DimenRes internal const val EXTRA_TINY = R.dimen.pixel_16dp

      @DimenRes internal const val TINY = R.dimen.pixel_24dp

      @DimenRes internal const val EXTRA_SMALL = R.dimen.pixel_32dp

      @DimenRes internal const val SMALL = R.dimen.pixel_40dp

      @DimenRes internal const val MEDIUM = R.dimen.pixel_64dp

      @DimenRes internal const val NAVIGATION_PROFILE = R.dimen.pixel_50dp

      @DimenRes internal const val LARGE = R.dimen.pixel_96dp

      @DimenRes internal const val HUGE = R.dimen.pixel_128dp
    }
  }

  @Retention(AnnotationRetention.SOURCE)
  @IntDef(
      BorderStyle.NONE,
      BorderStyle.WHITE,
      BorderStyle.GREY_1,
      BorderStyle.GREY_3,
      BorderStyle.GREY_3_THIN
  )
  // Applied once, in addAvatar; each non-NONE style turns on the border overlay with its own
  // colour and width.
  annotation class BorderStyle
  {
  companion object
  {
    const val NONE = 0
    const val WHITE = 1
    const val GREY_1 = 2
    const val GREY_3 = 3
    const val GREY_3_THIN = 4

  }
  }

  // Never grows past six entries, because addAvatar rejects any avatar beyond that.
  private val avatarSlots = ArrayList<AvatarSlot>(DEFAULT_MAX_ITEMS)

  // The JvmName keeps this setter from clashing on the JVM with the explicit setSize function
  // further down.
  @DimenRes
  @set:JvmName("assignSize")
  var size: Int = Size.MEDIUM
      set(value)
      {
        field = value

        relayout()
      }

  @Spacing
  @set:JvmName("assignSpacing")
  var spacing: Int = Spacing.MEDIUM
      set(value)
      {
        field = value

        relayout()
      }

  @Layout
  @set:JvmName("assignLayout")
  var layout: Int = Layout.HORIZONTAL
      set(value)
      {
        field = value

        relayout()
      }

  // Only affects row and column layouts, and values above six behave as six.
  var maxItemCount: Int = DEFAULT_MAX_ITEMS
      set(value)
      {
        field = value

        relayout()
      }

  // For example, maxItemCount 10 in HORIZONTAL gives 6, and any maxItemCount in CIRCULAR gives 3.
  private val effectiveMaxCount: Int
      get() = if (layout == Layout.CIRCULAR)
      {
        MAX_ITEMS_CIRCLE
      }
      else
      {
        maxItemCount.coerceAtMost(DEFAULT_MAX_ITEMS)
      }

  // Only read by the circular branch of relayout.
  var mirrorLayout: Boolean = false
      set(value)
      {
        field = value

        relayout()
      }

  // Total number of people the stack stands for; the bubble shows this minus the displayed count,
  // e.g. 10 with 6 displayed gives "+4".
  var originalAvatarCount: Int = 0
      set(value)
      {
        field = value

        relayout()
      }

  // While true, relayout returns at once; set and cleared by the batch setters around their add
  // loops.
  private var batchUpdating = false

  private val countOverlay: CustomTextView

  // The bubble is created once, before any avatar, and only hidden or shown afterwards;
  // clearAvatars removes slot views only, so it survives. Its fixed id lets relayout constrain it
  // by id.
  init
  {
    countOverlay = CustomTextView(context)
    countOverlay.setTextAppearance(R.style.TextStyle4_White_Bold_Center)
    countOverlay.id = R.id.stacked_avatar_count_overlay
    countOverlay.setBackgroundResource(R.drawable.circle_no_border)
    ColorPainter.paintBackground(countOverlay, R.color.black_alpha50)
    this.addView(countOverlay)
    countOverlay.gone()
  }

  // Derived from the unbordered avatar size, e.g. TIGHT with a 40dp avatar gives 10dp; values
  // other than TIGHT or LOOSE fall back to MEDIUM.
  @get:Dimension
  private val itemSpacing: Int
      get()
      {
        var fraction = spacing
        val factor: Double = when (fraction)
        {
          Spacing.TIGHT -> TIGHT_SPACING_FRACTION
          Spacing.LOOSE -> LOOSE_SPACING_FRACTION
          else -> MEDIUM_SPACING_FRACTION
        }

        return (getAvatarSize(false) * factor).toInt()
      }

  // Equals the smaller of the slot count and effectiveMaxCount; zero when there are no slots.
  private val displayedItemsCount: Int
    get() = lastDisplayedItemPosition + 1

  private val lastDisplayedItemPosition: Int
    get() = avatarSlots.size.coerceAtMost(effectiveMaxCount) - 1

  fun addAvatar(avatarUrl: String, @BorderStyle borderStyle: Int = BorderStyle.NONE)
  {
    addAvatar(AvatarUrlItem(avatarUrl, borderStyle))
  }

  fun addAvatar(avatarBitmap: Bitmap, @BorderStyle borderStyle: Int = BorderStyle.NONE)
  {
    addAvatar(AvatarBitmapItem(avatarBitmap, borderStyle))
  }

  fun addAvatar(@DrawableRes avatarDrawableRes: Int, tint: MNColor = MNColor.EMPTY, @BorderStyle borderStyle: Int = BorderStyle.NONE)
  {
    addAvatar(AvatarDrawableResItem(avatarDrawableRes, tint, borderStyle))
  }

  // Once six slots are stored, further avatars are dropped silently. The view id is taken from the
  // slot count before adding, so the first avatar gets stacked_avatar_1.
  fun addAvatar(avatar: AvatarItem)
  {
    if (avatarSlots.size >= DEFAULT_MAX_ITEMS)
    {
      return
    }

    val avatarView = AsyncCircularImageView(context)
    avatarView.id = getAvatarId(avatarSlots.size)
    avatarSlots.add(AvatarSlot(avatar, avatarView))

    when (avatar.borderStyle)
    {
      BorderStyle.WHITE ->
      {
        avatarView.setBorderWidth(resolveDimen(BORDER_WIDTH_RES))
        avatarView.setBorderColor(resolveColor(BORDER_COLOR_WHITE_RES))
        avatarView.setBorderOverlay(true)
      }

      BorderStyle.GREY_1 ->
      {
        avatarView.setBorderWidth(resolveDimen(BORDER_WIDTH_RES))
        avatarView.setBorderColor(resolveColor(BORDER_COLOR_GREY_1_RES))
        avatarView.setBorderOverlay(true)
      }

      BorderStyle.GREY_3 ->
      {
        avatarView.setBorderWidth(resolveDimen(BORDER_WIDTH_RES))
        avatarView.setBorderColor(resolveColor(BORDER_COLOR_GREY_3_RES))
        avatarView.setBorderOverlay(true)
      }

      BorderStyle.GREY_3_THIN ->
      {
        avatarView.setBorderWidth(resolveDimen(BORDER_WIDTH_THIN_RES))
        avatarView.setBorderColor(resolveColor(BORDER_COLOR_GREY_3_RES))
        avatarView.setBorderOverlay(true)
      }

      else -> avatarView.setBorderOverlay(false)
    }

    // The view joins the hierarchy even if the item is invalid, so an invalid item still takes a
    // slot and a position, just without an image.
    this.addView(avatarView)

    if (avatar.isValid)
    {
      if (avatar is AvatarBitmapItem)
      {
        avatarView.setImageBitmap(avatar.avatarBitmap)
      }
      else if (avatar is AvatarDrawableResItem)
      {
        avatarView.setImageResource(avatar.avatarDrawableRes)

        if (avatar.hasTintColor)
        {
          ColorPainter.paintColor(avatarView, avatar.tintColor)
        }
      }
      else if (avatar is AvatarUrlItem)
      {
        avatarView.load(avatar.avatarUrl)
      }
    }

    // Returns at once during batch updates; the batch setter then does one relayout.
    relayout()
  }

  // Does not call relayout or reset originalAvatarCount; setAvatars and setAvatarUrls relayout
  // after refilling.
  fun clearAvatars()
  {
    for (slot in avatarSlots)
    {
      this.removeView(slot.view)
    }

    avatarSlots.clear()
  }

  // In circular layout a single avatar fills the box; with two or three avatars the size steps
  // down, e.g. LARGE (96dp) becomes 64dp, while MEDIUM and NAVIGATION_PROFILE fall to the else
  // branch and become 40dp. withBorder is ignored there. In row and column layouts a bordered 64dp
  // avatar measures 64 + 2 × 2 = 68dp.
  @Dimension
  fun getAvatarSize(withBorder: Boolean): Int
  {
    return if (layout == Layout.CIRCULAR)
    {
      if (displayedItemsCount == 1)
      {
        resolveDimen(size)
      }
      else
      {
        when (size)
        {
          Size.HUGE -> resolveDimen(Size.LARGE)

          Size.LARGE -> resolveDimen(Size.MEDIUM)

          Size.SMALL -> resolveDimen(SMALL_CIRCLE_AVATAR_SIZE_RES)

          Size.EXTRA_SMALL -> resolveDimen(EXTRA_SMALL_CIRCLE_AVATAR_SIZE_RES)

          Size.TINY -> resolveDimen(TINY_CIRCLE_AVATAR_SIZE_RES)

          Size.EXTRA_TINY -> resolveDimen(EXTRA_TINY_CIRCLE_AVATAR_SIZE_RES)

          else -> resolveDimen(Size.SMALL)
        }
      }
    }
    else
    {
      if (withBorder)
      {
        resolveDimen(size) + resolveDimen(BORDER_WIDTH_RES) * 2
      }
      else
      {
        resolveDimen(size)
      }
    }
  }

  // Index 5 and any other unmatched value, including -1, map to stacked_avatar_6; relayout asks
  // for index -1 for the first slot but never uses the result there.
  @IdRes
  fun getAvatarId(index: Int): Int = when (index)
  {
    FIRST_CIRCLE_INDEX -> R.id.stacked_avatar_1

    SECOND_CIRCLE_INDEX -> R.id.stacked_avatar_2

    THIRD_CIRCLE_INDEX -> R.id.stacked_avatar_3

    3 -> R.id.stacked_avatar_4

    4 -> R.id.stacked_avatar_5

    else -> R.id.stacked_avatar_6
  }

  fun relayout()
  {
    // Don't relayout after adding every avatar if we're updating in a loop
    if (batchUpdating)
    {
      return
    }

    // A fresh set each time, so constraints from an earlier layout or size do not carry over.
    val set = ConstraintSet()

    avatarSlots.forEachIndexed { index, slot ->
      if (index > effectiveMaxCount - 1)
      {
        slot.view.gone()

        return@forEachIndexed
      }

      // Only WHITE-bordered avatars are enlarged by the border width in row and column layouts.
      val avatarDimen = getAvatarSize(slot.avatar.borderStyle == BorderStyle.WHITE)
      val viewId = slot.view.id
      val lastViewId = getAvatarId(index - 1)

      set.constrainWidth(viewId, avatarDimen)
      set.constrainHeight(viewId, avatarDimen)

      when (layout)
      {
        Layout.HORIZONTAL ->
        {
          if (index != 0)
          {
            // Ties this avatar's left edge to the previous avatar's left edge plus itemSpacing;
            // the first avatar has no horizontal constraint and stays at the start.
            set.connect(viewId, ConstraintSet.LEFT, lastViewId, ConstraintSet.LEFT, itemSpacing)
          }

          set.centerVertically(viewId, ConstraintSet.PARENT_ID)
        }

        Layout.VERTICAL ->
        {
          if (index != 0)
          {
            set.connect(viewId, ConstraintSet.TOP, lastViewId, ConstraintSet.TOP, itemSpacing)
          }

          set.centerHorizontally(viewId, ConstraintSet.PARENT_ID)
        }

        // Index 0 stays top-left, or goes top-right when mirrored; index 1 goes to the right edge
        // unless mirrored, at the bottom when two are shown and centred vertically when three are;
        // index 2 goes to the bottom, left or right when mirrored.
        Layout.CIRCULAR ->
        {
          when (index)
          {
            FIRST_CIRCLE_INDEX -> if (mirrorLayout)
            {
              set.connect(viewId, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
            }

            SECOND_CIRCLE_INDEX -> if (displayedItemsCount == 2)
            {
              set.connect(viewId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

              if (!mirrorLayout)
              {
                set.connect(viewId, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
              }
            }
            else
            {
              set.centerVertically(viewId, ConstraintSet.PARENT_ID)

              if (!mirrorLayout)
              {
                set.connect(viewId, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
              }
            }

            THIRD_CIRCLE_INDEX ->
            {
              set.connect(viewId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
              if (mirrorLayout)
              {
                set.connect(viewId, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
              }
            }
          }
        }
      }
    }

    // The bubble is hidden in circular layout, with fewer than three slots, or when the total does
    // not exceed what is shown. For example 6 slots, originalAvatarCount 10, horizontal: it shows
    // "+4" over the sixth avatar.
    if (layout == Layout.CIRCULAR ||
        avatarSlots.size < MINIMUM_ITEMS_FOR_OVERLAY ||
        originalAvatarCount <= NO_OVERLAY_COUNT ||
        originalAvatarCount <= displayedItemsCount)
    {
      countOverlay.gone()
    }
    else
    {
      // LARGE and any other unmatched size use the small text size.
      when(size)
      {
        Size.HUGE -> countOverlay.setTextSizeRes(HUGE_TEXT_SIZE_RES)

        Size.EXTRA_SMALL -> countOverlay.setTextSizeRes(EXTRA_SMALL_TEXT_SIZE_RES)

        Size.MEDIUM -> countOverlay.setTextSizeRes(MEDIUM_TEXT_SIZE_RES)

        else -> countOverlay.setTextSizeRes(SMALL_TEXT_SIZE_RES)
      }

      countOverlay.text = resolveString(R.string.plus_count_template, originalAvatarCount - displayedItemsCount)

      val lastSlotIndex = lastDisplayedItemPosition
      val lastSlotId = avatarSlots[lastSlotIndex].view.id
      // With a white border the bubble is inset by the border width on all four sides, so it
      // covers the image but leaves the ring visible.
      val targetSlotCoverage = if (avatarSlots[lastSlotIndex].avatar.borderStyle == BorderStyle.WHITE) resolveDimen(BORDER_WIDTH_RES) else 0
      set.connect(R.id.stacked_avatar_count_overlay, ConstraintSet.TOP, lastSlotId, ConstraintSet.TOP, targetSlotCoverage)
      set.connect(R.id.stacked_avatar_count_overlay, ConstraintSet.RIGHT, lastSlotId, ConstraintSet.RIGHT, targetSlotCoverage)
      set.connect(R.id.stacked_avatar_count_overlay, ConstraintSet.BOTTOM, lastSlotId, ConstraintSet.BOTTOM, targetSlotCoverage)
      set.connect(R.id.stacked_avatar_count_overlay, ConstraintSet.LEFT, lastSlotId, ConstraintSet.LEFT, targetSlotCoverage)

      // Avatars are added after the bubble and would otherwise draw above it.
      countOverlay.bringToFront()
      countOverlay.visible()
    }

    setConstraintSet(set)
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int)
  {
    if (layout == Layout.CIRCULAR)
    {
      // The box is the full configured size, while getAvatarSize gives two or three avatars a
      // smaller size so they fit inside it, e.g. three 64dp circles in a 96dp box.
      val avatarSize = resolveDimen(size)
      super.onMeasure(
          MeasureSpec.makeMeasureSpec(
              avatarSize,
              MeasureSpec.EXACTLY
          ),
          MeasureSpec.makeMeasureSpec(
              avatarSize,
              MeasureSpec.EXACTLY
          )
      )
    }
    else
    {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
  }

  // Every URL gets the same border style, and URLs past the sixth are dropped by addAvatar.
  fun setAvatarUrls(avatars: List<String>, @BorderStyle borderStyle: Int = BorderStyle.NONE)
  {
    batchUpdating = true

    clearAvatars()

    for (avatarUrl in avatars)
    {
      addAvatar(avatarUrl, borderStyle)
    }

    batchUpdating = false

    relayout()
  }

  // Replaces all slots with one relayout at the end instead of one per item.
  fun setAvatars(avatars: List<AvatarItem>)
  {
    batchUpdating = true

    clearAvatars()

    for (avatar in avatars)
    {
      addAvatar(avatar)
    }

    batchUpdating = false

    relayout()
  }

  fun hasAvatars(): Boolean
  {
    return avatarSlots.isNotEmpty()
  }

  // Goes through the originalAvatarCount setter, so it relayouts and hides the bubble.
  fun removeAdditionalOverlayCount()
  {
    originalAvatarCount = DEFAULT_PADDED_AVATAR_COUNT
  }


  // Each of these routes through its property setter and so triggers relayout.
  fun setSize(@DimenRes size: Int) { this.size = size }

  fun setSpacing(spacing: Int) { this.spacing = spacing }

  fun setLayout(layout: Int) { this.layout = layout }
}
