/*
 * Supplies the factory that viewModels uses to build SearchFragmentModel. It passes the Space
 * accessor and a highlighted-hashtags use case backed by its service implementation, with new
 * instances on each invoke.
 */
package com.syrino.android.features.search.screens

import androidx.lifecycle.ViewModelProvider
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.features.hashtags.service.HighlightedHashtagsServiceImpl
import com.syrino.android.features.hashtags.usecases.GetHighlightedHashtagsUseCaseImpl
import com.syrino.android.features.search.viewmodel.SearchFragmentModel

object SearchModelFactoryProvider : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return SearchFragmentModel.Factory(
            Space,
            GetHighlightedHashtagsUseCaseImpl(HighlightedHashtagsServiceImpl()),
        )
    }
}
