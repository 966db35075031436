/*
 * Click listener that, on each tap, makes the stored button unclickable and then sends the
 * presenter the shared submit action.
 */
package a.a.a.a.listeners;

import android.view.View;

import com.stripe.android.stripe3ds2.views.ThreeDS2Button;

import threeds.sdk.core.internal.challenge.action.ChallengeActionSubmit;

public final class DisableButtonClickListener implements View.OnClickListener {
    public final ChallengePresenter presenter;
    public final ThreeDS2Button button;

    public DisableButtonClickListener(
        final ChallengePresenter presenter,
        final ThreeDS2Button button
    ) {
        this.presenter = presenter;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        // The button may be null, and the submit action is still sent then. Turning clickability
        // off before calling the presenter stops further clicks on that button from reaching this
        // listener, and nothing here turns it back on.
        if (button != null) {
            button.setClickable(false);
        }
        presenter.onAction(ChallengeActionSubmit.INSTANCE);
    }
}
