package com.syrino.android.features.feed.cards.prompt.profile

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.FeedData
import com.syrino.android.features.feed.cards.prompt.PromptSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptCard
import com.syrino.android.features.profile.screens.ProfileFragment

class ProfilePromptSetCard(feedData: FeedData) : PromptSetCard(feedData) {

  /**
   * Rebuilt whenever feed data changes; removals edit this list in place.
   */
  private val promptCardList = mutableListOf<IndividualProfilePromptCard>()
  val promptCards get() = promptCardList

  var onPromptRemoved: MNConsumer<Int>? = null;

  /**
   * Removes prompt from prompt set by matching the ID of the prompt card
   * and the item being passed in.
   */
  fun dynamicRemovePrompt(prompt: IndividualProfilePromptCard) {
    // Matching is by prompt ID, so a different instance with the same ID is still removed.
    var removeIndex = promptCardList.indexOfFirst { it.promptId == prompt.promptId }
    // A prompt not in the list is ignored and no listener fires.
    if (removeIndex > -1) {
      promptCardList.removeAt(removeIndex)
      // The listener gets the index the card held before removal, as an adapter removal notice
      // expects.
      onPromptRemoved?.accept(removeIndex)
    }
  }

  override fun onFeedDataUpdated() {
    // Clearing first keeps cards from a previous feed update from piling up.
    promptCardList.clear()
    promptCardList.addAll(promptSet.prompts.map { prompt ->
      IndividualProfilePromptCard.create(prompt, this)
    })
  }

  companion object {
    /** Opens the current user's profile, leaving the prompt set. */
    fun showProfile() = ProfileFragment.createForCurrentUser().show()
  }
}
