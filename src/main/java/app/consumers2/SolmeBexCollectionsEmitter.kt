package app.consumers2

import com.syrino.android.app.models.spaces.NetworkImpl

// Publishes the network's current flex space collections to its shared flow.
class SolmeBexCollectionsEmitter(private val network: NetworkImpl) {
    /**
     * Each call sends the current collections again, even when they are unchanged; it suspends
     * while the flow waits for collectors.
     */
    suspend fun emit() {
        network.solmeBexCollectionsFlow.emit(network.solmeBexCollections)
    }
}
