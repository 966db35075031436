/*
 * Forwards each dismissal, with its Intent, unchanged to the wrapped listener.
 */
package onboarding.callbacks

import android.content.Intent

import com.syrino.android.app.callbacks.OnDialogDismissListener

class DismissDelegate constructor(
  private val listener: OnDialogDismissListener
) : OnDialogDismissListener {
  override fun onDismiss(data: Intent) {
    listener.onDismiss(data)
  }
}
