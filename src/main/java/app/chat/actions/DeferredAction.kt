package app.chat.actions

import android.content.Context
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.ui.dialogs.MBDialog
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.DialogUtil
import app.actions2.IndexedAction
import app.drafts.callbacks.DraftPostAction
import java.io.Serializable

/**
 * Shared action; [kind] selects what it runs with [first] and [second].
 */
class DeferredAction(
 @JvmField val first: Any,
 @JvmField val second: Any,
 @JvmField val kind: Int
) : MNAction, Serializable {
 /**
  * first and second are cast per kind; a mismatched pair throws ClassCastException when the action
  * runs, not when it is built.
  */
 override fun runThrows() {
  //<editor-fold desc="when (kind)">
  when (kind) {
   // Passes the second action to the conversation to run on archive completion.
   0 -> {
    //<editor-fold desc="val chat = first as Conversation">
    val chat = first as Conversation
    //</editor-fold>
    //<editor-fold desc="val db = second as MNAction">
    val db = second as MNAction
    //</editor-fold>
    //<editor-fold desc="chat.onArchiveComplete(db)">
    chat.onArchiveComplete(db)
    //</editor-fold>
   }
   // Rebinds comment actions for this comment on the given adapter.
   1 -> {
    //<editor-fold desc="val adapter = first as PostDetailFragment.PostDetailAdapter">
    val adapter = first as PostDetailFragment.PostDetailAdapter
    //</editor-fold>
    //<editor-fold desc="val expandableComment = second as CommentComponent">
    val expandableComment = second as CommentComponent
    //</editor-fold>
    //<editor-fold desc="adapter.bindCommentActions(expandableComment)">
    adapter.bindCommentActions(expandableComment)
    //</editor-fold>
   }
   // Pops the dialog's stack back to the fragment's parent tag.
   2 -> {
    //<editor-fold desc="val target = first as MBDialog">
    val target = first as MBDialog
    //</editor-fold>
    //<editor-fold desc="val fragment = second as MBFragment">
    val fragment = second as MBFragment
    //</editor-fold>
    //<editor-fold desc="target.popToFragment(fragment.getParentTag())">
    target.popToFragment(fragment.parentTag)
    //</editor-fold>
   }
   else -> {
    //<editor-fold desc="showSingleVsAllInstanceDialog(7, true, allVariation, single)">
    val context = first as Context
    // Kinds above 2 all take this branch and expect a Context and a PostCard.
    val postCard = second as PostCard
    // The "all instances" choice is a DraftPostAction of kind 2 on the same post.
    val allVariation = DraftPostAction(context, postCard, 2)
    // The "single instance" choice is an IndexedAction of kind 4.
    val single = IndexedAction(context, postCard, 4)
    // Flag value passed through unchanged to the dialog.
    val confirmationModalflags = 7
    DialogUtil.showSingleVsAllInstanceDialog(confirmationModalflags, true, allVariation, single)
    //</editor-fold>
   }
  }
  //</editor-fold>
 }
}
