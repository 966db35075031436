// Stand-in for the 3-D Secure SDK internals (threeds.sdk), not served by any registry: the user asked for the challenge code again.
package threeds.sdk.core.internal.challenge.action

object ChallengeActionResend : ChallengeAction()
