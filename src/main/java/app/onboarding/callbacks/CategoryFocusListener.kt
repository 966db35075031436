/*
 * Highlights a category card while it holds focus by repainting its background stroke at 2dp in
 * white, and returns the stroke to the white_alpha30 colour when focus leaves. Only gaining focus
 * posts a DispatchRunnable for the holder.
 */
package app.onboarding.callbacks


import com.syrino.android.R
import android.view.View
import app.dispatch2.DispatchRunnable
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.features.onboarding.screens.NetworkCategoryAdapter
import com.syrino.android.features.onboarding.screens.NetworkCategoryViewHolder

/**
 * Paints the focus stroke of a category card and, when focused, posts a task for the holder.
 */
class CategoryFocusListener(
    @JvmField val adapter: NetworkCategoryAdapter,
    @JvmField val holder: NetworkCategoryViewHolder
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            ColorPainter.paintBackgroundStroke(view, R.dimen.pixel_2dp, R.color.white)
            // Posting makes the task run later from the RecyclerView's queue, after this focus
            // change has been handled.
            adapter.recyclerView.post(DispatchRunnable(adapter, holder, 1))
        } else {
            ColorPainter.paintBackgroundStroke(view, R.dimen.pixel_2dp, R.color.white_alpha30)
        }
    }
}
