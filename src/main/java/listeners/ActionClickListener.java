/*
 * Adapts an MNAction to a View click handler: each click calls the stored action's run(), and a
 * null action turns clicks into no-ops.
 */
package listeners;

import android.view.View;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachmentSmallView;

public final class ActionClickListener implements View.OnClickListener {
    public final MNAction action;

    public ActionClickListener(MNAction mNAction) {
        this.action = mNAction;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MNAction mNAction = this.action;
        int i = PlanLinkAttachmentSmallView.$stable;
        // The null check lets the listener be built without an action; the clicked view argument
        // is never used.
        if (mNAction != null) {
            mNAction.run();
        }
    }
}
