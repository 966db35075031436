package debugconsole

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.features.debug.console.DebugConsoleOutput

/** Writes in the given colour (white by default) on a transparent background. */
fun DebugConsoleOutput.write(message: String, foregroundColor: MNColor = MNColor.white) =
    write(message, foregroundColor, MNColor.transparent)

fun DebugConsoleOutput.writeLine(message: String, foregroundColor: MNColor = MNColor.white) =
    writeLine(message, foregroundColor, MNColor.transparent)
