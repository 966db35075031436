package app.checklist

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.welcomechecklist.components.checklistitem.ChecklistItemComponent

/**
 * Tap on a welcome checklist item: the item is checked off and, for a post item, the post opens.
 * The unlock action is run at the end so the debouncer accepts the next tap.
 */
class ChecklistItemAction(private val component: ChecklistItemComponent<*, *>) : (MNAction) -> Unit {
    override fun invoke(unlock: MNAction) {
        component.checkItem()
        val item = (component.model as com.syrino.android.features.welcomechecklist.components.checklistitem.ChecklistItemModel<*>).item
        if (item.dataType.equals("post", ignoreCase = true)) {
            ContentController.selectPostId(item.dataId)
                .withSpinner(true)
                .withLoggingErrorHandler()
                .go()
        }
        unlock.run()
    }
}
