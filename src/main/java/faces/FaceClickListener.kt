/*
 * Forwards a click to the face explorer's avatar handler with the stored member. It casts the
 * clicked view to AsyncCircularImageView, so it must be set only on such views.
 */
package faces

import android.view.View
import com.syrino.android.data.json.MemberData
import com.syrino.android.features.feed.cards.prompt.faceexplorer.FaceExplorerComponent
import com.syrino.android.ui.views.AsyncCircularImageView

class FaceClickListener(val component: FaceExplorerComponent, val member: MemberData) : View.OnClickListener {
    override fun onClick(view: View) {
        component.onAvatarClicked(view as AsyncCircularImageView, member)
    }
}
