/*
 * Builds a user-editable list. Each item is a HorizontalSplitContainerComponent with a
 * factory-made component on the left and a close icon on the right. Items are inserted just before
 * the last child, which is the add button registered during setup, so itemCount is the child count
 * minus one. Adding and removing respect the model's size limits, fire the model's signals, and
 * recompute whether the add button is enabled. prePopulate grows or trims the list to a target
 * count, and waitForIdle runs a callback once the items have settled.
 */
package com.syrino.android.ui.components

import app.callbacks5.CallbackDispatcher
import com.google.android.material.shape.ShapeAppearanceModel
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.ColumnWidth
import com.syrino.android.data.constants.VerticalAlignmentStyle
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.resolveColor
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.extensions.setBackgroundColor
import com.syrino.android.extensions.toColorStateList
import com.syrino.android.presenters.utils.ParallelExecutor
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.components.todo_base.BaseCompositeComponent
import com.syrino.android.ui.views.IconView
import kotlin.math.abs
import kotlin.math.min

class ListCreatorContainerComponent<T : BaseComponent<*, *>>(model: ListCreatorContainerModel, itemCreatorFactory: MNResult<T>) : BaseCompositeComponent<ListCreatorContainerComponent<T>, ListCreatorContainerModel>(model)
{


    //region Private Properties
    private var itemCreatorFactory: MNResult<T>
    /**
     * This is created with a fresh model in init. Its style, click handler and registration as a
     * child happen in onSetupComponents, and its title is set in onPopulateView.
     */
    val addButton: LegacyButtonComponent
    //endregion

    //region Lifecycle
    init
    {
        this.itemCreatorFactory = itemCreatorFactory
        addButton = LegacyButtonComponent(LegacyButtonModel())
    }
    //endregion

    //region Lifecycle Events
    override fun onPopulateView()
    {
        // The title is read from the model on every populate, so a changed newButtonResId shows up
        // on the next populate.
        addButton.model.setTitle(model.newButtonResId)
    }

    override fun onRenderLayout()
    {
        //nop
    }

    override fun onSetupComponents()
    {
        addButton.style = 100
        // A user click adds the item non-silently, so onComponentAdded fires before
        // onNewButtonClicked.
        addButton.model.setOnClickHandler {
            addItem(false)
            model.signalNewButtonClicked()
        }
        addComponent(addButton)
    }
    //endregion

    //region Presenter
    fun addItem(silent: Boolean)
    {
        // The limit applies only when maxSize is positive. For example, with maxSize 3 and 3
        // items, the method returns without adding anything.
        if (model.hasMaxSize() && itemCount >= model.maxSize)
            return

        val containerComponent = HorizontalSplitContainerComponent(HorizontalSplitContainerModel())
        containerComponent.model.columnWidth = ColumnWidth.LEFT_FULL
        containerComponent.verticalAlignment = VerticalAlignmentStyle.TOP
        val itemComponent = itemCreatorFactory.run()

        // Silent mode skips onComponentAdded. prePopulate uses it so that programmatic fills do
        // not look like user additions.
        if (!silent)
            model.signalComponentAdded(itemComponent)

        containerComponent.leftComponent = itemComponent
        // This reads rootView.context, so addItem needs the component's view to exist already.
        val iconView = IconView(rootView.context)
        val removeButton = ViewComponent(iconView)
            .withLeftMarginRes(R.dimen.pixel_8dp)

        // The count is taken before the new item is inserted. For example, with minSize 2 the
        // first two items get true and the third gets false.
        removeButton.model.toggleGone(model.hasMinSize() && itemCount < model.minSize)

        iconView.apply {
            iconSize = 16
            setImageResource(R.drawable.close_16)

            val shapeModel = ShapeAppearanceModel.builder()
                .setAllCornerSizes(this.resolveDimen(R.dimen.pixel_4dp).toFloat())
                .build()
            shapeAppearanceModel = shapeModel

            // Style 1, the model's default, gives an unstroked icon on translucent white. Any
            // other value gives a grey stroked outline on a transparent background.
            if (model.style == 1)
            {
                strokeColor = null
                strokeWidth = 0f
                setBackgroundColor(MNColor.white_alpha15)
                ColorPainter.paint(this, R.color.white)
            }
            else
            {
                strokeColor = this.resolveColor(R.color.grey_5).toColorStateList()
                strokeWidth = this.resolveDimen(R.dimen.pixel_2dp).toFloat()
                setBackgroundColor(MNColor.transparent)
                ColorPainter.paint(this, R.color.grey_4)
            }

            // This is half the stroke width minus 14dp in pixels. For example, a 2dp stroke gives
            // 1dp − 14dp = −13dp.
            val padding = ((this.strokeWidth.toInt()/2) - this.resolveDimen(R.dimen.pixel_14dp))
            setPadding(padding, padding, padding, padding)

            setContentPadding(
                this.resolveDimen(R.dimen.pixel_14dp),
                this.resolveDimen(R.dimen.pixel_14dp),
                this.resolveDimen(R.dimen.pixel_14dp),
                this.resolveDimen(R.dimen.pixel_14dp)
            )

            setBackgroundResource(R.drawable.rounded_rectangle_4dp_fill)
            ColorPainter.paintBackground(this, R.color.white_alpha15)
            setImageResource(R.drawable.close_16)
        }

        // The container's current index is looked up at click time, so removal stays correct after
        // earlier items have gone. The removed signal fires before the item leaves the list.
        removeButton.model.setOnClickHandler {
            containerComponent.leftComponent?.let { item -> model.signalComponentRemoved(item) }
            removeComponent(components.indexOf(containerComponent))
            addButton.model.markEnabled(!model.hasMaxSize() || itemCount < model.maxSize)
        }

        containerComponent.rightComponent = removeButton
        // Inserting at size() - 1 places the new item just before the add button, so the button
        // stays last.
        addComponent(containerComponent, size() - 1)
        // For example, with maxSize 3 the add button becomes disabled once the third item is
        // added.
        addButton.model.markEnabled(!model.hasMaxSize() || itemCount < model.maxSize)
    }

