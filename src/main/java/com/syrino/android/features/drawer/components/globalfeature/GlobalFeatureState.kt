package com.syrino.android.features.drawer.components.globalfeature

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.getValue
import androidx.annotation.DrawableRes
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.get
import com.syrino.android.features.drawer.pages.DrawerButtonItem

/**
 * A network-wide feature listed at the top of the drawer (feed, events, members, discovery);
 * tapping it again while selected runs the reselection handler.
 */
class GlobalFeatureState(
  val id: Long,
  val name: MNString,
  @DrawableRes val iconRes: Int,
  isSelected: Boolean,
)
{
  var isSelected by mutableStateOf(isSelected)

  var selectionHandler: () -> Unit = {}
  var reselectionHandler: () -> Unit = {}

  fun onClick() = if (isSelected) reselectionHandler() else selectionHandler()
}

/** One drawer row per global feature, the selected one highlighted. */
fun LazyListScope.globalFeatureItems(features: List<GlobalFeatureState>)
{
  features.forEach { feature ->
    item(key = "global_feature_${feature.id}") {
      DrawerButtonItem(
        modifier = Modifier.semantics { testTag = "GlobalFeature" },
        imageUrl = null,
        drawableRes = feature.iconRes,
        title = feature.name.get(),
        onClick = { feature.onClick() },
        textColor = if (feature.isSelected) MNColor.white else MNColor.grey_6,
      )
    }
  }
}
