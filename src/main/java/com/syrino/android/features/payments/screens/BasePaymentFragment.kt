/*
 * Holds the shared setup for payment screens: the selected plan and the bundle come from fragment
 * arguments, with a fresh default when absent. A title header is attached during component setup,
 * the background is set to white, and each setTitle overload writes the header model and marks it
 * dirty.
 */
package com.syrino.android.features.payments.screens

import android.os.Bundle
import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

abstract class BasePaymentFragment<T : BasePaymentFragment<T>> : FullComponentFragment() {
    companion object {
        const val ARGUMENT_PLAN = "plan"
        const val ARGUMENT_BUNDLE = "bundle"
    }

    val titleHeader: TitleComponent = TitleComponent(TitleModel.createFor(this)
        .setCornerStyle(1)
        .setColorStyle(0))

    /**
     * Factories attach arguments after construction, so this read can return the default; onCreate
     * reads it again once arguments exist.
     */
    var selectedPlan: PlanData = getArgumentSafe(ARGUMENT_PLAN, PlanData())

    /**
     * Read from the arguments on every access instead of being kept as a snapshot.
     */
    val bundle: BundleData
        get() = getArgumentSafe(ARGUMENT_BUNDLE, BundleData())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        selectedPlan = getArgumentSafe(ARGUMENT_PLAN, PlanData())
    }

    override fun onSetupComponents() {
        titleHeader.attachToFragment(this)
        setBackgroundColorRes(R.color.white)
    }

    fun setTitle(title: MNString) {
        titleHeader.model.setTitle(title).markDirty()
    }

    fun setTitle(title: String) {
        titleHeader.model.setTitle(title).markDirty()
    }

    /**
     * Resolves the resource, then goes through a text overload, so this path also marks the header
     * dirty.
     */
    fun setTitle(@StringRes stringId: Int) {
        setTitle(resolveString(stringId))
    }
}
