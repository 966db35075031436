/*
 * Pairs a parameter's position with an optional name that defaults to null.
 */
package app.tooling.data

internal class ParameterInfo(
    val index: Int,
    val name: String? = null
)
