package runnables

import com.google.android.exoplayer2.source.ads.AdPlaybackState
import com.google.android.exoplayer2.source.ads.AdsMediaSource
import com.google.android.exoplayer2.util.Assertions
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.feed.screens.PostDetailFragment
import java.util.Arrays

/**
 * Single Runnable that dispatches on mode; target and argument are cast to the types that mode
 * expects, so a mismatched pair fails with ClassCastException at run time.
 */
class DispatchRunnable(val target:Any, val argument:Any, val mode:Int):Runnable {
    override fun run() {
        when(mode) {
            0->
            {
                val adGroupTimesSorted = target as AdsMediaSource.c
                val newAdPlaybackState = argument as AdPlaybackState;
                // When the flag b is set, the update is dropped and the source keeps its previous
                // state.
                if(!adGroupTimesSorted.b) {
                    // Apply the new ad playback state to the owning source
                    val source = adGroupTimesSorted.`this$0`
                    val previousState = source.t
                    if (previousState == null) {
                        // On the first state, one empty per-group array is allocated per ad group,
                        // so the outer array's length matches adGroupCount.
                        source.u = arrayOfNulls<Array<AdsMediaSource.a_2>>(newAdPlaybackState.adGroupCount)
                        // Every slot shares the same zero-length array instance until a group is
                        // filled.
                        Arrays.fill(source.u, arrayOfNulls<AdsMediaSource.a_2>(0))
                    } else {
                        // Later states must keep the same ad group count, because the per-group
                        // arrays were sized from the first state.
                        Assertions.checkState(newAdPlaybackState.adGroupCount == previousState.adGroupCount)
                    }
                    source.t = newAdPlaybackState
                    source.a()
                    source.b()
                }
            }
            else->
            {
                val fragment = target as PostDetailFragment
                val comment = argument as Comment
                // Any other mode is treated as a scroll request to the given comment.
                fragment.scrollToComment(comment.id)
            }
        }
    }
}
