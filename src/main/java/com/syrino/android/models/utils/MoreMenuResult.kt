/*
 * Pairs a menu action code with a request id, which can be set only through create, and offers
 * shared preset results for each menu choice.
 */
package com.syrino.android.models.utils

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class MoreMenuResult
{
   var menuAction = 0
      private set

   var requestId = ""
      private set

   companion object
   {
      // Menu choices, by the action codes the menu callers switch on (5 is share).
      @JvmField val NONE = create(0)
      @JvmField val CHEER_ITEM = create(1)
      @JvmField val COMMENT = create(2)
      @JvmField val SAVE_POST = create(3)
      @JvmField val MUTE_POST = create(4)
      @JvmField val EDIT_POST = create(6)
      @JvmField val DELETE_POST = create(7)
      @JvmField val HIDE_POST = create(8)
      @JvmField val REPORT_POST = create(9)
      @JvmField val BLOCK_MEMBER = create(10)
      // Reuses codes 6 and 7, so these presets equal EDIT_POST and DELETE_POST by menuAction even
      // though they are separate objects.
      @JvmField val EDIT_AFTER_CANCEL = create(6)
      @JvmField val DELETE_POST_AFTER_CANCEL = create(7)
      @JvmField val CANCEL_POST_DELETE_IMAGES = create(11)
      @JvmField val LEARN_MORE_PROCESSING_VIDEO = create(12)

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
