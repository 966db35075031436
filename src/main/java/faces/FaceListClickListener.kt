/*
 * Opens the face explorer's member list with the stored users on click, casting the list to
 * MemberData elements without checking them.
 */
package faces

import com.syrino.android.data.json.MemberData
import android.view.View
import com.syrino.android.features.feed.cards.prompt.faceexplorer.FaceExplorerComponent

class FaceListClickListener(val component: FaceExplorerComponent, val users: List<*>) : View.OnClickListener {
    override fun onClick(v: View?) {
        component.openMembersList(users as List<MemberData>)
    }
}
