/*
 * Shows an interactive text console under a title bar and writes colored text into it through the
 * DebugConsoleOutput methods, each of which wraps its text in color spans before handing it to the
 * ConsoleView. onSetupComponents builds the title and console, adds the console as the body and
 * writes the opening banner and prompt. The console property is only assigned there, so every
 * write, writeLine, clear and writePrompt call must come after setup. Tapping the title clears the
 * console and rewrites the full banner, while the secondary icon clears it and writes only the
 * prompt.
 */
package com.syrino.android.features.debug.console.screens

import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.contexts.stringFor
import com.syrino.android.features.debug.console.DebugConsoleOutput
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.ViewComponentModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.views.ConsoleView
import app.layout.setHeightMatchParent

class DebugConsoleFragment : FullComponentFragment(), DebugConsoleOutput, DisableSpaceContext {

    //region Properties
    private val titleModel = TitleModel.createFor(this)
        .setColorStyle(3)

    /**
     * Assigned in onSetupComponents; any output method that runs before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var console: ConsoleView
    //endregion

    //region Writing
    private fun buildStyledText(
        text: String,
        foregroundColor: MNColor,
        backgroundColor: MNColor
    ): SpannableString {
        // Both spans cover the whole text, from 0 to length, and are exclusive at both ends, so
        // text later inserted at either edge does not take these colors; for an empty string the
        // spans cover nothing.
        return SpannableString(text).apply {
            this.setSpan(
                ForegroundColorSpan(foregroundColor.get(this@DebugConsoleFragment)),
                0,
                this.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            this.setSpan(
                BackgroundColorSpan(backgroundColor.get(this@DebugConsoleFragment)),
                0,
                this.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * With fromInit true, a greeting line, the version line and a blank line come before the
     * prompt. The prompt uses write rather than writeLine, so it stays on the current line.
     */
    fun writePrompt(fromInit: Boolean) {
        if (fromInit) {
            writeLine(
                stringFor(R.string.debug_console_initial_prompt),
                MNColor.white,
                MNColor.transparent
            )
            writeLine(
                AppUtil.fullVersionInfo,
                MNColor.grey_7,
                MNColor.transparent
            )
            writeLine()
        }
        write(
            stringFor(R.string.debug_console_prompt),
            MNColor.fromColorRes(R.color.debug_prompt),
            MNColor.transparent
        )
        // Scrolls explicitly so the new prompt is visible even after a clear.
        console.scrollToEnd()
    }
    //endregion

    //region Lifecycle
    override fun onSetupComponents() {
        TitleComponent(
            titleModel
                .setTitle(R.string.debug_console_title) {
                    // Clearing first makes the banner replace the old output instead of appending
                    // to it.
                    clear()
                    writePrompt(true)
                }
                .setPrimaryRightIcon(R.drawable.expand_16, app.ui.callbacks5.CallbackDispatcher(this, 0))
                .setSecondaryRightIcon(R.drawable.text_boxed_16) {
                    clear()
                    writePrompt(false)
                })
            .attachToFragment(this)

        console = ConsoleView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            inputEnabled = true
            echoEnabled = true
            autoScroll = true
            // Each submitted input runs as a console command, then a fresh prompt is written, which
            // keeps the console ready for the next command.
            inputHandler = app.ui.callbacks5.ConsoleInputHandler(this@DebugConsoleFragment, this)
            // Consumes clicks on the console area
            setOnClickListener { }
        }

        // The match-parent height on the component model lets the console fill the body area.
        addBodyComponent(
            ViewComponent<ConsoleView>(console).apply { model.setHeightMatchParent() }
        )

        // Runs only after console is assigned, since writePrompt writes into it; focus is then
        // requested on the console.
        writePrompt(true)
        console.requestFocus()
    }
    //endregion

    //region Interface Methods
    override fun write(message: String, foregroundColor: MNColor, backgroundColor: MNColor) {
        console.write(buildStyledText(message, foregroundColor, backgroundColor))
    }

    /**
     * Adds an empty line, as used for the gap after the version line.
     */
    override fun writeLine() {
        console.writeLine()
    }

    override fun writeLine(message: String,
                           foregroundColor: MNColor,
                           backgroundColor: MNColor) {
        console.writeLine(
            buildStyledText(message, foregroundColor, backgroundColor))
    }

    override fun clear() {
        console.clear()
    }

    /**
     * Explicitly takes DisableSpaceContext's implementation over any that FullComponentFragment
     * might supply.
     */
    override val primarySpaceContext get() = super<DisableSpaceContext>.primarySpaceContext

    override fun isPopupNavigation() = true
    //endregion
}
