/*
 * Holds mutable ripple state for Compose: the caller's enabled flag and RippleAlpha state, an
 * Animatable starting at 0, an interaction list, and a current interaction that may be null.
 */
package app.ripple

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.runtime.State

class InteractionRippleState constructor(
    val enabled: Boolean,
    val rippleAlpha: State<RippleAlpha>
) {

    val animatable: Animatable<Float, AnimationVector1D> = Animatable(0f)
    val interactions: ArrayList<Interaction> = ArrayList()
    var interaction: Interaction? = null

}
