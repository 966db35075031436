/*
 * Stores a tooltip's text, its text and box colors, and the x position the bubble centers on. The
 * setters are private, so these change only through the chained setters, applyStyle or copyModel,
 * and each of those returns this. applyStyle picks a fixed color pair from a numeric style code.
 * The companion factories combine a percent string template with one of those styles.
 */
package com.syrino.android.ui.components

import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class TooltipModel : BaseComponentModel<TooltipModel>() {

    var textColor: MNColor = MNColor.white
        private set
    var boxColor: MNColor = MNColor.grey_2
        private set
    var tipText: MNString = MNString.EMPTY
        private set
    var xPosition = 0
        private set

    fun applyStyle(style: Int): TooltipModel {
        when (style) {
            // Codes 106, 103 and 20 each set their own color pair. Any other code falls back to
            // white on grey_2, the same as the property defaults.
            106 -> {
                textColor = MNColor.white
                boxColor = MNColor.grey_6
            }
            103 -> {
                textColor = MNColor.grey_5
                boxColor = MNColor.grey_3
            }
            20 -> {
                textColor = MNColor.white
                boxColor = MNColor.color_6
            }
            else -> {
                textColor = MNColor.white
                boxColor = MNColor.grey_2
            }
        }
        return this
    }

    /**
     * Copies all four values from newModel into this model and returns this, not newModel.
     */
    fun copyModel(newModel: TooltipModel): TooltipModel {
        tipText = newModel.tipText
        textColor = newModel.textColor
        boxColor = newModel.boxColor
        xPosition = newModel.xPosition
        return this
    }

    fun setTipText(text: MNString): TooltipModel {
        tipText = text
        return this
    }

    fun setTipText(@StringRes stringId: Int): TooltipModel {
        return setTipText(MNString.fromStringRes(stringId))
    }

    fun setTipText(text: String): TooltipModel {
        return setTipText(MNString.fromString(text))
    }

    fun hasTipText(): Boolean {
        // Blank text counts as none, and TooltipComponent then skips setting the text.
        return tipText.isNotBlank()
    }

    fun setBoxColor(color: MNColor): TooltipModel {
        boxColor = color
        return this
    }

    fun setTextColor(color: MNColor): TooltipModel {
        textColor = color
        return this
    }

    /**
     * TooltipComponent reads this value as the bubble's horizontal center and may overwrite it
     * when it clamps the bubble to the parent.
     */
    fun setXPosition(position: Int): TooltipModel {
        xPosition = position
        return this
    }

    companion object {
        @JvmStatic
        fun createPriceSave(percent: Int): TooltipModel {
            return TooltipModel()
                .setTipText(MNString.fromStringRes(R.string.save_percent_template, percent))
                .applyStyle(20)
        }

        @JvmStatic
        fun createPriceSaveToggle(dark: Boolean, active: Boolean, percent: Int): TooltipModel {
            val tooltipModel = TooltipModel()
            // An active toggle uses the saving template with style 20. An inactive one uses the
            // save template with style 103 when dark and 106 otherwise.
            return if (active) {
                tooltipModel.setTipText(MNString.fromStringRes(R.string.saving_percent_template, percent))
                    .applyStyle(20)
            } else {
                tooltipModel.setTipText(MNString.fromStringRes(R.string.save_percent_template, percent))
                if (dark) {
                    tooltipModel.applyStyle(103)
                } else {
                    tooltipModel.applyStyle(106)
                }
            }
        }
    }
}
