/*
 * Reports to a table of contents composite whether the first visible list position is 0, but only
 * when the composite has a recycler header.
 */
package app.ui.callbacks4

import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.app.callbacks.MNTriConsumer
import com.syrino.android.features.course.components.TableOfContentsComposite
import com.syrino.android.ui.components.recycler.RecyclerModel
import java.io.Serializable

class TableOfContentsScrollConsumer(
    val composite: TableOfContentsComposite,
    val layoutManager: LinearLayoutManager
) : MNTriConsumer<RecyclerModel, Int, Int>, Serializable {
    override fun accept(recyclerModel: RecyclerModel?, firstItem: Int?, lastItem: Int?) {
        with(composite) {
            // Without a header nothing is reported, and the three scroll arguments are never read.
            if (!hasRecyclerHeader()) return

            // A null listener skips the call.
            headerVisibilityListener?.accept(layoutManager.findFirstVisibleItemPosition() == 0)
        }
    }
}
