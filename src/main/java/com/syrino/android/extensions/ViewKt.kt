/*
 * Extension helpers for Android views that adjust padding, margins, layout-param size, gravity,
 * weight, RelativeLayout rules and visibility, and resolve resources through the view's context.
 * Most setters change the existing LayoutParams object in place, and only those taking a
 * setLayoutParams flag assign it back to the view. Nullable-receiver variants return without
 * effect on a null view. Helpers that expect a specific LayoutParams subclass log through Timber
 * on a mismatch or skip silently instead of throwing. Resource-id variants treat 0 as "leave this
 * side unchanged".
 */
@file:JvmName("ViewKt")

package com.syrino.android.extensions

import android.annotation.SuppressLint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.Dimension
import androidx.annotation.DrawableRes
import androidx.annotation.FloatRange
import androidx.annotation.IdRes
import androidx.annotation.IntegerRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.Dimens
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.ui.utils.ViewHelper

import kotlin.jvm.JvmOverloads

import timber.log.Timber

/**
 * Only RelativeLayout params take rules, so any other params type logs the verb and target id and
 * returns. With setLayoutParams true, the params are assigned back to the view, which makes the
 * view request a new layout; otherwise the rule waits for the next layout pass.
 */
@SuppressLint("BinaryOperationInTimber")
@JvmOverloads
fun View.addRelativeLayoutRule(verb: Int, @IdRes targetViewId: Int, setLayoutParams: Boolean = false) {
    val params: RelativeLayout.LayoutParams = layoutParams as? RelativeLayout.LayoutParams
        ?: return Timber.d("Tried to apply rule $verb to id '${ViewHelper.viewIdToString(targetViewId)}' in view: ${ViewHelper.getViewMessage(this)}")

    params.addRule(verb, targetViewId)
    if (setLayoutParams) layoutParams = params
}

/**
 * Same as the targeted overload but adds a rule with no anchor, such as a parent-alignment verb.
 */
@SuppressLint("BinaryOperationInTimber")
@JvmOverloads
fun View.addRelativeLayoutRule(verb: Int, setLayoutParams: Boolean = false) {
    val params: RelativeLayout.LayoutParams = layoutParams as? RelativeLayout.LayoutParams
        ?: return Timber.d("Tried to apply rule $verb to view: ${ViewHelper.getViewMessage(this)}")

    params.addRule(verb)
    if (setLayoutParams) layoutParams = params
}

/**
 * Each null side keeps the view's current padding. For example, with padding 4,4,4,4,
 * alterPadding(top = 8) gives 4,8,4,4.
 */
fun View?.alterPadding(
    @Dimension left: Int? = null,
    @Dimension top: Int? = null,
    @Dimension right: Int? = null,
    @Dimension bottom: Int? = null
) {
    if (this == null) return
    val left = left ?: this.paddingLeft
    val top = top ?: this.paddingTop
    val right = right ?: this.paddingRight
    val bottom = bottom ?: this.paddingBottom
    this.setPadding(left, top, right, bottom)
}

/**
 * A null Dimens passes four nulls on, so the padding stays as it is.
 */
fun View?.alterPadding(padding: Dimens? = null) {
    this.alterPadding(
        left = padding?.left,
        top = padding?.top,
        right = padding?.right,
        bottom = padding?.bottom
    )
}

/**
 * A resource id of 0 stands for "unchanged" and is turned into null before resolving, because 0 is
 * never a valid resource id.
 */
fun View?.alterPaddingRes(
    @DimenRes left: Int = 0,
    @DimenRes top: Int = 0,
    @DimenRes right: Int = 0,
    @DimenRes bottom: Int = 0,
) {
    this ?: return
    this.alterPadding(
        left = if (left == 0) null else resolveDimen(left),
        top = if (top == 0) null else resolveDimen(top),
        right = if (right == 0) null else resolveDimen(right),
        bottom = if (bottom == 0) null else resolveDimen(bottom)
    )
}

/**
 * Each MNDimen is converted to pixels with the view's context, and a null side keeps its current
 * padding.
 */
