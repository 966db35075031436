/*
 * Abstract base for frameless dialogs that use the immersive theme, keep the screen on while
 * shown, and inflate a shared container layout. It binds views with ButterKnife before calling
 * setupDialog. A companion flag, isShowing, is set true on resume and false on pause, so callers
 * can check it.
 */
package com.syrino.android.ui.dialogs

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN
import android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import butterknife.ButterKnife
import com.syrino.android.R

abstract class ImmersiveContainerDialog : BaseContainerDialog() {

    companion object {

        /**
         * This flag is shared by every instance, so pausing any one of these dialogs clears it,
         * even if another is still resumed.
         */
        @JvmField
        var isShowing = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NO_FRAME, R.style.ImmersiveDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        dialog.window?.addFlags(FLAG_KEEP_SCREEN_ON)

        // On versions below Android R, the dialog window is forced out of fullscreen.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            dialog.window?.addFlags(FLAG_FORCE_NOT_FULLSCREEN)
            dialog.window?.clearFlags(FLAG_FULLSCREEN)
        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.container_immersive_dialog, container, false)
        // Binding happens before setupDialog, so bound views are ready when setupDialog runs.
        mUnbinder = ButterKnife.bind(this, view)

        setupDialog()

        return view
    }

    override fun onPause() {
        super.onPause()
        isShowing = false
    }

    override fun onResume() {
        super.onResume()
        isShowing = true
    }
}
