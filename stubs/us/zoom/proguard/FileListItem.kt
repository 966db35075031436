// Stand-in for the module's obfuscated file-list row: a folder or a file of a chat's file storage.
package us.zoom.proguard

import com.belrozo.videobox.model.ZmFolder
import com.belrozo.videobox.view.mm.MMZoomFile

class FileListItem(
    @JvmField val itemId: String? = null,
    @JvmField val isFolder: Boolean = false,
    @JvmField val folder: ZmFolder? = null,
    @JvmField var file: MMZoomFile? = null,
    @JvmField val sessionId: String? = null,
) {
    @JvmField
    var viewType: Int = 0

    @JvmField
    var label: String? = null

    val name: String
        get() = folder?.name ?: file?.fileName ?: ""
}
