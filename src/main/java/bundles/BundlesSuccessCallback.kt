package bundles

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.finance.BundleThinData
import java.io.Serializable

/** Bundles of a space arrived: their list is handed to [callback]. [kind] only tags the caller. */
class BundlesSuccessCallback(
    @JvmField val callback: MNConsumer<*>?,
    @JvmField val kind: Int
) : MNConsumer<ListData<BundleThinData>>, Serializable {

    @Suppress("UNCHECKED_CAST")
    override fun acceptThrows(data: ListData<BundleThinData>) {
        MNCallback.safeInvoke(callback as MNConsumer<List<BundleThinData>>?, data.items)
    }
}
