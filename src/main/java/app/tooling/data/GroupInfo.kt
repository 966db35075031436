/*
 * Plain holder for a group's naming, source-location and parameter data; only hash is mutable, and
 * it starts at 0.
 */
package app.tooling.data

import androidx.compose.ui.tooling.data.UiToolingDataApi

@UiToolingDataApi
internal class GroupInfo(
    val name: String?,
    val fileName: String?,
    val packageHash: Int,
    val locations: List<SourceLocation>,
    val offset: Int,
    val parameters: List<ParameterInfo>?,
    val isCall: Boolean
) {
    var hash: Int = 0
}
