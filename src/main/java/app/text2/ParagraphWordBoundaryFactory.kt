/*
 * Each invoke builds a new WordBoundary from the paragraph's text locale and text, so nothing is
 * cached between calls.
 */
package app.text2

import androidx.compose.ui.text.android.selection.WordBoundary
import androidx.compose.ui.text.platform.AndroidParagraph

internal class ParagraphWordBoundaryFactory(private val paragraph: AndroidParagraph) :
        Function0<WordBoundary> {
        override fun invoke(): WordBoundary {
            return WordBoundary(paragraph.textLocale, paragraph.e.text)
        }
    }
