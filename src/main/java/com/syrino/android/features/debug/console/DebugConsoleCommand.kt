/*
 * Base class for debug console commands: a subclass implements execute, and the helper methods
 * send text to the shared output, each kind of message in its own MNColor. The help helpers pad
 * the flag column to a fixed width so that descriptions line up. Each plain and ln variant pair
 * differs only in calling write versus writeLine on output.
 */
package com.syrino.android.features.debug.console

import android.content.Context
import com.syrino.android.app.models.colors.MNColor
import debugconsole.write
import debugconsole.writeLine
import java.util.Locale

/**
 * Holds the output that every helper writes to. The calls with one color or no color resolve to
 * the imported debugconsole extension functions, not to the interface's two-color methods.
 */
abstract class DebugConsoleCommand(
    val output: DebugConsoleOutput,
)
{
    protected val infoColor = MNColor.color_1
    protected val successColor = MNColor.color_5
    protected val warningColor = MNColor.color_12
    protected val errorColor = MNColor.color_19
    protected val helpColor = MNColor.grey_4

    abstract fun execute(
        context: Context,
        input: DebugConsoleInput,
    )

    fun helpFlags(
        shortFlag: String,
        longFlag: String,
        description: String,
        padding: Int = 16,
    )
    {
        // With the default padding, shortFlag "v" and longFlag "verbose" give "-v, --verbose"
        // padded to 16 columns. padEnd leaves a longer flag string unpadded, so its description
        // then follows it directly.
        val flags = "-$shortFlag, --$longFlag".padEnd(padding)
        output.writeLine("$flags$description", helpColor)
    }

    fun helpFlags(
        shortFlag: Char,
        longFlag: String,
        description: String,
        padding: Int = 16,
    )
    {
        val flags = "-$shortFlag, --$longFlag".padEnd(padding)
        output.writeLine("$flags$description", helpColor)
    }

    fun helpLongFlag(
        flag: String,
        description: String,
        padding: Int = 16,
    )
    {
        val option = "--$flag".padEnd(padding)
        output.writeLine("$option$description", helpColor)
    }

    fun helpShortFlag(
        flag: String,
        description: String,
        padding: Int = 16,
    )
    {
        val option = "-$flag".padEnd(padding)
        output.writeLine("$option$description", helpColor)
    }

    fun helpSection(title: String)
    {
        output.writeLine(title.uppercase(Locale.ROOT), helpColor)
    }

    fun helpUsage(example: String)
    {
        output.writeLine("Usage: $example", helpColor)
    }

    fun info(message: String)
    {
        output.write(message, infoColor)
    }

    fun infoln(message: String)
    {
        output.writeLine(message, infoColor)
    }

    fun error(message: String)
    {
        output.write(message, errorColor)
    }

    fun errorln(message: String)
    {
        output.writeLine(message, errorColor)
    }

    fun newLine()
    {
        output.writeLine()
    }

    fun success(message: String)
    {
        output.write(message, successColor)
    }

    fun successln(message: String)
    {
        output.writeLine(message, successColor)
    }

    fun warning(message: String)
    {
        output.write(message, warningColor)
    }

    fun warningln(message: String)
    {
        output.writeLine(message, warningColor)
    }

    fun write(message: String)
    {
        output.write(message)
    }

    fun writeln(message: String)
    {
        output.writeLine(message)
    }
}
