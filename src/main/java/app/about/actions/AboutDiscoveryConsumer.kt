/*
 * Receives search results and either hides the container or fills the recycler component with a
 * horizontal carousel of discovery cards for the fragment's space. The adapter is built, given the
 * fragment and the models, then set on the recycler model with a horizontal layout manager and a
 * fixed height before rendering. Sunk edges are applied half a second later through
 * DeferredAction.
 */
package app.about.actions


import com.syrino.android.R
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.features.carousel.data.DiscoveryEmpty
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.fragments.BaseAboutFragment
import java.io.Serializable

class AboutDiscoveryConsumer(
	private val fragment: BaseAboutFragment<*>,
	private val recyclerComponent: RecyclerComponent,
	private val containerComponent: ContainerComponent,
) : MNConsumer<Any?>, Serializable {
	override fun acceptThrows(data: Any?) {
		// The cast checks only ListData at runtime; the element type is not verified, so a wrong
		// element type surfaces later when items are read.
		data as ListData<SearchResultData>
		// An empty list, or a space that is not an OwnableSpace, hides the whole container and
		// skips building the carousel.
		if (!data.isNotEmpty() || fragment.space !is OwnableSpace) {
			containerComponent.model.gone()
			return
		}

		val adapter = DiscoveryCardAdapter(OwnableSpace.get(fragment.space.id))
		adapter.updateFragment(fragment)
		adapter.updateModels(
			DiscoveryEmpty(),
			data.items
		)
		adapter.setSideMarginsRes(R.dimen.pixel_20dp)

		val layoutManager = LinearLayoutManager(fragment.viewContext, LinearLayoutManager.HORIZONTAL, false)
		recyclerComponent
			.withTopMarginRes(R.dimen.pixel_8dp)
			.withBottomMarginRes(R.dimen.pixel_8dp)
			.model
			.apply {
				height = MNDimen.fromDimensionRes(R.dimen.discovery_card_size)
				this.adapter = adapter
				this.layoutManager = layoutManager
			}
		recyclerComponent.renderAndPopulate()

		// Sunk edges are applied once the carousel has been laid out
		fragment.runWithDelay(DeferredAction(recyclerComponent), 500L)
	}
}
