/*
 * Exception type carrying no message or cause, so only its type identifies it.
 */
package app.tooling.data

internal class ToolingDataException() : Exception()
