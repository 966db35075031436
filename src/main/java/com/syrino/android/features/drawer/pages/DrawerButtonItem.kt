/*
 * Draws a full-width clickable drawer row: an optional 20dp icon and then the title, indented past
 * the drawer's content start padding. A drawable icon is tinted with the text colour, and an image
 * loaded by URL is clipped to rounded corners and not tinted. The title's start padding appears
 * only when an icon source is given. Also builds the quick-create click handler by wrapping the
 * drawer state in QuickCreateClickRouter.
 */
package com.syrino.android.features.drawer.pages

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.get
import com.syrino.android.features.drawer.components.DRAWER_CONTENT_START_PADDING
import com.syrino.android.features.drawer.components.DrawerText
import com.syrino.android.features.drawer.components.quickcreate.QuickCreateItemType

/**
 * A tappable drawer row: an optional icon (a drawable, or an image by URL) and a title.
 */
@Composable
fun DrawerButtonItem(
  modifier: Modifier = Modifier,
  imageUrl: String?,
  @DrawableRes drawableRes: Int?,
  title: String,
  onClick: () -> Unit,
  textColor: MNColor = MNColor.grey_6,
)
{
  // clickable comes before padding, so the whole row, padding included, takes taps.
  Row(
    modifier = modifier
      .fillMaxWidth()
      .clickable(onClick = onClick)
      .padding(start = DRAWER_CONTENT_START_PADDING + 12.dp, end = 12.dp),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // When both sources are given only the drawable is drawn; when neither is given, no icon
    // appears.
    when
    {
      drawableRes != null -> Icon(
        painter = painterResource(drawableRes),
        contentDescription = null,
        modifier = Modifier.size(20.dp),
        tint = textColor.get(),
      )
      imageUrl != null -> AsyncImage(
        model = imageUrl,
        contentDescription = null,
        modifier = Modifier.size(20.dp).clip(RoundedCornerShape(4.dp)),
      )
    }
    // For example, with drawableRes set the text starts 12dp after the icon; with neither source
    // set it starts right at the row's padding.
    DrawerText(
      text = MNString.fromString(title),
      modifier = Modifier.padding(start = if (drawableRes != null || imageUrl != null) 12.dp else 0.dp),
      color = textColor,
    )
  }
}

/** Routes a quick-create tap to the handler the drawer state holds for its type. */
internal fun quickCreateClickAction(state: NavigationDrawerState): (QuickCreateItemType) -> Unit =
  QuickCreateClickRouter(state)
