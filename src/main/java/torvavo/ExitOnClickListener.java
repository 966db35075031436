/*
 * Shared click listener that ends the whole process with exit status 1 on any click; nothing after
 * System.exit runs.
 */
package torvavo;

import android.view.View;

import com.syrino.android.ui.dialogs.CrashDialog;

public final class ExitOnClickListener implements View.OnClickListener {
   public static final ExitOnClickListener INSTANCE = new ExitOnClickListener();

   @Override
   public final void onClick(View view) {
      int flags = CrashDialog.NO_FLAGS;
      System.exit(1);
   }
}
