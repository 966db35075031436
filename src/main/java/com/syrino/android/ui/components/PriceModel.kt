/*
 * Wraps a PriceTileModel in a component model. Each companion factory creates a fresh instance and
 * fills its tile from a plan, from a bundle with its plan, or as free. setFontWeight then sets the
 * tile's amount font weight and returns the model for chaining.
 */
package com.syrino.android.ui.components

import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.payments.data.PriceTileModel
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class PriceModel : BaseComponentModel<PriceModel>()
{
  /**
   * A var, so a caller can swap in another tile; the factories only change the default tile
   * created here.
   */
  var priceTileModel: PriceTileModel = PriceTileModel()

  companion object
  {
    fun createFromPlan(plan: PlanData): PriceModel
    {
      val model = PriceModel()
      model.priceTileModel.populateFromPlan(plan)
      return model
    }

    fun createFromBundle(bundle: BundleThinData, plan: PlanData): PriceModel
    {
      val model = PriceModel()
      model.priceTileModel.populateFromBundle(bundle, plan)
      return model
    }

    fun createFree(): PriceModel
    {
      val model = PriceModel()
      model.priceTileModel.setAmountFree()
      return model
    }
  }

  fun setFontWeight(fontWeight: String): PriceModel
  {
    priceTileModel.amountFontWeight = fontWeight
    return this
  }
}
