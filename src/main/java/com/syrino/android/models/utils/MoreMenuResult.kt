package com.syrino.android.models.utils

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Value holder for a menu choice. The fields can only be set through create.
 */
@StabilityInferred(parameters = 0)
class MoreMenuResult
{
   var menuAction = 0
      private set

   var requestId = ""
      private set

   companion object
   {
      @JvmStatic
      @JvmOverloads
      fun create(action: Int, fragmentRequestId: String = ""): MoreMenuResult
      {
         val result = MoreMenuResult()
         result.menuAction = action
         result.requestId = fragmentRequestId
         return result
      }
   }
}
