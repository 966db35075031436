/*
 * Sink for console text that can clear itself and write messages or line breaks in colors.
 */
package com.syrino.android.features.debug.console

import com.syrino.android.app.models.colors.MNColor

interface DebugConsoleOutput
{
    fun clear()

    fun write(message: String, foregroundColor: MNColor, backgroundColor: MNColor)

    fun writeLine()

    fun writeLine(message: String, foregroundColor: MNColor, backgroundColor: MNColor)
}
