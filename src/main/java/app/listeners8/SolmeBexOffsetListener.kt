package app.listeners8


import com.syrino.android.R
import com.syrino.android.extensions.alterPadding
import com.google.android.material.appbar.AppBarLayout
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment
import com.syrino.android.ui.utils.AnimationHelper
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import kotlin.math.abs

/**
 * Adjusts the bottom padding of the view pager as the app bar scrolls and fades the title
 * background out or in once the offset crosses half of the header's root view height.
 */
class SolmeBexOffsetListener(@JvmField val fragment: SolmeBexFragment) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        fragment.apply {
            // Negative because app bar offsets run from 0 down to minus the scroll range; a 400 px
            // header collapses at -200.
            val collapseValue = -spaceHeaderComponent.rootView.height / 2

            // These insets come from the window the app bar is attached to.
            val systemInsetsBottom = ViewCompat.getRootWindowInsets(appBarLayout)
                ?.getInsets(WindowInsetsCompat.Type.navigationBars())?.bottom ?: 0

            val bottomTabHeight = ContextResolver.dimenFor(this, R.dimen.bottom_tab_row_height) + systemInsetsBottom
            val margin = ContextResolver.dimenFor(this, R.dimen.pixel_20dp)
            val maxPaddingBottom = bottomTabHeight + margin
            // The padding shrinks one pixel per pixel scrolled, clamped to the range 0 to the
            // maximum.
            val paddingBottom = (maxPaddingBottom - abs(verticalOffset)).coerceIn(0, maxPaddingBottom)

            // Both the pager root and the pager component get the same value.
            binding.viewPagerComponent.root.alterPadding(bottom = paddingBottom)
            viewPagerComponent.withBottomPadding(paddingBottom)

            // The faded-out checks keep each fade from re-running on every offset change.
            if (verticalOffset > collapseValue && !titleComponent.isTitleFadedOut()) {
                AnimationHelper.fadeOut(binding.titleComponentBackground)
                titleComponent.fadeItemOut("ID:Title")
            } else if (verticalOffset <= collapseValue && titleComponent.isTitleFadedOut()) {
                AnimationHelper.fadeIn(binding.titleComponentBackground)
                titleComponent.fadeItemIn("ID:Title")
            }
        }
    }
}
