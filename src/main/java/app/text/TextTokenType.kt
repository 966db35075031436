/*
 * Enumerates four token kinds: Paragraph, Span, VerbatimTts and String.
 */
package app.text

enum class TextTokenType {
    Paragraph,
    Span,
    VerbatimTts,
    String
}
