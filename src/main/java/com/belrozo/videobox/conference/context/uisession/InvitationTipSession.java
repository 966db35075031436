/*
 * Shows a short tip telling how many invitations were sent once an invitation screen returns its
 * result to the conference activity. onActivityResult picks out a successful result with request
 * code 3001 and passes its intent to handleInvitationResult. That method reads the count and
 * either shows the tip at once or, when spoken feedback is on, posts it to the session's handler
 * 1000 ms later. The handler is cleared in onActivityDestroy, so a tip still waiting in the queue
 * is dropped.
 */
package com.belrozo.videobox.conference.context.uisession;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.context.ConfGroupSession;
import com.belrozo.videobox.view.TipDialogUtils;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.proguard.ConfSessionHost;
import us.zoom.proguard.UICommandDispatcher;
import us.zoom.videomeetings.R;

public class InvitationTipSession extends ConfGroupSession {
    @NonNull
    private Handler handler = new Handler();

    public InvitationTipSession(@Nullable us.zoom.proguard.ConfUICommandRegistry uiCmdDispatcher,
                                @Nullable us.zoom.proguard.ConfInnerMsgRegistry sessionHost) {
        super(uiCmdDispatcher, sessionHost);
    }

    @Override
    public void onActivityDestroy(@NonNull ZMActivity uiContainer) {
        // Removing every pending callback before the base teardown discards a tip queued within
        // the last second instead of running it later.
        handler.removeCallbacksAndMessages(null);
        super.onActivityDestroy(uiContainer);
    }

    @Override
    public boolean onActivityResult(@NonNull ZMActivity uiContainer, int requestCode, int resultCode,
                                    @Nullable Intent data) {
        // With no attached activity the result is reported as not consumed, and the base class is
        // not asked either.
        if (mActivity == null) {
            return false;
        }
        // Only a successful result for request code 3001 is consumed here; other codes, or a
        // cancelled result, fall through to the base class.
        if (resultCode == Activity.RESULT_OK && requestCode == 3001) {
            handleInvitationResult(data);
            return true;
        }
        return super.onActivityResult(uiContainer, requestCode, resultCode, data);
    }

    private void handleInvitationResult(@Nullable Intent data) {
        if (mActivity == null || data == null) {
            return;
        }

        // A missing extra yields 0, which is still formatted into the plural message.
        final int count = data.getIntExtra("invitations_count", 0);
        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(mActivity)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showInvitationsTip(InvitationTipSession.this, count);
                }
            }, 1000);
        } else {
            showInvitationsSentTip(count);
        }
    }

    private void showInvitationsSentTip(int sentCount) {
        if (mActivity == null) {
            return;
        }
        // getQuantityString chooses the plural form by sentCount and also substitutes it, so a
        // count of 2 selects the plural form with 2 filled in.
        String msg = mActivity.getResources().getQuantityString(R.plurals.zm_msg_invitations_sent, sentCount, sentCount);
        TipDialogUtils.showTip(mActivity.getSupportFragmentManager(), "tip_invitations_sent",
                null, msg, R.drawable.zm_ic_tick, 0, 0, 3000);
    }

    /**
     * Static bridge that the delayed Runnable calls to reach the private method on the given
     * session.
     */
    public static void showInvitationsTip(InvitationTipSession tipSession, int sentCount) {
        tipSession.showInvitationsSentTip(sentCount);
    }
}
