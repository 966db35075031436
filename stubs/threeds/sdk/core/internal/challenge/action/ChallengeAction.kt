// Stand-in for the 3-D Secure SDK internals (threeds.sdk), not served by any registry: what the user did on a challenge screen.
package threeds.sdk.core.internal.challenge.action

abstract class ChallengeAction
