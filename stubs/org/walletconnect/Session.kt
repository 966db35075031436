// Stand-in for the WalletConnect v1 Kotlin client (org.walletconnect), not served by any registry:
// the session types the app's own WalletConnect session uses.
package org.walletconnect

interface Session {

    interface Callback {
        fun onStatus(status: Status)
        fun onMethodCall(call: MethodCall)
    }

    sealed class Status {
        object Connected : Status()
        object Disconnected : Status()
        object Approved : Status()
        object Closed : Status()
        data class Error(val throwable: Throwable) : Status()
    }

    data class Error(val code: Long, val message: String)

    sealed class MethodCall(private val internalId: Long) {
        fun id() = internalId

        data class Custom(val id: Long, val method: String, val params: List<*>? = null) : MethodCall(id)

        data class Response(val id: Long, val result: Any?, val error: Error? = null) : MethodCall(id)
    }
}
