/*
 * Parses a typed line into a command name and handles "clear" and "help" itself. Any other name is
 * looked up among the registered factories, which build a new command bound to the output for each
 * run. Registered commands run only between setup and shutdown. A failing command is logged and
 * reported on the output rather than thrown.
 */
package com.syrino.android.features.debug.console

import android.content.Context
import com.syrino.android.app.models.colors.MNColor
import debugconsole.writeLine
import timber.log.Timber

/**
 * Runs lines typed into the debug console. Commands are registered by name; "help" lists them
 * and "clear" empties the console. Set up only in debug builds.
 */
object DebugConsole
{
    // Kept in insertion order, so help lists commands in the order they were registered;
    // registering a name again replaces its factory.
    private val commands = linkedMapOf<String, (DebugConsoleOutput) -> DebugConsoleCommand>()
    private var isSetup = false

    fun setup()
    {
        isSetup = true
        Timber.d("Debug console ready")
    }

    fun shutdown()
    {
        isSetup = false
    }

    fun register(name: String, factory: (DebugConsoleOutput) -> DebugConsoleCommand)
    {
        commands[name] = factory
    }

    fun execute(context: Context, line: String, output: DebugConsoleOutput)
    {
        val input = DebugConsoleInput.parse(line)
        // An empty command name is ignored without any output.
        when (input.command)
        {
            "" -> Unit
            "clear" -> output.clear()
            "help" -> {
                output.writeLine("Commands:", MNColor.grey_4)
                (listOf("clear", "help") + commands.keys).forEach { output.writeLine("  $it", MNColor.grey_4) }
            }
            else -> {
                val factory = commands[input.command]
                // Before setup, a registered name gets the same unknown-command reply as a name
                // that was never registered.
                if (!isSetup || factory == null) {
                    output.writeLine("Unknown command: ${input.command}", MNColor.color_19)
                    return
                }
                try {
                    factory(output).execute(context, input)
                } catch (e: Exception) {
                    Timber.w(e, "Debug command failed")
                    output.writeLine("${input.command} failed: ${e.message}", MNColor.color_19)
                }
            }
        }
    }
}
