/*
 * Provides a Compose text composable that draws an MNString in an MNColor and tags it with test
 * semantics, plus a themed preview. The color is resolved twice: once against the current Context
 * to record in semantics, once through get() for drawing. The weight both overrides the style's
 * fontWeight and is recorded in semantics.
 */
package com.syrino.android.app.component.text

import androidx.compose.foundation.layout.Box
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.get
import com.syrino.android.ui.components.semantics.setSemanticFontWeight
import com.syrino.android.ui.components.semantics.setSemanticTextColor

@Composable
fun TextComponent(
  text: MNString,
  modifier: Modifier = Modifier,
  style: TextStyle = MNTheme.typography.textStyle1,
  weight: FontWeight = FontWeight.Normal,
  color: MNColor = MNColor.grey_1,
  maxLines: Int = Int.MAX_VALUE,
  softWrap: Boolean = true,
  overflow: TextOverflow = TextOverflow.Clip,
) {
  // Resolved with the current Context only for the semantic tag; drawing uses color.get() below.
  val textColor = color[LocalContext.current]
  Text(
    modifier = modifier.semantics {
      testTag = "Text Component"
      setSemanticTextColor(textColor)
      // The same weight is applied through style.copy below, so the tagged weight matches the
      // drawn one whatever fontWeight the passed style carried.
      setSemanticFontWeight(weight)
    },
    text = text.get(),
    color = color.get(),
    overflow = overflow,
    softWrap = softWrap,
    maxLines = maxLines,
    style = style.copy(fontWeight = weight),
  )
}

@Composable
fun TextComponentPreview() {
  MNTheme {
    Box(contentAlignment = Alignment.Center) {
      TextComponent(
        MNString.fromString("Hello, World!"),
        style = MNTheme.typography.textStyle2,
        color = MNColor.color_19,
      )
    }
  }
}
