/*
 * Shows the network's online live spaces as a horizontal carousel of item cards whose height
 * follows one shared collapsed or expanded state. onInitializeLayout builds an adapter over
 * Network.current().onlineLiveSpaces with a single binder, then configures the nested
 * RecyclerComponent around it. The binder creates GlobalLiveItemComponent instances and copies the
 * gallery's collapsed flag into each one. onPopulateView pushes the model's height into the
 * recycler model and re-renders it. Between view attach and detach, additions to and removals from
 * the live-space list trigger a re-render.
 */
package com.syrino.android.features.live.components

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.contexts.MBApplication
import com.syrino.android.databinding.ComponentGlobalLiveGalleryBinding
import com.syrino.android.features.carousel.decorations.CarouselDecoration
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class GlobalLiveGalleryComponent(model: GlobalLiveGalleryModel) :
    BaseComponent<GlobalLiveGalleryComponent, GlobalLiveGalleryModel>(model)
{
    private lateinit var layoutManager: LinearLayoutManager
    lateinit var componentAdapter: LegacyComponentAdapter<LiveSpace>
    /**
     * An added space marks the gallery model dirty before re-rendering, which the removal handler
     * below does not do.
     */
    private val onItemAddedHandler = MNConsumer<LiveSpace> {
        model.markDirty()
        renderAndPopulate()
    }

    private val onItemRemovedHandler = MNConsumer<LiveSpace> {
        renderAndPopulate()
    }

    /**
     * Its root view is attached only in onInitializeLayout, so the recycler model must not be
     * rendered before that.
     */
    var recyclerComponent = RecyclerComponent(RecyclerModel())

    private val b by AutoComponentViewBinding(this) { ComponentGlobalLiveGalleryBinding.bind(rootView) }

    override fun getLayoutResource(): Int = R.layout.component_global_live_gallery

    override fun onRenderLayout()
    {
    }

    override fun onInitializeLayout(view: View)
    {
        recyclerComponent.attachRootView(b.globalLiveSpaceGallery.root)
        // The adapter wraps the same list instance that the attach and detach handlers subscribe
        // to, so list changes and re-renders stay in step.
        componentAdapter = LegacyComponentAdapter.create(
            MBApplication.getMainActivity(),
            Network.current().onlineLiveSpaces,
            rootView.context
        )
            .apply {
                registerComponentBinder(
                    object : ComponentBinder<LiveSpace> {
                        override fun createComponent(): BaseComponent<*, *> {
                            return GlobalLiveItemComponent(GlobalLiveItemModel().apply {
                                // The item's toggle writes the gallery model and re-renders the
                                // whole gallery, so populateComponent pushes the new flag into
                                // every card. Collapsing one card therefore collapses all of them.
                                setOnToggleCollapsedHandler(MNConsumer<Boolean> {
                                    this@GlobalLiveGalleryComponent.model.toggleCollapsed(it)
                                    this@GlobalLiveGalleryComponent.renderAndPopulate()
                                })
                            })
                        }

                        // Accepts every LiveSpace, so this one binder serves every row of the
                        // list.
                        override fun canBind(data: LiveSpace): Boolean = true

                        override fun populateComponent(
                            component: BaseComponent<*, *>,
                            data: LiveSpace
                        ) {
                            (component as GlobalLiveItemComponent).model.apply {
                                liveSpace = data
                                // The item's own collapsed flag is overwritten from the gallery on
                                // each populate, which makes the gallery model the source of
                                // truth.
                                isCollapsed = this@GlobalLiveGalleryComponent.model.isCollapsed
                                markDirty()
                            }
                        }

                        override fun toString(): String = "Global Live Gallery Binder"
                    }
                )
            }
        // Horizontal and not reversed, so the first list entry sits at the start edge.
        layoutManager = LinearLayoutManager(rootView.context, LinearLayoutManager.HORIZONTAL, false)

        recyclerComponent.model.apply {
            itemDecorator = CarouselDecoration(
                R.dimen.live_video_card_outer_margin,
                R.dimen.live_video_card_inner_margin
            )
            adapter = componentAdapter
            // Inside apply on the recycler model, a bare layoutManager would name the model's own
            // property, so the qualifier selects this component's field.
            layoutManager = this@GlobalLiveGalleryComponent.layoutManager
            enableNestedScrolling = true
            swipeToRefreshEnabled = false
            overScrollMode = View.OVER_SCROLL_NEVER
        }
    }

    override fun onPopulateView()
    {
        recyclerComponent.model.apply {
            // This is read on each populate, e.g. after toggleCollapsed(true) the recycler takes
            // the collapsed item size.
            height = this@GlobalLiveGalleryComponent.model.height
        }
        recyclerComponent.renderAndPopulate()
    }

    override fun onComponentViewAttached()
    {
        // super runs first on attach and last on detach, so the subscriptions live strictly inside
        // the base attach lifetime.
        super.onComponentViewAttached()
        Network.current().onlineLiveSpaces.apply {
            // The handlers are vals, so the same instances registered here are the ones removed on
            // detach.
            addOnItemAddedHandler(onItemAddedHandler)
            addOnItemRemovedHandler(onItemRemovedHandler)
        }
    }

    override fun onComponentViewDetached()
    {
        Network.current().onlineLiveSpaces.apply {
            removeOnItemAddedHandler(onItemAddedHandler)
            removeOnItemRemovedHandler(onItemRemovedHandler)
        }
        super.onComponentViewDetached()
    }

    companion object
}
