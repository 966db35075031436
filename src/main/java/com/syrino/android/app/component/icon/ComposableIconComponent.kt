/*
 * Draws a drawable resource as a Material icon tinted with an MNColor, grey_1 by default, with an
 * empty content description. The colour is resolved from the current context, and that resolved
 * value is stored in the icon's semantics next to the resource id. A preview shows one icon
 * centred inside the app theme.
 */
package com.syrino.android.app.component.icon

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Box
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.get
import com.syrino.android.ui.components.semantics.setSemanticIconColor
import com.syrino.android.ui.components.semantics.setSemanticIconId

@Composable
fun IconComponent(
    @DrawableRes resId: Int,
    modifier: Modifier = Modifier,
    color: MNColor = MNColor.grey_1
) {

    // This is read here and not inside the semantics lambda, because LocalContext.current can only
    // be read during composition.
    val colorValue = color.get(LocalContext.current)

    Icon(
        painter = painterResource(id = resId),
        contentDescription = String.empty(),
        modifier = modifier.semantics {
            // These values become semantics properties, so semantics-based lookups can tell which
            // drawable and which tint were used.
            setSemanticIconId(resId)
            setSemanticIconColor(colorValue)
        },
        tint = color.get()
    )
}

@Preview
@Composable
fun IconComponentPreview() {
    MNTheme {
        Box(
            contentAlignment = Alignment.Center
        ) {
            IconComponent(resId = com.syrino.android.R.drawable.feed_card_filled)
        }
    }
}
