/*
 * Shows a player's video under a circular avatar mask with an optional coloured ring. It builds on
 * LiveVideoView: it moves that class's spinner above the mask, and initializePlayer creates a
 * player or reuses the existing one. The inner CustomView covers the frame with a grey fill,
 * erases a circle from its centre and strokes a ring near the circle's edge. Setting borderColor
 * passes the new colour to that ring's paint.
 */
package com.syrino.android.features.live.views.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.amazonaws.ivs.player.Player
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.extensions.resolveColor
import com.syrino.android.extensions.resolveDimen

class LiveVideoAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LiveVideoView(context, attrs, defStyleAttr) {
    private val borderView = CustomView(context)

    var borderColor: MNColor = MNColor.transparent
        set(value) {
            field = value
            borderView.updateBorderColor(value)
        }

    init {
        // The spinner is taken out and added back after the mask, because a frame draws later
        // children on top. Left in place, it would sit under the grey fill.
        removeView(spinner)

        addView(borderView, params)

        with(spinner) {
            size = 24
            color = 1
        }

        addView(
            spinner,
            LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER
            }
        )
    }

    /**
     * An existing player is reused to load the new uri, so the listener is added only once, when
     * the player is created. A new player is given the surface at once, since surfaceCreated may
     * already have run before it existed.
     */
    fun initializePlayer(mediaUri: Uri) {
        // player is a mutable property, so it is read once into a local and the same value serves
        // both the null check and the load.
        val playerCopy = player
        if (playerCopy != null) {
            playerCopy.load(mediaUri)
            return
        }

        player = Player.Factory.create(context).apply {
            isAutoQualityMode = true
            addListener(listener)
            surface?.let { setSurface(it) }
            load(mediaUri)
        }
    }

    /* Covers the view with a fill, cuts a transparent circle out of its centre and draws a border ring around it */
    inner class CustomView(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
    ) : View(context, attrs, defStyleAttr) {

        private val clearPaint: Paint
        private val fillPaint: Paint
        private var borderPaint: Paint

        /**
         * Half the width in portrait, half the height otherwise. A 300 by 400 portrait view gives
         * a radius of 150, centred at (150, 200).
         */
        private val radius: Float
            get() = (if (AspectRatio.isPortrait(aspectRatio)) width else height) * 0.5f
        private val xCenterCoord: Float
            get() = width * 0.5f
        private val yCenterCoord: Float
            get() = height * 0.5f
        /**
         * The erased circle is insetPadding smaller than radius, and the ring's centre line is
         * borderWidth smaller. The stroke straddles that line, so with insetPadding 5 and
         * borderWidth 2 the ring covers radius−3 to radius−1. A band of fill 2 wide stays between
         * the ring and the erased circle.
         */
        private val transparentCircleRadius: Float
            get() = radius - insetPadding
        private val borderRadius: Float
            get() = radius - borderWidth
        private val insetPadding: Float
            get() = resolveDimen(R.dimen.pixel_5dp).toFloat()
        private val borderWidth: Float
            get() = resolveDimen(R.dimen.pixel_2dp).toFloat()

        init {
            val xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

            fillPaint = Paint().apply {
                isAntiAlias = true
                color = resolveColor(R.color.grey_1)
                style = Paint.Style.FILL
            }
            clearPaint = Paint().apply {
                isAntiAlias = true
                color = resolveColor(R.color.transparent)
                style = Paint.Style.FILL
                // CLEAR ignores the paint colour and erases whatever lies under the shape, which
                // is how the circle is cut out of the fill drawn just before it.
                setXfermode(xfermode)
            }
            borderPaint = Paint().apply {
                // Starts transparent, matching borderColor's default, so no ring shows until a
                // colour is set.
                color = resolveColor(R.color.transparent)
                style = Paint.Style.STROKE
                strokeWidth = borderWidth
            }
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)

            canvas?.drawRect(0f, 0f, width.toFloat(), height.toFloat(), fillPaint)
            canvas?.drawCircle(
                xCenterCoord,
                yCenterCoord,
                transparentCircleRadius,
                clearPaint
            )

            canvas?.drawCircle(
                xCenterCoord,
                yCenterCoord,
                borderRadius,
                borderPaint
            )
        }

        fun updateBorderColor(color: MNColor) {
            borderPaint.color = color.get(this)
        }
    }
}
