package app.pooling

import androidx.customview.poolingcontainer.PoolingContainerListener

class PoolingListenerRegistry {
    val listeners: ArrayList<PoolingContainerListener> = ArrayList()

    /**
     * Invokes the [PoolingContainerListener.onRelease] callback on all of the registered
     * [PoolingContainerListener], last registered first.
     */
    fun releaseAll() {
        // Walks backwards so the last registered listener is released first.
        for (i in listeners.indices.reversed()) {
            listeners[i].onRelease()
        }
    }
}