fun View?.alterPadding(
    left: MNDimen? = null,
    top: MNDimen? = null,
    right: MNDimen? = null,
    bottom: MNDimen? = null
) {
    if (this == null) return
    val leftPadding = left?.get(context) ?: this.paddingLeft
    val topPadding = top?.get(context) ?: this.paddingTop
    val rightPadding = right?.get(context) ?: this.paddingRight
    val bottomPadding = bottom?.get(context) ?: this.paddingBottom
    this.setPadding(leftPadding, topPadding, rightPadding, bottomPadding)
}

/**
 * ORs the new gravity bits into the existing ones instead of replacing them. Only LinearLayout and
 * FrameLayout params have gravity; other types log. The params are not assigned back.
 */
fun View.appendLayoutParamsGravity(gravity: Int) {
    when (val layoutParams = this.layoutParams) {
        is LinearLayout.LayoutParams -> layoutParams.gravity = gravity or layoutParams.gravity
        is FrameLayout.LayoutParams -> layoutParams.gravity = gravity or layoutParams.gravity
        else -> Timber.d("Failed to set layout params gravity $gravity on ${ViewHelper.getViewMessage(this)}")
    }
}

/**
 * The rules array is indexed by verb, so removing every index clears all rules. Non-RelativeLayout
 * params are ignored.
 */
fun View.clearLayoutRules() {
    (this.layoutParams as? RelativeLayout.LayoutParams)?.let { params -> params.rules.indices.forEach { params.removeRule(it) } }
}

/**
 * Returns 0 for a null view or for params without margins.
 */
