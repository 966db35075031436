/*
 * Drives the screening-questions screen. It fetches the request-access questions into the shared
 * Onboarding.requestAccess state and swaps between the spinner and the questions while loading or
 * saving. It keeps the header progress fraction and the submit button in step with that state.
 * Focus events from the composite update the progress, and the footer's next button starts
 * saveQuestionsAndAnswers, whose result either moves on or brings the questions back.
 */
package com.syrino.android.features.onboarding.screens.user.questions

import app.dispatch5.FeatureAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.component.spinner.SpinnerModel
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.component.OnboardingFooterModel
import com.syrino.android.features.onboarding.component.OnboardingHeaderModel
import com.syrino.android.features.onboarding.models.BaseOnboardingFragmentModel
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.features.onboarding.screens.user.questions.components.ScreeningQuestionsModel
import com.syrino.android.presenters.utils.SubscriptionHandler

class ScreeningQuestionsFragmentModel(handler: SubscriptionHandler) : BaseOnboardingFragmentModel(handler)
{
    //region Models
    private val screeningFooterModel: OnboardingFooterModel? = super.footerModel?.apply {
        isNextButtonVisible = true
        nextButtonText = MNString.fromStringRes(R.string.submit_answers)
        isNextButtonEnabled = false
        onNextClickHandler = MNConsumer { onNextClicked(it) }
    }

    val spinnerModel = SpinnerModel().apply {
        color = 0
    }

    val screeningQuestionsModel = ScreeningQuestionsModel().apply {
        // The composite reports the index of the focused row here, and it becomes the header's
        // progress fraction.
        onFocusChangedHandler = MNBiConsumer { _, position -> this@ScreeningQuestionsFragmentModel.updateQuestionProgress(position) }
    }
    //endregion

    //region Header Model
    override fun onSetupHeaderModel(model: OnboardingHeaderModel) {
        // With an intermediate network the header shows that network's name and light avatar;
        // otherwise it shows the app name and logo. The subtitle is the same in both cases.
        if (Network.hasIntermediate())
        {
            val intermediate = Network.intermediate()
            model.superTitle = MNString.fromString(intermediate.name)
            model.avatarUrl = intermediate.lightAvatarUrl
        }
        else
        {
            model.superTitle = MNString.fromStringRes(R.string.app_name)
            model.avatarResId = R.drawable.logo
        }

        model.subTitle = MNString.fromStringRes(R.string.questions)
    }
    //endregion

    //region Override
    override val footerModel: OnboardingFooterModel? get() = screeningFooterModel

    override val screen get() = OnboardingScreen.SCREENING_QUESTIONS
    //endregion

    //region Control
    fun setLoading(isLoading: Boolean) {
        // Exactly one of the spinner and the questions is visible after this call. Loading hides
        // the questions before showing the spinner, and finishing does the reverse.
        if (isLoading)
        {
            screeningQuestionsModel.gone()
            spinnerModel.show()
        }
        else
        {
            spinnerModel.gone()
            screeningQuestionsModel.show()
        }
    }

    /**
     * The spinner replaces the questions and submit is recomputed before the request; the failure
     * callback clears the spinner and recomputes submit so the screen does not stay loading.
     */
    fun beginQuestionsFetch() {
        setLoading(true)
        updateSubmitButton()
        Onboarding.requestAccess.fetch(handler, { onRequestAccessFetched() }, {
            setLoading(false)
            updateSubmitButton()
        })
    }

    fun updateQuestionProgress(index: Int) {
        headerModel?.let {
            // The index is zero-based, so focusing the third row (index 2) of five questions
            // passes 3 and 5 to the fraction formatter.
            it.formatSecondaryTitleAsFraction(index + 1, Onboarding.requestAccess.questionCount)
            it.markDirty()
        }
    }

    fun updateSubmitButton() {
        footerModel?.let {
            val requestAccess = Onboarding.requestAccess
            // Enabled only when there are questions and every required one is answered, so with
            // zero questions it stays disabled. The loading state plays no part in this value.
            it.isNextButtonEnabled = requestAccess.hasQuestions && requestAccess.allRequiredQuestionsAnswered
            it.markDirty()
        }
    }
    //endregion

    //region Save Button
    private fun saveQuestionsAndAnswers() {
        setLoading(true)
        updateSubmitButton()

        val requestAccess = Onboarding.requestAccess
        // The network uuid and question group id come from requestAccess, as filled by the fetch.
        requestAccess.saveAnswers(handler, requestAccess.networkUuid, requestAccess.questionGroupId, this::onSaveComplete)
    }
    //endregion

    //region Handlers
    private fun onRequestAccessFetched() {
        setLoading(false)
        updateQuestionProgress(0)
        updateSubmitButton()
        // Rebuilds the rows (each answer re-checks the submit button) and marks them for the next populate.
        FeatureAction(this, 12).run()
    }

    private fun onNextClicked(footerModel: OnboardingFooterModel?) {
        // The footer argument is ignored, and submit saves the current answers.
        saveQuestionsAndAnswers()
    }

    private fun onSaveComplete(success: Boolean) {
        if (success) {
            // On failure only the loading state is undone, which brings the questions back so they
            // can be submitted again.
            proceedToNextScreen()
        } else {
            setLoading(false)
        }
    }
    //endregion
}
