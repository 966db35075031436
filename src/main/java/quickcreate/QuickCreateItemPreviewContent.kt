/*
 * Wraps the quick-create item preview as a Compose content lambda that holds its item type and
 * flags. Each call ignores the changed argument and passes the flags with the lowest bit set.
 */
package quickcreate


import com.syrino.android.features.drawer.components.quickcreate.QuickCreateItemKt
import androidx.compose.runtime.Composer
import com.syrino.android.features.drawer.components.quickcreate.QuickCreateItemType

public class QuickCreateItemPreviewContent(
	val itemType: QuickCreateItemType,
	val flags: Int,
) : (Composer, Int) -> Unit {
	override fun invoke(composer: Composer, changed: Int) {
		// Re-invokes the preview with the captured type and flags
		QuickCreateItemKt.`_access$QuickCreateItemPreview`(itemType, composer, flags or 1)
	}
}
