/*
 * Click listener that ignores which view was tapped and sends the presenter the single shared
 * resend action on every click.
 */
package a.a.a.a.listeners;

import android.view.View;

import threeds.sdk.core.internal.challenge.action.ChallengeActionResend;

public final class ChallengeClickListener implements View.OnClickListener {
    public final ChallengePresenter presenter;

    public ChallengeClickListener(final ChallengePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        presenter.onAction(ChallengeActionResend.INSTANCE);
    }
}
