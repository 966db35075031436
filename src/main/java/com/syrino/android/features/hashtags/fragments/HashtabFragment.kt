/*
 * Shows a list of highlighted hashtags for one space inside a full-screen component fragment. The
 * view model gets its space from the fragment arguments, which forSpace stores, and gets a use
 * case built on the hashtag service. onSetupComponents then puts a tap handler on that model and
 * builds an adapter fed by the model's paginator. The adapter's binder turns each non-empty
 * HighlightedHashtagData into a hashtag list item, and the fragment adds the resulting recycler
 * component to its body.
 */
package com.syrino.android.features.hashtags.fragments

import android.os.Bundle
import android.view.Gravity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.bottomtabs.api.FeedNavigation
import com.syrino.android.features.hashtags.components.HashtagListItemComponent
import com.syrino.android.features.hashtags.models.HashtabModel
import com.syrino.android.features.hashtags.models.HashtagListItemModel
import com.syrino.android.features.hashtags.service.HighlightedHashtagsServiceImpl
import com.syrino.android.features.hashtags.styles.LightHashtagListItemStyle
import com.syrino.android.features.hashtags.usecases.GetHighlightedHashtagsUseCaseImpl
import com.syrino.android.features.search.data.HighlightedHashtagData
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.R
import timber.log.Timber

@FeedNavigation
class HashtabFragment : FullComponentFragment()
{
    /**
     * The factory is used only when no HashtabModel exists yet in this fragment's store, so a
     * retained model keeps its first space; a missing argument yields OwnableSpace.EMPTY.
     */
    private val hashtabModel by viewModels<HashtabModel>(
        factoryProducer = {
            HashtabModel.Factory(space = getArgumentSafe(ARGUMENT_SPACE, OwnableSpace.EMPTY),
                                 getHighlightedHashtagsUseCase = GetHighlightedHashtagsUseCaseImpl(HighlightedHashtagsServiceImpl()))
        })

    override fun onSetupComponents()
    {
        // This is set before the adapter exists, so every item bound later reads this same handler
        // from the view model; a tap here only logs the hashtag.
        hashtabModel.hashtagSelectedHandler = MNConsumer<String> { hashtag ->
            Timber.d("Tapped hashtag: $hashtag")
        }
        val model = hashtabModel.highlightedHashtagsModel
        val paginator = hashtabModel.highlightedHashtags

        // The paginator is the adapter's data source, and the adapter is tied to the fragment's
        // lifecycleScope.
        model.adapter = (ComponentAdapter.create(lifecycleScope, paginator, requireContext()).apply {
            registerComponentBinder(object : ComponentBinder<HighlightedHashtagData>
            {
                override fun canBind(data: HighlightedHashtagData): Boolean
                {
                    // This binder skips data that reports itself empty, so it never gets a list
                    // item.
                    return data.isNotEmpty()
                }

                override fun createComponent(): BaseComponent<*, *>
                {
                    return HashtagListItemComponent(HashtagListItemModel())
                }

                // The casts hold because createComponent above always builds a
                // HashtagListItemComponent with a HashtagListItemModel. Each call sets the text,
                // the light style and the click handler again.
                override fun populateComponent(component: BaseComponent<*, *>,
                                               data: HighlightedHashtagData)
                {
                    (component as HashtagListItemComponent)
                        .withVerticalMarginRes(R.dimen.pixel_1dp)
                    (component.model as HashtagListItemModel).apply {
                        hashtagText = data.text
                        style = LightHashtagListItemStyle()
                        onHashtagListItemClickedHandler = hashtabModel.hashtagSelectedHandler
                    }
                }
            })

        })

        model.layoutManager = LinearLayoutManager(viewContext)

        // The empty-state text is centred horizontally.
        model.emptyStateComponent = TextComponent.create(
            MNString.fromStringRes(R.string.empty_hashtab_message),
            2109952,
            Gravity.CENTER_HORIZONTAL)

        addBodyComponent(RecyclerComponent(model))
    }

    override val primarySpaceContext: OwnableSpace get() {
        // The space from the view model is returned if it is an OwnableSpace; otherwise
        // Network.current() is used instead.
        return (hashtabModel.space as? OwnableSpace) ?: Network.current()
    }

    companion object
    {
        const val ARGUMENT_SPACE = "space"

        // The space is stored in serialized form under ARGUMENT_SPACE, the same key the view model
        // factory reads back.
        fun forSpace(space: OwnableSpace): HashtabFragment
        {
            return HashtabFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARGUMENT_SPACE, space)
                }
            }
        }
    }
}
