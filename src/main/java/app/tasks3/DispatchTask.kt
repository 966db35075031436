/*
 * Every type code takes the single else branch, so target must be an ImageComponent, which is
 * switched to crop-top scaling.
 */
package app.tasks3

import com.syrino.android.ui.components.ImageComponent

class DispatchTask(@JvmField val target: Any?, @JvmField val type: Int) : Runnable {

    override fun run() {
        when (this.type) {
            else -> {
                val component = this.target as ImageComponent
                component.setScaleTypeCropTop(true)
            }
        }
    }
}
