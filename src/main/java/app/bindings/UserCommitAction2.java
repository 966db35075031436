/*
 * Logs a successful commit of user changes and closes the loading dialog when committed is true;
 * run goes through ActionDispatcher.runSafely.
 */
package app.bindings;

import app.dispatch6.ActionDispatcher;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.data.models.User;
import com.syrino.android.ui.dialogs.LoadingDialog;

import java.io.Serializable;

import timber.log.Timber;

public final class UserCommitAction2 implements MNAction, Serializable {
  public final boolean committed;

  public UserCommitAction2(boolean committed) {
    this.committed = committed;
  }

  @Override
  public void runThrows() {
    boolean dismissDialog = this.committed;

    User.Companion companion = User.Companion;
    // The message is logged even when committed is false; only the dialog close depends on the
    // flag.
    Timber.Forest.d("Successfully committed user changes to the server.");
    if (dismissDialog) {
      LoadingDialog.close();
    }
  }

  @Override
  public void run() {
    ActionDispatcher.runSafely(this);
  }
}
