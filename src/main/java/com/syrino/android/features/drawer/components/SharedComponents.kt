/*
 * Shared sizes and helpers for drawer rows. DrawerText draws one line of themed text, cut off with
 * an ellipsis, with 11dp above and below, and records its font weight in semantics.
 * getTextColorAndWeight picks a row's text colour and weight from its selection and indicator
 * flags. dividerItem adds a divider item to a lazy list, with its start inset built from
 * DRAWER_CONTENT_START_PADDING so it lines up with drawer content.
 */
package com.syrino.android.features.drawer.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.syrino.android.app.component.text.TextComponent
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.get
import com.syrino.android.ui.components.semantics.setSemanticFontWeight

val SMALL_ICON_SIZE = 16.dp
val ICON_PADDING = PaddingValues(
    start = 12.dp,
    top = 14.dp,
    end = 12.dp,
    bottom = 14.dp,
)
val DRAWER_CONTENT_START_PADDING = 8.dp
val DRAWER_CONTENT_PADDING = PaddingValues(
    start = 0.dp,
    top = 17.dp,
    end = 8.dp,
    bottom = 23.dp
)
val FLEX_SPACE_INDENTATION = 22.dp

/**
 * Each of style, weight and color can be passed as null. A null falls back to the same theme value
 * as the parameter default, so callers can pass an optional value through without repeating the
 * default. The semantics block gets the weight exactly as passed, while the rendered text gets the
 * fallback.
 */
@Composable
fun DrawerText(
    text: MNString,
    modifier: Modifier = Modifier,
    style: TextStyle? = MNTheme.typography.textStyle3,
    weight: FontWeight? = FontWeight.Medium,
    color: MNColor? = MNTheme.colors.grey7
) {
    TextComponent(
        text = text,
        modifier = modifier
            .padding(
                top = 11.dp,
                bottom = 11.dp,
            )
            .semantics { setSemanticFontWeight(weight) },
        style = style ?: MNTheme.typography.textStyle3,
        weight = weight ?: FontWeight.Medium,
        color = color ?: MNTheme.colors.grey7,
        maxLines = 1,
        softWrap = false,
        overflow = TextOverflow.Ellipsis,
    )
}

/**
 * The indicator is checked before selection, so it wins. For example, (isSelected = false,
 * hasIndicator = true) gives white Bold, (true, false) gives white Medium, and (false, false)
 * gives grey_6 Medium.
 */
fun getTextColorAndWeight(isSelected: Boolean, hasIndicator: Boolean): Pair<MNColor, FontWeight> = when {
    hasIndicator -> MNColor.white to FontWeight.Bold
    isSelected ->MNColor.white to FontWeight.Medium
    else -> MNColor.grey_6 to FontWeight.Medium
}

fun LazyListScope.dividerItem() {
    item {
        // The start inset is 8dp + 12dp = 20dp. The "Divider" test tag lets UI tests find the
        // item. The item has no key.
        Divider(
            modifier = Modifier
                .padding(
                    start = DRAWER_CONTENT_START_PADDING + 12.dp,
                    top = 15.5.dp,
                    end = 12.dp,
                    bottom = 15.dp,
                )
                .semantics { testTag = "Divider" },
            color = MNTheme.colors.grey3.get()
        )
    }
}
