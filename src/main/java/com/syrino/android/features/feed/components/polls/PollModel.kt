/*
 * Holds a poll's card, colors, choices and the current user's answer, all loaded together by
 * populateFromCardModel; the other accessors only read that state.
 */
package com.syrino.android.features.feed.components.polls

import androidx.annotation.IntRange
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.ChoiceData
import com.syrino.android.data.json.UserPollData
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.ui.components.todo_base.BaseComponentModel
import java.util.Collections

/**
 * Base model for poll components, populated from a [PollCard] and the current user's answer.
 */
open class PollModel<M : PollModel<M>> : BaseComponentModel<M>() {
  /**
   * This must run before cardModel is read. It snapshots the user's answer and copies the choice
   * list, so adding or removing entries in choices leaves the card's list untouched. The self type
   * M lets subclasses chain on their own type.
   */
  open fun populateFromCardModel(cardModel: PollCard): M {
    this.cardModel = cardModel
    selectedChoice = User.current().getPollAnswer(cardModel.postId)
    foregroundColor = cardModel.getForegroundColor()
    choices = cardModel.choices.rawDataList.toMutableList()
    totalVoteCount = cardModel.choices.totalTally
    @Suppress("UNCHECKED_CAST")
    return this as M
  }

  lateinit var cardModel: PollCard
    private set

  /**
   * Read from the current network theme on every access, not stored.
   */
  val backgroundColor: MNColor
    get() = Network.current().theme.textOnButtonColor

  var foregroundColor: MNColor = Network.current().theme.textOnButtonColor
    private set

  val choicesList: List<ChoiceData>
    get() = Collections.unmodifiableList(choices)

  var choices: MutableList<ChoiceData> = mutableListOf()

  private var selectedChoice = UserPollData()

  @IntRange(from = 0, to = 100)
  fun getVotePercentage(choiceData: ChoiceData): Int {
    // Integer division truncates, so 1 vote out of 3 gives 33, and no votes at all gives 0.
    return if (totalVoteCount > 0) choiceData.tally * 100 / totalVoteCount else 0
  }

  var totalVoteCount = 0

  val userChoiceId: String
    get() = selectedChoice.choiceId

  val userChoiceValue: Int
    get() = selectedChoice.value.toInt()

  fun shouldShowDetail(): Boolean {
    return !selectedChoice.isEmpty
  }

  fun shouldShowLeftAvatar(choiceId: String?): Boolean {
    // With no answer, the && stops before cardModel is read.
    return shouldShowDetail() && choiceId == selectedChoice.choiceId && !cardModel.areAnswersPublic
  }
}
