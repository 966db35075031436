package app.tooling.data

import androidx.compose.ui.tooling.data.Group
import androidx.compose.ui.tooling.data.UiToolingDataApi
import androidx.compose.ui.tooling.data.emptyBox
import kotlin.collections.emptyList

/**
 * Group with an empty box and no data or children.
 */
@UiToolingDataApi
internal object EmptyGroup : Group(null, null, null, null, emptyBox, emptyList(), emptyList(), null)
