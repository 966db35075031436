/*
 * Shows a horizontally scrolling row of avatars taken from AvatarBarModel, with an optional
 * trailing see-more cell, optional name labels and optional left and right scroll arrows.
 * onInitializeLayout sets up the RecyclerView, its nested AvatarAdapter and the arrow click
 * handlers once. After that, onPopulateView and onShowSpinner only ask the adapter to rebind
 * everything. The adapter reads the model on every call, so model.isBusy, dataSource and
 * showSeeMore decide the rows at bind time.
 */
package com.syrino.android.ui.components

import com.syrino.android.contexts.dimenFor
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.databinding.ComponentAvatarBarBinding
import com.syrino.android.databinding.ComponentAvatarBarItemBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.inflate
import com.syrino.android.extensions.setBackgroundColorRes
import com.syrino.android.extensions.setLayoutParamsWidthRes
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.recycler.LoadingViewHolder
import com.syrino.android.ui.components.todo_base.BaseComponent
import app.ui.callbacks2.AvatarItemClickListener
import app.ui.callbacks2.AvatarScrollBackListener
import app.ui.callbacks2.AvatarScrollForwardListener

class AvatarBarComponent(model: AvatarBarModel)
	: BaseComponent<AvatarBarComponent, AvatarBarModel>(model)
{
	/**
	 * Bound lazily from rootView, so it must not be touched before the base class has inflated the
	 * layout.
	 */
	val b by lazy { ComponentAvatarBarBinding.bind(rootView) }

	override fun getLayoutResource(): Int{
		return R.layout.component_avatar_bar
		}

	private val arrowWidth by lazy {
		dimenFor(R.dimen.component_avatar_bar_arrow_width)
	}

	override fun onInitializeLayout(view: View) {
		val layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
		val adapter = AvatarAdapter(this)

		val defaultItemAnimator = DefaultItemAnimator()

		b.root.setBackgroundColorRes(model.backgroundColorRes)

		b.recycler.adapter = adapter
		b.recycler.layoutManager = layoutManager
		b.recycler.itemAnimator = defaultItemAnimator
		b.recycler.isNestedScrollingEnabled = false

		b.leftArrow.setOnClickListener(AvatarScrollBackListener(b.recycler, this))
		b.rightArrow.setOnClickListener(AvatarScrollForwardListener(b.recycler, this))

		// Arrow visibility is recomputed only when a scroll event arrives, not when data is first
		// bound.
		b.recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
			override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
				super.onScrolled(recyclerView, dx, dy)
				if(model.showSideScrollArrows)
				{
					// The left arrow appears once the first item has scrolled out of view.
					b.leftArrow.visible((layoutManager.findFirstVisibleItemPosition() > 0))
					// This is the index of the last row. With 5 avatars and showSeeMore on, the
					// count is 6, so this is 5 and the right arrow stays while the last visible
					// position is below 5.
					val dataCount: Int = adapter.itemCount - 1
					b.rightArrow.visible(layoutManager.findLastVisibleItemPosition() < dataCount)
					return
				}
				b.leftArrow.gone()
				b.rightArrow.gone()
			}
		})
	}

	override fun onPopulateView() {
		b.recycler.adapter!!.notifyDataSetChanged()
	}

	/**
	 * Gives the width left between the two arrows; for example, a 400 px recycler with 40 px
	 * arrows leaves 320 px.
	 */
	public fun computeRecyclerWidth() : Int{
		return b.recycler.width - arrowWidth*2
	}

	override fun onRenderLayout() {
	}

	/**
	 * Row count and view type both come from model.isBusy, so a full rebind is what swaps between
	 * the spinner row and the avatar rows.
	 */
	override fun onShowSpinner(show: Boolean) {
		onPopulateView()
	}

	class AvatarAdapter(val component: AvatarBarComponent) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
		override fun getItemCount(): Int {
			// While busy, the list collapses to a single spinner row.
			if (component.model.isBusy) {
				return 1
			}
			val dataCount: Int = component.model.dataSource.count
			return if(component.model.showSeeMore) dataCount + 1 else dataCount
		}

		// View type 0 shows the loading spinner, 1 an avatar item
		override fun getItemViewType(position: Int): Int {
			return if (component.model.isBusy) 0 else 1
		}

		override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

			// Spinner rows have nothing to bind.
			if (viewHolder !is AvatarItemViewHolder) return
			val itemVertReferencePosition = itemCount - 1
			val isLastItem: Boolean = (position == itemVertReferencePosition)
			// Only the final position becomes the see-more cell, and only when showSeeMore is set;
			// otherwise the last position is a regular avatar.
			val isSeeMore = isLastItem && component.model.showSeeMore
			val avatar: Avatar
			if (isSeeMore) {
				// The see-more cell gets a blank Avatar, and isSeeMore tells the click listener
				// which case it is handling.
				avatar = Avatar()
			} else {
				avatar = component.model.dataSource.getItem(position)
				// Writes the bar's tracking mode onto the data source's own item on every bind.
				avatar.updateTrackingMode = component.model.avatarIndicatorMode
			}
			val binding = viewHolder.binding

			binding.avatar.setSize(56)
			binding.avatar.model = avatar
			// The presence dot's border takes the bar's background colour.
			binding.avatar.styleModel.presenceIndicatorBorderColor = MNColor.fromColorRes(component.model.backgroundColorRes)
			binding.avatar.setOnClickListener(AvatarItemClickListener(isSeeMore, this, avatar))
			binding.avatar.refresh()
			binding.seeMoreIcon.toggleVisibilityWithAction(isSeeMore, {
				setOnClickListener { component.model.signalSeeMoreClick() }
			})
			when (avatar) {
				is Avatar -> {
					// Name labels show only when showFullName is on, and they are pinned to the
					// 56dp width.
					binding.firstNameTextview.toggleVisibilityWithAction(component.model.showFullName, {
						setLayoutParamsWidthRes(R.dimen.pixel_56dp)
						text = avatar.person.firstName
					})
					binding.lastNameTextview.toggleVisibilityWithAction(component.model.showFullName, {
						setLayoutParamsWidthRes(R.dimen.pixel_56dp)
						text = avatar.person.lastName
					})
				}
				is Any -> {
					binding.firstNameTextview.gone()
					binding.lastNameTextview.gone()
				}
			}

			// Every cell gets an 8dp left margin, and the last one also gets 8dp on the right, so
			// both ends of the row are padded equally.
			binding.root.setMarginsRes(
				left = R.dimen.pixel_8dp,
				right = if (isLastItem) R.dimen.pixel_8dp else R.dimen.pixel_0dp)
		}

		override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
			// 0 is the spinner type that getItemViewType returns while busy.
			if (viewType == 0) {
				return LoadingViewHolder(parent.context)
			}

			val view = parent.inflate(R.layout.component_avatar_bar_item)
			return AvatarItemViewHolder(view)
		}
	}

	class AvatarItemViewHolder(view : View) : RecyclerView.ViewHolder(view) {
		val binding = ComponentAvatarBarItemBinding.bind(view)
	}

	companion object
}
