/*
 * Displays an error message with an optional action button that either relaunches the application
 * or opens the Play Store, configured through bundle arguments written by the create factories.
 * onCreateView only inflates the layout; onViewCreated then binds it through the cached b
 * property, fills the text and wires the button to the stored action. The binding cache is cleared
 * in onDestroyView, so b is usable only between those two callbacks. hideSpinner removes the
 * spinner and re-enables the button.
 */
package com.syrino.android.ui.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IntDef
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.databinding.ErrorFragmentBinding
import com.syrino.android.extensions.visible
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.ViewHelper
import java.io.Serializable
import java.util.LinkedHashMap
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

class ErrorFragment : MBFragment(), DisableSpaceContext {

    /**
     * Bound from requireView once per view, so b must not be touched before onCreateView returns a view
     * or after the view is destroyed.
     */
    private var boundB: ErrorFragmentBinding? = null
    val b: ErrorFragmentBinding
        get() = boundB ?: ErrorFragmentBinding.bind(requireView()).also { boundB = it }

    override fun onDestroyView() {
        // Cleared before super so the next view gets a fresh binding instead of one tied to the
        // destroyed view.
        boundB = null
        super.onDestroyView()
    }

    override fun isViewAvailable(): Boolean = this.isVisible

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.error_fragment, container, false)
    }

    fun hideSpinner() {
        // Clickability is restored only here, once the spinner is gone.
        ViewHelper.removeViews(b.spinner)
        b.actionButton.isClickable = true
    }

    /**
     * Read once and kept for the fragment's life, with RELAUNCH passed as the default when no
     * action argument is stored.
     */
    val action by lazy { getArgumentSafe(ACTION_ARG, ResolutionAction.RELAUNCH) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing text falls back to MNString.EMPTY, which is resolved to a string against this
        // fragment.
        b.contentTextview.text = getArgumentSafe(TEXT_ARG, MNString.EMPTY).get(this)

        with(b.actionButton) {
            // Visibility follows whether the button text key exists, not what text it holds.
            visible(hasArgumentSafe(BUTTON_TEXT_ARG))
            if (hasArgumentSafe(BUTTON_TEXT_ARG)) {
                setText(getArgumentSafe(BUTTON_TEXT_ARG, MNString.fromStringRes(R.string.try_again)))
            }
            setOnClickListener {
                // Any value other than RELAUNCH or LAUNCH_STORE, such as NONE, makes a click do
                // nothing.
                when (action) {
                    ResolutionAction.RELAUNCH -> with(requireActivity()) {
                        ApplicationNavigator().goToApplication(this)
                    }
                    ResolutionAction.LAUNCH_STORE -> AppUtils.goToGooglePlayStore(requireActivity())
                }
            }
        }
    }

    /**
     * Source retention means this only lets lint check Int parameters against 0, 2 and 3; nothing
     * of it exists at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(ResolutionAction.NONE, ResolutionAction.RELAUNCH, ResolutionAction.LAUNCH_STORE)
    annotation class ResolutionAction() {
        companion object {
            const val NONE = 0
            const val RELAUNCH = 2
            const val LAUNCH_STORE = 3
        }
    }

    companion object {

        private const val TEXT_ARG = "title_text"
        private const val BUTTON_TEXT_ARG = "button_text"

        private const val ACTION_ARG = "action"

        fun create(title: MNString, action: Int): ErrorFragment {
            // For example LAUNCH_STORE gives the play_store label, RELAUNCH gives try_again, and
            // NONE or any other value gives an empty label.
            val button = when (action) {
                ResolutionAction.LAUNCH_STORE -> MNString.fromStringRes(R.string.play_store)
                ResolutionAction.RELAUNCH -> MNString.fromStringRes(R.string.try_again)
                else -> MNString.EMPTY
            }
            return create(title, button, action)
        }

        fun create(title: MNString, button: MNString, action: Int): ErrorFragment {
            return ErrorFragment().apply {
                arguments = (arguments ?: Bundle()).apply {
                    val args = LinkedHashMap<String, Any>()
                    args[TEXT_ARG] = title
                    args[BUTTON_TEXT_ARG] = button
                    args[ACTION_ARG] = action
                    for ((key, value) in args) {
                        // Every value must be Serializable or the cast throws ClassCastException;
                        // the Int action passes, and title and button need MNString to be
                        // serializable.
                        putSerializable(key, value as Serializable)
                    }
                }
            }
        }
    }
}
