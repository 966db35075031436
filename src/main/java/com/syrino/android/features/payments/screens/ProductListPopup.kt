/*
 * Shows a popup listing what a bundle gives access to. The top is a title with the bundle's
 * avatars and, for users who have not acquired the bundle, a buy button. Below it, a recycler
 * shows the bundle's products loaded page by page. Bundle and plan are read lazily from arguments
 * written by forBundle. As the InfiniteLoadingProvider, loadMore fetches page pageNumber,
 * onLoadSuccess advances paging and appends the results that map to an OwnableSpace, and hasMore
 * stops once receivedCount reaches the bundle's total. The adapter is made in onCreate and the
 * layout manager and loading holder in onSetupContainer, and onSetupComponents wires them into the
 * recycler.
 */
package com.syrino.android.features.payments.screens

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.DisableSpaceContext
import spaces.disabledSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.models.User
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.payments.PaymentUtils
import com.syrino.android.features.payments.adapters.ProductListItemAdapter
import com.syrino.android.ui.adapters.InfiniteLoadingProvider
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.LoadingViewHolder
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.subcomponent.title.AvatarGutterModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

@SuppressLint("WrongConstant")
class ProductListPopup : FullComponentFragment(),
                         InfiniteLoadingProvider<ListData<SearchResultData>>,
                         DisableSpaceContext
{
    // Read from arguments on first access. A missing entry yields an empty BundleData or PlanData
    // instead of an exception.
    private val bundleArgument: BundleData by lazy { getArgumentSafe("bundle", BundleData()) }
    val planArgument: PlanData by lazy { getArgumentSafe("plan", PlanData()) }

    private val infoContainer = ContainerComponent(ContainerModel())
    private val productRecycler = RecyclerComponent(RecyclerModel())

    // The loading holder and layout manager are assigned in onSetupContainer and the adapter in
    // onCreate. Reading any of them before its assignment throws
    // UninitializedPropertyAccessException.
    private lateinit var loadingViewHolder: LoadingViewHolder
    private lateinit var productAdapter: ProductListItemAdapter
    private lateinit var recyclerLayoutManager: LinearLayoutManager

    // Next page to request. It starts at 1 and advances only on success, so after a failed load
    // the same page is asked for again.
    private var pageNumber = 1

    // Number of search results received so far, including those that are not shown.
    private var receivedCount = 0

    //region InfiniteLoadingProvider
    override fun loadMore(onSuccess: MNConsumer<ListData<SearchResultData>>,
                          onFailure: MNConsumer<CommandError>)
    {
        // Requests page pageNumber of ITEMS_PER_PAGE results for this bundle and forwards either
        // the result or the error to the caller's consumers.
        NetworkPresenter.getBundleProducts(this,
                                           bundle.id,
                                           pageNumber,
                                           ITEMS_PER_PAGE,
                                           { onSuccess.accept(it) },
                                           { onFailure.accept(it) })
    }

    // Loading stops once totalProductCount results have been received. Results that do not map to an
    // OwnableSpace are dropped, but they still count towards the total.
    override fun hasMore() = bundle.totalProductCount > receivedCount
    //endregion

    //region onCreate
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        productAdapter = ProductListItemAdapter(bundle, this)
    }
    //endregion

    //region Component
    override fun onSetupComponents()
    {
        val titleModel = TitleModel.createFor(this).apply {
            setCornerStyle(1)
            setColorStyle(100)
            setThemeContext(Network.intermediate(true))
            addLeftItem(AvatarGutterModel().setAvatarsWhiteBorders(bundle.avatarUrls))
            // The buy button appears only when the current user has not acquired this bundle. Its
            // click starts the payment flow with the argument plan and an empty completion action.
            if (!User.current().hasAcquiredBundle(bundle.id))
            {
                setPrimaryRightButton(PaymentUtils.getBuyButtonShort(bundle, planArgument)) {
                    PaymentController.beginPaymentFlow(bundle, planArgument, MNAction { })
                }
            }
        }
        TitleComponent(titleModel).attachToFragment(this)
        addHeaderComponent(DividerComponent.spaceDivider10dp())

        addHeaderComponent(TextComponent.create(R.string.what_you_will_get, 2162976)
                                   .withDefaultHorizontalMargins())
        addBodyComponent(infoContainer)
        infoContainer.addChild(TextComponent.create(R.string.access_to, 4260641))
        productRecycler.model.apply {
            swipeToRefreshEnabled = false
            adapter = productAdapter
            // recyclerLayoutManager must already have been set by onSetupContainer when this runs.
            layoutManager = recyclerLayoutManager
        }
        productRecycler.withTopPaddingRes(R.dimen.pixel_16dp)
        infoContainer.addChild(productRecycler)
    }
    //endregion

    //region Container
    override fun onSetupContainer()
    {
        super.onSetupContainer()
        setBackgroundColorRes(R.color.grey_8)

        infoContainer.apply {
            model.setWhiteColor()
            model.clipComponents = false
            setStyle(20)
            withPaddingRes(R.dimen.pixel_24dp)
            withMarginsRes(R.dimen.pixel_8dp)
        }
        // Creates the holder returned by getViewHolder and the layout manager read in
        // onSetupComponents.
        loadingViewHolder = LoadingViewHolder(viewContext).setSpinnerColor(1).setSpinnerSize(24)
        recyclerLayoutManager = LinearLayoutManager(viewContext)
    }

    override fun getViewHolder(): LoadingViewHolder = loadingViewHolder
    //endregion

    //region Data
    override fun canBodyScroll() = false
    //endregion

    //region Events
    override fun onLoadSuccess(result: ListData<SearchResultData>)
    {
        // Example: with totalProductCount 45 and pages of 20, receivedCount is 40 after pages 1
        // and 2, so hasMore is true. Page 3 returns 5 results, receivedCount reaches 45, and
        // paging stops with pageNumber at 4.
        pageNumber++
        receivedCount += result.items.size
        // Results whose toSpace value is not an OwnableSpace are left out of the list, and then
        // the whole adapter is refreshed.
        result.items
              .map { it.toSpace() }
              .filterIsInstance<OwnableSpace>()
              .forEach { productAdapter.items.add(it) }
        productAdapter.notifyDataSetChanged()
    }

    override fun onLoadFailed(failure: CommandError)
    {
        // Shows the error and leaves pageNumber and receivedCount unchanged.
        DialogUtil.showError(failure)
    }
    //endregion

    //region Scrolling
    override fun canScrollDown() = productRecycler.recycler.canScrollVertically(1) || super.canScrollDown()
    // Direction -1 asks whether the recycler can still scroll toward its top. Either the recycler
    // or the base class being able to scroll reports true.
    override fun canScrollUp() = productRecycler.recycler.canScrollVertically(-1) || super.canScrollUp()
    //endregion

    //region Navigation
    override val primarySpaceContext: OwnableSpace get() = disabledSpace
    override fun isPopupNavigation(): Boolean = true
    //endregion //Navigation

    //region Getters/Setters
    val bundle: BundleData
        get() = bundleArgument
    //endregion

    //region Overrides
    override fun onRender() {}
    //endregion

    //region Static methods
    companion object
    {
        // Page size sent with every loadMore request.
        const val ITEMS_PER_PAGE = 20

        // Writes the keys bundle and plan that the lazy argument getters read. The cast throws
        // ClassCastException for a value that is not Serializable.
        fun forBundle(bundle: BundleData, selectedPlan: PlanData): ProductListPopup
        {
            val popup = ProductListPopup()
            val arguments = popup.arguments ?: Bundle()
            mapOf<String, Any>("bundle" to bundle,
                               "plan" to selectedPlan).forEach { (key, value) ->
                arguments.putSerializable(key, value as Serializable)
            }
            popup.arguments = arguments
            return popup
        }
    }
    //endregion
}
