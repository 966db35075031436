/*
 * Action that closes a full-screen container dialog, with or without animation. runThrows removes
 * the rounded popup view, turns dismissal on, then dismisses. run hands the action to
 * ActionDispatcher.
 */
package torvavo;

import app.dispatch6.ActionDispatcher;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.ui.dialogs.FullScreenContainerDialog;
import com.syrino.android.ui.utils.ViewHelper;

import java.io.Serializable;

public final class CloseContainerAction implements MNAction, Serializable {
   public final boolean animated;
   public final FullScreenContainerDialog dialog;

   public CloseContainerAction(FullScreenContainerDialog dialog, boolean animated) {
      this.dialog = dialog;
      this.animated = animated;
   }

   @Override
   public final void run() {
      ActionDispatcher.run(this);
   }

   @Override
   public final void runThrows() {
      FullScreenContainerDialog dialog = this.dialog;
      boolean animated = this.animated;
      ViewHelper.removeViews(dialog.mRoundedPopup);
      // Dismissal is enabled right before the dismiss call, so that call runs with dismissal
      // switched on.
      dialog.enableDismiss(true);
      dialog.dismiss(animated);
   }
}
