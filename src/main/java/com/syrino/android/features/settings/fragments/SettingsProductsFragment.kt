/*
 * Lists the products inside a bundle as a paged list in a popup that loads more as needed. As the
 * InfiniteLoadingProvider, the fragment's loadMore requests page currentPage with ITEMS_PER_PAGE
 * entries for the bundle id. onLoadSuccess then moves to the next page, decides whether more pages
 * remain and appends the ownable spaces to the adapter. Every onResume rebuilds the container
 * first and then the components, because the components use the layout manager that the container
 * step creates. Tapping a row opens that space.
 */
package com.syrino.android.features.settings.fragments

import com.syrino.android.features.invite.screens.withModel
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.features.settings.adapters.SettingsProductListItemAdapter
import com.syrino.android.ui.adapters.InfiniteLoadingProvider
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.LoadingViewHolder
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogHelper
import java.io.Serializable
import java.util.LinkedHashMap

class SettingsProductsFragment : FullComponentFragment(), InfiniteLoadingProvider<ListData<SearchResultData>>, DisableSpaceContext {
  /**
   * Created in onSetupContainer; getViewHolder throws if it is called before that.
   */
  private lateinit var loadingViewHolder: LoadingViewHolder
  private lateinit var recyclerLayoutManager: LinearLayoutManager
  /**
   * Created once per fragment and reused on each resume, while its layout manager is replaced
   * every time the container is set up.
   */
  private val recyclerComponent = RecyclerComponent(RecyclerModel())
  /**
   * Created once in onCreate, so items loaded earlier stay in the list across resumes.
   */
  private lateinit var productAdapter: SettingsProductListItemAdapter
  private var moreAvailable = true
  /**
   * Paging state: currentPage is the page the next loadMore requests, starting at 1, and
   * moreAvailable stops further loads once it is false.
   */
  private var currentPage = 1

  /**
   * Read lazily on first access under the key that forBundle writes; an empty BundleThinData is
   * used when the argument is missing.
   */
  val bundle: BundleThinData by lazy { getArgumentSafe("bundle", BundleThinData()) }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    productAdapter = SettingsProductListItemAdapter(this)
  }

  override fun onResume() {
    super.onResume()
    // The container must be set up first, since onSetupComponents reads recyclerLayoutManager,
    // which is assigned there.
    onSetupContainer()
    onSetupComponents()
  }

  override fun onSetupComponents() {
    TitleComponent(TitleModel.createFor(this))
        .withModel {
          cornerStyle = 1
          colorStyle = 0
          setTitle(R.string.access)
        }
        .attachToFragment(this)
    recyclerComponent
        .withModel {
          adapter = productAdapter
          layoutManager = recyclerLayoutManager
        }
        .also { addBodyComponent(it) }
    with(productAdapter) {
      setItemClickListener { space -> FragmentNavigator.showSpace(space) }
    }
  }

  override fun onSetupContainer() {
    super.onSetupContainer()
    loadingViewHolder = LoadingViewHolder(viewContext).setSpinnerColor(1).setSpinnerSize(24)
    recyclerLayoutManager = LinearLayoutManager(viewContext)
    withBodyMarginsRes(null, null, null, R.dimen.pixel_20dp)
  }

  override fun onLoadSuccess(result: ListData<SearchResultData>) {
    // The page advances before the result is examined, so a successful load of page 1 makes the
    // next request page 2.
    currentPage++
    moreAvailable = !result.isEmpty() && result.items.size >= ITEMS_PER_PAGE
    result.items.forEach { product ->
      val space = product.toSpace()
      // Results that do not convert to an OwnableSpace are skipped, so the list can gain fewer
      // rows than the page returned.
      if (space is OwnableSpace) {
        (productAdapter.items as MutableList<OwnableSpace>).add(space)
      }
    }
    productAdapter.notifyDataSetChanged()
  }

  override fun onRender() {
  }

  override fun isPopupNavigation(): Boolean {
    return true
  }

  /**
   * currentPage is not advanced on failure, so a later loadMore asks for the same page again.
   */
  override fun onLoadFailed(failure: CommandError) {
    DialogHelper.showErrorDialog(failure)
  }

  override fun loadMore(onSuccess: MNConsumer<ListData<SearchResultData>>, onFailure: MNConsumer<CommandError>) {
    // The lambdas just forward the network result to the consumers supplied by the
    // infinite-loading caller.
    NetworkPresenter.getBundleProducts(this,
        bundle.id,
        currentPage,
        ITEMS_PER_PAGE,
        { onSuccess.accept(it) },
        { onFailure.accept(it) })
  }

  override fun hasMore(): Boolean {
    return moreAvailable
  }

  override fun getViewHolder(): LoadingViewHolder {
    return loadingViewHolder
  }

  companion object {
    const val ITEMS_PER_PAGE = 10

    /**
     * Puts each map entry into the fragment's arguments as a Serializable under "bundle", the key
     * the lazy bundle property reads, and reuses any existing arguments.
     */
    fun forBundle(bundle: BundleThinData): SettingsProductsFragment {
      val fragment = SettingsProductsFragment()
      val arguments = fragment.arguments ?: Bundle()
      val args = LinkedHashMap<String, Any>()
      args["bundle"] = bundle
      for ((key, value) in args) {
        arguments.putSerializable(key, value as Serializable)
      }
      fragment.arguments = arguments
      return fragment
    }
  }
}
