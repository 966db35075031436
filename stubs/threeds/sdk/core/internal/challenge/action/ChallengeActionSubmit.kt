// Stand-in for the 3-D Secure SDK internals (threeds.sdk), not served by any registry: the user submitted the challenge form.
package threeds.sdk.core.internal.challenge.action

object ChallengeActionSubmit : ChallengeAction()
