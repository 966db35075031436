/*
 * Click listener that applies one preset cover background: a click stores the captured string as
 * the current user's new canned background, then dismisses the dialog that owns the photo adapter.
 */
package app.profile.callbacks;

import android.view.View;

import com.syrino.android.data.models.User;
import com.syrino.android.features.profile.screens.CoverPhotoDialog;

public final class CannedBackgroundClickListener implements View.OnClickListener {
   public final String cannedBackground;
   public final CoverPhotoDialog.PhotoAdapter owner;

   public CannedBackgroundClickListener(CoverPhotoDialog.PhotoAdapter owner, String cannedBackground) {
      this.owner = owner;
      this.cannedBackground = cannedBackground;
   }

   @Override
   public final void onClick(View view) {
      CoverPhotoDialog.PhotoAdapter owner = this.owner;
      String cannedBackground = this.cannedBackground;
      // The background is stored before the dismiss, so the choice is set even though the dialog
      // then goes away.
      User.current().setNewCannedBackground(cannedBackground);
      owner.getOwner().dismiss();
   }
}
