package a.a.a.a.listeners;

import threeds.sdk.core.internal.challenge.action.ChallengeAction;

/**
 * Receives what the user did on a 3-D Secure challenge screen.
 */
public interface ChallengePresenter {
    void onAction(ChallengeAction action);
}
