/*
 * Handles a line entered in the debug console by running it through DebugConsole with the
 * fragment's context, then ending the line and writing a fresh prompt.
 */
package app.ui.callbacks5

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.features.debug.console.DebugConsole
import com.syrino.android.features.debug.console.screens.DebugConsoleFragment
import com.syrino.android.ui.views.ConsoleView

import java.io.Serializable

public class ConsoleInputHandler(public val fragment: DebugConsoleFragment, public val console: ConsoleView) : MNBiConsumer<ConsoleView, String>, Serializable {
  override public fun accept(view: ConsoleView, input: String) {
    val hub = fragment
    DebugConsole.execute(hub.viewContext, input, hub)
    // The line break and prompt come after execution, so any command output appears above the new
    // prompt.
    console.writeLine()
    hub.writePrompt(false)
  }
}