fun View?.getLeftMargin(): Int {
    if (this.isNull) return 0
    return (this!!.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0
}

fun View?.getRightMargin(): Int {
    if (this.isNull) return 0
    return (this!!.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0
}

/**
 * Returns 0 for a null view.
 */
fun View?.getTotalHorizontalPadding(): Int {
    if (this.isNull) return 0
    return this!!.paddingLeft + this.paddingRight
}

fun View?.getTotalVerticalPadding(): Int {
    if (this.isNull) return 0
    return this!!.paddingTop + this.paddingBottom
}

/**
 * INVISIBLE keeps the view's space in layout, unlike visible(false), which uses GONE.
 */
fun View.hidden(hidden: Boolean = true) {
    visibility = if (hidden) View.INVISIBLE else View.VISIBLE
}

/**
 * Non-RelativeLayout params log and return; setLayoutParams works as in addRelativeLayoutRule.
 */
@SuppressLint("BinaryOperationInTimber")
@JvmOverloads
fun View.removeRelativeLayoutRule(verb: Int, setLayoutParams: Boolean = false) {
    val params: RelativeLayout.LayoutParams = layoutParams as? RelativeLayout.LayoutParams
        ?: return Timber.d("Tried to remove rule $verb from view ${ViewHelper.getViewMessage(this)}")

    params.removeRule(verb)
    if (setLayoutParams) layoutParams = params
}

/**
 * The drawing rect is in the view's own scrolled coordinates. Extending its bottom asks scrolling
 * parents to reveal extra space below the view. For example, with scroll 0 and height 100, an
 * overscroll of 20 requests rows 0 to 120.
 */
fun View.requestOnScreen(@Dimension bottomOverscroll: Int = 0) {
    val rect = Rect()
    this.getDrawingRect(rect)
    rect.bottom += bottomOverscroll
    this.requestRectangleOnScreen(rect)
}

fun View.resolveString(@StringRes stringResId: Int): String {
    return context.resolveString(stringResId)
}

/**
 * On a null view nothing is posted. Otherwise the action runs on the view's message queue after
 * delay milliseconds.
 */
fun View?.safePost(action: () -> Unit, delay: Long = 0L) {
    if (this.isNotNull) this?.postDelayed({ action() }, delay)
}

/**
 * Replaces the gravity outright, unlike appendLayoutParamsGravity. Params that are not
 * LinearLayout or FrameLayout log.
 */
fun View.setLayoutParamsGravity(gravity: Int) {
    when (val layoutParams = this.layoutParams) {
        is LinearLayout.LayoutParams -> layoutParams.gravity = gravity
        is FrameLayout.LayoutParams -> layoutParams.gravity = gravity
        else -> Timber.d("Failed to set layout params gravity $gravity on ${ViewHelper.getViewMessage(this)}")
    }
}

/**
 * Does nothing when the view has no layout params yet.
 */
@JvmOverloads
fun View.setLayoutParamsHeight(@Dimension height: Int, setLayoutParams: Boolean = false) {
    layoutParams?.let {
        it.height = height
        if (setLayoutParams) layoutParams = it
    }
}

@JvmOverloads
fun View.setLayoutParamsHeightRes(@DimenRes heightRes: Int, setLayoutParams: Boolean = false) {
    setLayoutParamsHeight(resolveDimen(heightRes), setLayoutParams)
}

/**
 * Weight exists only on LinearLayout params; other types log their class name.
 */
@JvmOverloads
fun View.setLayoutParamsWeight(@FloatRange(from = 0.0, to = 1.0) weight: Float, setLayoutParams: Boolean = false) {
    layoutParams?.let {
        if (it is LinearLayout.LayoutParams) {
            it.weight = weight
            if (setLayoutParams) layoutParams = it
        } else {
            Timber.d("Can't set weight on ${it::class.java.name}")
        }
    }
}

@JvmOverloads
fun View.setLayoutParamsWidth(@Dimension width: Int, setLayoutParams: Boolean = false) {
    layoutParams?.let {
        it.width = width
        if (setLayoutParams) layoutParams = it
    }
}

/**
 * The dimension is resolved only when layout params exist.
 */
@JvmOverloads
fun View.setLayoutParamsWidthRes(@DimenRes widthRes: Int, setLayoutParams: Boolean = false) {
    layoutParams?.let {
        it.width = resolveDimen(widthRes)
        if (setLayoutParams) layoutParams = it
    }
}

/**
 * Returns silently on a null view or non-margin params. A null side keeps its current margin. The
 * params are changed in place and not assigned back.
 */
fun View?.setMargins(
    @Dimension left: Int? = null,
    @Dimension top: Int? = null,
    @Dimension right: Int? = null,
    @Dimension bottom: Int? = null
) {
    val params: ViewGroup.MarginLayoutParams = this?.layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.leftMargin = left ?: params.leftMargin
    params.topMargin = top ?: params.topMargin
    params.rightMargin = right ?: params.rightMargin
    params.bottomMargin = bottom ?: params.bottomMargin
}

/**
 * 0 means "leave this margin unchanged", as in alterPaddingRes.
 */
fun View?.setMarginsRes(
    @DimenRes left: Int = 0,
    @DimenRes top: Int = 0,
    @DimenRes right: Int = 0,
    @DimenRes bottom: Int = 0,
) {
    this ?: return
    this.setMargins(
        left = if (left == 0) null else resolveDimen(left),
        top = if (top == 0) null else resolveDimen(top),
        right = if (right == 0) null else resolveDimen(right),
        bottom = if (bottom == 0) null else resolveDimen(bottom)
    )
}

/**
 * MNDimen.EMPTY marks a side to leave unchanged; other values are converted with the view's
 * context.
 */
fun View?.setMarginsRes(
    left: MNDimen = MNDimen.EMPTY,
    top: MNDimen = MNDimen.EMPTY,
    right: MNDimen = MNDimen.EMPTY,
    bottom: MNDimen = MNDimen.EMPTY,
) {
    this ?: return
    this.setMargins(
        left = if (left == MNDimen.EMPTY) null else left.get(this.context),
        top = if (top == MNDimen.EMPTY) null else top.get(this.context),
        right = if (right == MNDimen.EMPTY) null else right.get(this.context),
        bottom = if (bottom == MNDimen.EMPTY) null else bottom.get(this.context)
    )
}

/**
 * visibleAction gets the view both as receiver and as argument; goneAction only as receiver.
 */
@JvmOverloads
fun <T : View> T.toggleVisibilityWithAction(
    visible: Boolean,
    visibleAction: T.(T) -> Unit,
    goneAction: T.() -> Unit = {}
) {
    if (visible) {
        this.visible()
        visibleAction(this, this)
    } else {
        this.gone()
        goneAction(this)
    }
}

/**
 * A null argument leaves that dimension as it is. The params are not assigned back.
 */
@JvmOverloads
fun View.updateDimensions(@Dimension newHeight: Int? = null, @Dimension newWidth: Int? = null) {
    layoutParams?.apply {
        newHeight?.let { height = it }
        newWidth?.let { width = it }
    }
}

/**
 * Only null skips a side here. A resource id of 0 is still passed to resolveDimen.
 */
@JvmOverloads
fun View.updateDimensionsRes(@DimenRes newHeight: Int? = null, @DimenRes newWidth: Int? = null) {
    layoutParams?.apply {
        newHeight?.let { height = resolveDimen(it) }
        newWidth?.let { width = resolveDimen(it) }
    }
}

/**
 * false uses GONE, so the view takes no space; hidden() uses INVISIBLE.
 */
fun View.visible(visible: Boolean = true) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.resolveString(@StringRes stringResId: Int, vararg arguments: Any?): String {
    return context.resolveString(stringResId, *arguments)
}

/**
 * All four sides get the same pixel value through the Int alterPadding.
 */
fun View?.alterAllPadding(@Dimension padding: Int) {
    alterPadding(padding, padding, padding, padding)
}

fun View?.alterAllPaddingRes(@DimenRes paddingResourceId: Int) {
    this ?: return
    alterAllPadding(resolveDimen(paddingResourceId))
}

fun View.getLayoutInflater(): LayoutInflater = LayoutInflater.from(context)

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.isVisible(): Boolean {
    return visibility == View.VISIBLE
}

/**
 * The !! runs inside the posted lambda, which safePost posts only after finding the view non-null.
 */
fun View?.postApply(action: View.() -> Unit) {
    this.safePost({ action(this!!) }, 0L)
}

@ColorInt
fun View.resolveColor(@ColorRes colorResId: Int): Int {
    return ContextCompat.getColor(context, colorResId)
}

@Dimension
fun View.resolveDimen(@DimenRes dimensionResId: Int): Int {
    return context.resolveDimen(dimensionResId)
}

/**
 * The extension above compiles to a static resolveDimen(View, int), so this plain function needs a
 * different JVM name to avoid a clashing signature.
 */
@JvmName("resolveDimenOf")
fun resolveDimen(view: View, @DimenRes dimensionResId: Int): Int = view.resolveDimen(dimensionResId)

fun View.resolveDrawable(@DrawableRes drawableResId: Int): Drawable {
    return context.safeResolveDrawable(drawableResId)
}

fun View.resolveInteger(@IntegerRes intResId: Int): Int {
    return context.resolveInteger(intResId)
}

fun View?.setAllMargins(@Dimension margin: Int) {
    setMargins(left = margin, top = margin, right = margin, bottom = margin)
}

/**
 * On a null view the safe call skips both resolving and setting.
 */
fun View?.setAllMarginsRes(@DimenRes marginRes: Int) = this?.setAllMargins(this.resolveDimen(marginRes))

/**
 * The MNColor is converted to a color int with this view.
 */
fun View.setBackgroundColor(color: MNColor) {
    setBackgroundColor(color.get(this))
}

fun View.setBackgroundColorRes(@ColorRes colorResId: Int) {
    setBackgroundColor(resolveColor(colorResId))
}

fun View?.setHorizontalMargin(@Dimension horizontalMargin: Int) {
    setMargins(
        left = horizontalMargin,
        right = horizontalMargin
    )
}

/**
 * Goes through the resource overload, so 0 leaves both sides unchanged.
 */
fun View?.setHorizontalMarginRes(@DimenRes horizontalMarginRes: Int) {
    setMarginsRes(
        left = horizontalMarginRes,
        right = horizontalMarginRes
    )
}

fun View?.setHorizontalPadding(@Dimension horizontalPadding: Int) {
    alterPadding(
        left = horizontalPadding,
        right = horizontalPadding
    )
}

fun View?.setVerticalMargin(@Dimension verticalMargin: Int) {
    setMargins(
        top = verticalMargin,
        bottom = verticalMargin
    )
}

fun View?.setVerticalPadding(@Dimension verticalPadding: Int) {
    alterPadding(
        top = verticalPadding,
        bottom = verticalPadding
    )
}

/**
 * The visibility change goes to the given ConstraintSet under this view's id, not to the view
 * itself.
 */
fun View.toggleShowGone(visible: Boolean = true, constraintSet: ConstraintSet) =
    constraintSet.toggleShowGone(visible, this.id)

fun View.toggleShowInvisible(visible: Boolean = true, constraintSet: ConstraintSet) =
    constraintSet.toggleShowInvisible(visible, this.id)

/**
 * A null view, or one without margin params, contributes 0 for each side.
 */
fun View?.totalHorizontalMargins(): Int = this.getLeftMargin() + this.getRightMargin()
