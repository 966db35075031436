package app.onboarding.callbacks

import android.view.View
import app.feed.actions2.FocusCommentTask
import com.syrino.android.data.models.SelectableCategory
import com.syrino.android.features.onboarding.screens.NetworkCategoryAdapter
import com.syrino.android.features.onboarding.screens.NetworkCategoryViewHolder

/**
 * Toggles the category's selection, reports the adapter's selected category count, and focuses the
 * custom edit text when a custom category is selected.
 */
class CategoryClickListener(
    @JvmField val category: SelectableCategory,
    @JvmField val adapter: NetworkCategoryAdapter,
    @JvmField val position: Int,
    @JvmField val holder: NetworkCategoryViewHolder,
    @JvmField val otherHolder: NetworkCategoryViewHolder
) : View.OnClickListener {
    /**
     * Toggling runs before the checks below, so they see the new state.
     */
    override fun onClick(view: View) {
        category.toggleSelection()
        adapter.notifyItemChanged(position)
        // Reports the selected category count.
        adapter.countListener.accept(adapter.categories.count { it.isSelected })
        if (category.isCustom && category.isSelected) {
            holder.customEditText.requestFocus()
            holder.customEditText.setSelection(holder.customEditText.length())
            // Posted so it runs after the current layout pass.
            adapter.recyclerView.post(FocusCommentTask(adapter, otherHolder, 1))
        }
    }
}
