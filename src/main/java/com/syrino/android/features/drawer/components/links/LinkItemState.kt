/*
 * Holds a custom link's title and tap action, and adds one drawer row per link to a lazy list,
 * drawn as a DrawerButtonItem with neither a drawable nor an image URL.
 */
package com.syrino.android.features.drawer.components.links

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.get
import com.syrino.android.features.drawer.pages.DrawerButtonItem

/**
 * One of the network's custom links in the drawer.
 */
class LinkItemState(
  val title: MNString,
  val onClick: () -> Unit,
)

/** One drawer row per custom link. */
fun LazyListScope.linkItems(links: List<LinkItemState>)
{
  /**
   * No item key is given here, unlike the keyed global-feature and quick-create rows, so these
   * rows are tracked by position.
   */
  links.forEach { link ->
    item {
      DrawerButtonItem(
        modifier = Modifier.semantics { testTag = "CustomLink" },
        imageUrl = null,
        drawableRes = null,
        title = link.title.get(),
        onClick = link.onClick,
      )
    }
  }
}
