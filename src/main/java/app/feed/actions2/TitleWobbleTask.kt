/*
 * Wobbles the item with id ID:Primary_Right_Action in the space feed's title component when run.
 */
package app.feed.actions2

import com.syrino.android.features.feed.screens.BaseSpaceFeedFragment

class TitleWobbleTask(
    val spaceFragment: BaseSpaceFeedFragment
) : Runnable {

    override fun run() {
        spaceFragment.titleComponent.wobbleItem("ID:Primary_Right_Action")
    }
}
