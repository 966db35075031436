/*
 * Base for one bottom-bar tab: subclasses supply the id, icon, visibility, container fragment
 * class and indicator, while this class keeps the selected flag and pushes changes to the tab
 * view. Each select, reselect or unselect callback first updates isSelected where needed, then
 * runs the matching MNAction hook, then calls rerenderView. rerenderView sets the tab view's
 * visibility from isVisible and has BottomTabView update from this tab's current values.
 */
package com.syrino.android.app.navigation.bottom

import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import com.google.android.material.tabs.TabLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.bottom.containers.ContainerFragment
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.postApply
import com.syrino.android.extensions.simpleName
import com.syrino.android.extensions.visible
import com.syrino.android.features.bottomtabs.views.BottomTabView
import com.syrino.android.ui.overlays.BaseOverlay
import com.syrino.android.ui.overlays.tips.TipTarget
import com.syrino.android.ui.overlays.tips.TipWithButton
import kotlin.reflect.KClass
import timber.log.Timber

abstract class BottomNavigationTab(val tab: TabLayout.Tab, val bottomTabView: BottomTabView) {
    abstract val tabId: Int
    abstract val iconDrawableResId: Int
    abstract val isVisible: Boolean
    abstract val containerClass: KClass<out ContainerFragment>
    abstract val indicatorStyle: IndicatorStyle
    
    /**
     * Open so subclasses can start selected. onTabSelected sets it only when shouldTabBeSelected
     * is true, and onTabUnselected always clears it.
     */
    open var isSelected = false
    @DimenRes
    open val iconSizeResId: Int = R.dimen.pixel_24dp
    open val iconUrl: String = String.empty()
    open val shouldTabBeSelected: Boolean = true

    open val onTabSelected: MNAction = MNAction { }
    open val onTabReselected: MNAction = MNAction { }
    open val onTabDeselected: MNAction = MNAction { }

    abstract val showCoachmark: Boolean
    fun select() = tab.select()

    /**
     * False for an empty or whitespace-only URL, so with the default empty iconUrl it is false.
     */
    val hasIconUrl: Boolean
        get() = !iconUrl.isBlank()

    fun getIconDrawableColor(): MNColor = if (isSelected) MNColor.white else MNColor.grey_4

    fun onTabReselected() {
        onTabReselected.run()
        rerenderView()
    }

    fun onTabSelected() {
        // A tab whose shouldTabBeSelected is false still runs its hook and redraws, but isSelected
        // stays as it was.
        if (shouldTabBeSelected) {
            isSelected = true
        }
        onTabSelected.run()
        rerenderView()
    }

    fun onTabUnselected() {
        Timber.d("Unselected " + this.simpleName())
        isSelected = false
        onTabDeselected.run()
        rerenderView()
    }

    fun rerenderView() {
        tab.view.visible(isVisible)
        bottomTabView.updateFromConfig(this)
    }

    /** Shows or hides the tab's view without changing isVisible (e.g. while the keyboard is open). */
    @JvmName("setTabViewVisible")
    fun setVisible(visible: Boolean) = tab.view.visible(visible && isVisible)

    /**
     * Does nothing while a BaseOverlay is showing; otherwise the tip is created and shown inside
     * bottomTabView.postApply.
     */
    fun showTipForTab(@StringRes stringResId: Int) {
        if (BaseOverlay.isShowing()) return
        bottomTabView.postApply {
            TipWithButton.create(MNString.fromStringRes(stringResId), TipTarget.fromView(this)).show()
        }
    }


    /**
     * COUNT is a class rather than an object because each instance carries its own count and
     * style.
     */
    sealed class IndicatorStyle {
        object NONE : IndicatorStyle()
        object BULLET : IndicatorStyle()
        class COUNT(val count: Int, val style: Int) : IndicatorStyle()
    }
}
