/*
 * Key listener that routes the back key to the dialog's own onBackPressed.
 */
package torvavo;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.syrino.android.ui.dialogs.MBDialog;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
   public final MBDialog dialog;

   public BackKeyListener(MBDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
      MBDialog dialog = this.dialog;
      int flags = MBDialog.DEFAULT_FLAGS;
      // Back key released (ACTION_UP, KEYCODE_BACK)
      if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
         dialog.onBackPressed();
         return true;
      }
      return false;
   }
}
