package com.syrino.android.features.drawer.components.quickcreate

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.lazy.LazyListScope
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.get
import com.syrino.android.features.drawer.pages.DrawerButtonItem

/**
 * What the drawer's quick-create rows make: a space or a collection of spaces.
 */
enum class QuickCreateItemType(@StringRes val titleRes: Int, @DrawableRes val iconRes: Int)
{
  SolmeBex(R.string.create_a_space, R.drawable.add_16),
  Collection(R.string.manage_collection, R.drawable.add_boxed_fill_16),
}

/** One drawer row per quick-create type; a tap reports the type. */
fun quickCreateItems(scope: LazyListScope, onClick: (QuickCreateItemType) -> Unit)
{
  QuickCreateItemType.values().forEach { type ->
    scope.item(key = "quick_create_${type.name}") {
      DrawerButtonItem(
        imageUrl = null,
        drawableRes = type.iconRes,
        title = MNString.fromStringRes(type.titleRes).get(),
        onClick = { onClick(type) },
      )
    }
  }
}
