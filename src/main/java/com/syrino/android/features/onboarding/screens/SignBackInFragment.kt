/*
 * Shows the sign-back-in onboarding screen as a non-scrolling body that holds one vertical list of
 * network entries. The rows come from SignBackInFragmentModel.listItemModels, wrapped in a
 * pageable model for a LegacyComponentAdapter. Three component binders turn each item type into a
 * view: an add-network row that calls relaunchApp, a row per network, and bold heading text.
 */
package com.syrino.android.features.onboarding.screens

import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.models.generic.LegacySimpleIndexablePageableModel
import com.syrino.android.features.onboarding.BaseOnboardingFragment
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.features.onboarding.screens.selectnetwork.AddANetworkComponent
import com.syrino.android.features.onboarding.screens.selectnetwork.AddANetworkListItem
import com.syrino.android.features.onboarding.screens.selectnetwork.AddANetworkModel
import com.syrino.android.features.onboarding.screens.selectnetwork.HeadingNetworkListItem
import com.syrino.android.features.onboarding.screens.selectnetwork.NavigateToNetworkListItem
import com.syrino.android.features.onboarding.screens.selectnetwork.NetworkListItem
import com.syrino.android.features.onboarding.screens.selectnetwork.NetworkListItemComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo_base.BaseComponent
import app.layout.setHeightMatchParent

class SignBackInFragment : BaseOnboardingFragment<SignBackInFragmentModel>()
{
    /**
     * Assigned in onSetupComponents and then handed to the list's model; reading it before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var networkComponentAdapter: LegacyComponentAdapter<NetworkListItem>

    private val networkListComponent = RecyclerComponent(RecyclerModel())

    /**
     * The list below is sized to match its parent and scrolls its own rows, so the body is kept
     * from scrolling as well.
     */
    override fun canBodyScroll() = false

    /**
     * The cast throws ClassCastException if the current strategy builds any other model type for
     * SIGN_BACK_IN.
     */
    override fun onSetupViewModel() = strategy.createViewModel(this, OnboardingScreen.SIGN_BACK_IN) as SignBackInFragmentModel

    override fun onSetupComponents()
    {
        super.onSetupComponents()

        networkComponentAdapter = LegacyComponentAdapter.create(
            this, LegacySimpleIndexablePageableModel(viewModel.listItemModels), viewContext
        ).apply {
            // Each binder's canBind tests for one NetworkListItem subclass. createComponent builds
            // an empty row, and populateComponent fills it from an item. For that reason
            // populateComponent casts both the component and the data back to the types this
            // binder created and accepted.
            registerComponentBinder(object : ComponentBinder<NetworkListItem>
            {
                override fun canBind(data: NetworkListItem) = data is AddANetworkListItem

                override fun createComponent() = AddANetworkComponent(AddANetworkModel())

                override fun populateComponent(component: BaseComponent<*, *>, data: NetworkListItem)
                {
                    (component as AddANetworkComponent).model.apply {
                        imageResId = R.drawable.add_24
                        label = MNString.fromStringRes(R.string.add_a_network)

                        // Tapping this row restarts onboarding through the model's strategy
                        // change; it does not add a row to this list.
                        setOnClickHandler { viewModel.relaunchApp() }
                    }
                }

            })
            registerComponentBinder(object : ComponentBinder<NetworkListItem>
            {
                override fun canBind(data: NetworkListItem) = data is NavigateToNetworkListItem

                // The no-argument NavigateToNetworkListItem only serves as the initial model;
                // populateComponent sets the real network each time an item is bound.
                override fun createComponent() = NetworkListItemComponent(NavigateToNetworkListItem())

                override fun populateComponent(component: BaseComponent<*, *>, data: NetworkListItem)
                {
                    (component as NetworkListItemComponent).model.apply {
                        network = (data as NavigateToNetworkListItem).network
                    }
                }

            })
            registerComponentBinder(object : ComponentBinder<NetworkListItem>
            {
                // Style and margins are set once, when the heading row is created;
                // populateComponent changes only the text for each item.
                override fun createComponent() = TextComponent(TextModel()).apply {
                    setStyle(TextStyle.TEXT_STYLE_2_WHITE_BOLD)
                    withTopMarginRes(R.dimen.pixel_20dp)
                    withHorizontalMarginsRes(R.dimen.pixel_20dp)
                }

                override fun canBind(data: NetworkListItem) = data is HeadingNetworkListItem

                override fun populateComponent(component: BaseComponent<*, *>, data: NetworkListItem)
                {
                    (component as TextComponent).model.apply {
                        setText((data as HeadingNetworkListItem).label)
                    }
                }

            })
        }

        addBodyComponent(networkListComponent)
        networkListComponent.withTopMarginRes(R.dimen.pixel_70dp)
        networkListComponent.model.apply {
            adapter = networkComponentAdapter
            // Matching the parent's height gives the list a bounded area inside the non-scrolling
            // body.
            setHeightMatchParent(this)
            layoutManager = LinearLayoutManager(networkListComponent.viewContext)
            // Pull-to-refresh is off; listItemModels is a read-only list built once in the model's
            // init.
            setSwipeToRefreshEnabled(false)
        }
    }
}
