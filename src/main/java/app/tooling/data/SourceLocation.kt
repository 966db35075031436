/*
 * Position of a source span; line, offset and length may each be null.
 */
package app.tooling.data

internal class SourceLocation(
    val lineNumber: Int?,
    val offset: Int?,
    val length: Int?
)
