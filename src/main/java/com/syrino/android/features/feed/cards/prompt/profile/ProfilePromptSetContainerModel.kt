package com.syrino.android.features.feed.cards.prompt.profile

import com.syrino.android.features.feed.cards.prompt.BasePromptCardModel

/**
 * Model of the profile-completion prompts card, a carousel of prompts about the member's profile.
 */
class ProfilePromptSetContainerModel : BasePromptCardModel<ProfilePromptSetContainerModel, ProfilePromptSetCard>()
