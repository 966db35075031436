/*
 * No-argument function object that, when invoked, clears the stored large prompt card's transition
 * state.
 */
package app.profile.prompt

import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard

class ClearPromptTransitionAction(val card: LargeIndividualPromptCard) : () -> Unit {
  override fun invoke() {
    card.clearTransitionState()
  }
}
