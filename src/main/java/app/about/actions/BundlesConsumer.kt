/*
 * Turns a list of bundles into a horizontal discovery-card carousel, swapping the placeholder in
 * the container for the recycler component. Bundles are converted to search results so the same
 * DiscoveryCardAdapter can show them, under an intermediate network. When the list is empty, the
 * placeholder is removed, the container is hidden and the supplied action is invoked instead.
 */
package app.about.actions


import com.syrino.android.R
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.features.carousel.data.DiscoveryEmpty
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.fragments.BaseInfoFragment
import java.io.Serializable

class BundlesConsumer(
	private val container: ContainerComponent,
	private val placeholder: PlaceholderComponent,
	private val recyclerComponent: RecyclerComponent,
	private val fragment: BaseInfoFragment<*>,
	private val action: MNAction,
) : MNConsumer<Any?>, Serializable {
	override fun acceptThrows(data: Any?) {
		// Only List is checked at runtime, so a wrong element type fails later, during conversion.
		data as List<BundleThinData>
		if (data.isNotEmpty()) {
			container.replaceChild(placeholder, recyclerComponent)
			val adapter = DiscoveryCardAdapter(Network.intermediate(true))
			adapter.updateFragment(fragment)
			adapter.updateModels(
				DiscoveryEmpty(),
				BundleThinData.toHackSearchResult(data)
			)
			adapter.setSideMarginsRes(R.dimen.pixel_20dp)

			val layoutManager = LinearLayoutManager(fragment.viewContext, LinearLayoutManager.HORIZONTAL, false)
			recyclerComponent.model.apply {
				this.adapter = adapter
				this.layoutManager = layoutManager
				height = MNDimen.fromDimensionRes(R.dimen.bundle_discovery_card_height)
			}
			recyclerComponent
				.withTopMarginRes(R.dimen.pixel_8dp)
				.withBottomMarginRes(R.dimen.pixel_8dp)
				.renderAndPopulate()
			// The 500 ms delay runs DeferredAction only after renderAndPopulate has been called.
			fragment.runWithDelay(DeferredAction(recyclerComponent), 500L)
		} else {
			container.removeChild(placeholder)
			container.model.gone()
			// The action runs only on the empty path, after the section is hidden.
			MNCallback.safeInvoke(action)
		}
	}
}