    fun areAllItemsIdle() : Boolean {

        var allIdle = true
        // Any item whose state is not IDLE makes the result false. With no items, the result is
        // true.
        iterateOnItems { if (it.currentState != ComponentState.IDLE) allIdle = false }

        return allIdle
    }

    fun iterateOnItems(action: MNConsumer<in T>) {
        // Only split containers are items, so the add button is skipped. The unchecked cast relies
        // on every left component having come from the factory.
        for(component in components) {
            if (component is HorizontalSplitContainerComponent) {
                val leftComponent = component.leftComponent as T
                action.accept(leftComponent)
            }
        }
    }

    fun iterateOnItemsIndexed(action: MNBiConsumer<Int, T>) {
        // The index is the child index. Because items sit before the add button, it equals the
        // item's position in the list.
        components.forEachIndexed { index, baseComponent ->
            if (baseComponent is HorizontalSplitContainerComponent) {
                val leftComponent = baseComponent.leftComponent as T
                action.accept(index, leftComponent)
            }
        }
    }

    // takes callback and prepopulates object based on passed count limited by Model.maxSize
    fun prePopulate(count: Int, callback : MNBiConsumer<Int, T>) {

        // For example, count 5 with maxSize 3 gives a target of 3. From 1 item, 2 are added
        // silently; from 4 items, 1 is removed from the front. minSize is not applied here.
        var targetItemCount = count

        if (model.hasMaxSize()) {
            targetItemCount = min(count, model.maxSize)
        }

        val absDifference = abs(targetItemCount - itemCount)

        if (itemCount < targetItemCount) {

            repeat(absDifference) {
                addItem(true)
            }

        } else if(itemCount > targetItemCount) {

            repeat(absDifference) {
                // Removal always takes index 0, so the oldest items go first, and no
                // onComponentRemoved signal fires.
                removeComponent(FIRST_INDEX)
            }
            // The adding branch needs no update here because addItem already refreshes the button.
            addButton.model.markEnabled(!model.hasMaxSize() || itemCount < model.maxSize)
        }

        // The callback runs for every item, both the existing ones and the newly added ones, after
        // the count has been adjusted.
        iterateOnItemsIndexed(callback)
    }

    fun waitForIdle(onIdle : MNAction) {

        val parallelExecutor = ParallelExecutor()
        // Each item is passed to a CallbackDispatcher bound to this executor. Whether any work was
        // registered decides which branch runs below.
        iterateOnItems(CallbackDispatcher(parallelExecutor, 18))

        // If the executor is empty, there is nothing to wait for, so onIdle runs immediately.
        if(parallelExecutor.isNotEmpty()) {
            parallelExecutor.execute(onIdle) {
                onIdle.run()
            }
        } else {
            onIdle.run()
        }
    }
    //endregion

    //region Getters/Setters
    val itemCount : Int
        get() = size() - 1
    //endregion

    companion object {
        const val FIRST_INDEX = 0
    }
}
