/*
 * Runs one WalletConnect v1 session over a WebSocket to the bridge. First addCallback and init
 * connect, and once the socket opens it subscribes to this app's clientId topic. offer then
 * publishes a session request on the handshake topic that uri carries, and the wallet's reply,
 * matched by handshakeId, sets peerId, accounts and chainId. After that, method calls go to
 * peerId, and their reply handlers wait in pendingCalls by id until kill ends the session. Every
 * status change reaches all callbacks.
 */
package com.syrino.android.features.web3.connection.walletconnect.session

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.walletconnect.Session
import timber.log.Timber
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * One WalletConnect (v1) session of this app with a wallet, relayed through the bridge: the app
 * offers the session on a handshake topic, the wallet approves it with its accounts and chain, and
 * method calls then go to the wallet's own topic. Messages are AES-256-CBC encrypted with an HMAC,
 * under the key that the session URI hands to the wallet.
 */
class WcSession(
    private val config: WalletConnectConfig,
    private val client: OkHttpClient = OkHttpClient(),
) {
    private val gson = Gson()
    private val handshakeTopic = UUID.randomUUID().toString()
    private val clientId = UUID.randomUUID().toString()
    /**
     * These 32 random bytes are both the AES-256 key and the HMAC key, and uri hands them to the
     * wallet as 64 hex digits.
     */
    private val key = ByteArray(32).also { SecureRandom().nextBytes(it) }
    private val callbacks = mutableListOf<Session.Callback>()
    private val pendingCalls = mutableMapOf<Long, (Session.MethodCall.Response) -> Unit>()
    private var socket: WebSocket? = null
    private var handshakeId = -1L
    private var peerId: String? = null

    var accounts: List<String> = emptyList()
        private set
    var chainId: Long = 1L
        private set

    /** The URI a wallet opens to join this session. */
    val uri: String
        get() = "wc:$handshakeTopic@1?bridge=${java.net.URLEncoder.encode(config.bridge, "UTF-8")}&key=${key.toHex()}"

    fun addCallback(callback: Session.Callback) {
        callbacks += callback
    }

    /** Connects to the bridge and listens on this app's topic. */
    fun init() {
        // A second init while a socket is open does nothing. onClosed and onFailure clear socket,
        // so init can connect again.
        if (socket != null) return
        // The bridge is an HTTP(S) address, so only the scheme is swapped: https becomes wss and
        // http becomes ws.
        val url = config.bridge.replaceFirst("https://", "wss://").replaceFirst("http://", "ws://")
        socket = client.newWebSocket(Request.Builder().url(url).build(), object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                // Replies to this app come on its clientId topic, so this subscription has to be
                // in place before offer can get an answer.
                subscribe(clientId)
                notify(Session.Status.Connected)
            }

            override fun onMessage(webSocket: WebSocket, text: String) = onBridgeMessage(text)

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                socket = null
                notify(Session.Status.Disconnected)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                socket = null
                notify(Session.Status.Error(t))
            }
        })
    }

    /** Asks the wallet (through the handshake topic) to approve this session. */
    fun offer() {
        // The clock value becomes the request id, and onBridgeMessage treats a message with this
        // id as the wallet's answer.
        handshakeId = System.currentTimeMillis()
        val peerMeta = mapOf(
            "url" to config.siteUrl,
            "name" to config.name,
            "description" to config.description,
            "icons" to emptyList<String>(),
        )
        send(handshakeTopic, handshakeId, "wc_sessionRequest", listOf(mapOf("peerId" to clientId, "peerMeta" to peerMeta, "chainId" to null)))
    }

    fun performMethodCall(call: Session.MethodCall, callback: ((Session.MethodCall.Response) -> Unit)? = null) {
        // Only Custom calls are sent, and nothing is sent before an approval sets peerId. In
        // either case the callback is never called.
        val custom = call as? Session.MethodCall.Custom ?: return
        val topic = peerId ?: return
        // The handler is stored under the call id before sending, so the reply can find it by that
        // id.
        callback?.let { pendingCalls[custom.id] = it }
        send(topic, custom.id, custom.method, custom.params ?: emptyList<Any>())
    }

    /** Tells the wallet the session is over and leaves the bridge. */
    fun kill() {
        // The wallet is told the session ended only if it had approved one. The socket then closes
        // with 1000, the normal WebSocket close code.
        peerId?.let { send(it, System.currentTimeMillis(), "wc_sessionUpdate", listOf(mapOf("approved" to false, "chainId" to null, "accounts" to null))) }
        socket?.close(1000, null)
        socket = null
        notify(Session.Status.Closed)
    }

    private fun onBridgeMessage(text: String) {
        try {
            val envelope = JsonParser.parseString(text).asJsonObject
            // The envelope's payload is itself a JSON string that holds data, hmac and iv.
            val payload = JsonParser.parseString(envelope.get("payload").asString).asJsonObject
            val message = JsonParser.parseString(decrypt(payload)).asJsonObject
            val id = message.get("id")?.asLong ?: -1L
            // Session updates are checked first, then the handshake reply, and anything else goes
            // to a waiting call handler. A reply whose handler was never stored is dropped.
            when {
                message.has("method") && message.get("method").asString == "wc_sessionUpdate" -> {
                    val params = message.getAsJsonArray("params")[0].asJsonObject
                    if (!params.get("approved").asBoolean) notify(Session.Status.Closed) else readApproval(params)
                }
                id == handshakeId -> {
                    val result = message.getAsJsonObject("result")
                    if (result != null && result.get("approved")?.asBoolean == true) {
                        peerId = result.get("peerId")?.asString
                        readApproval(result)
                    } else {
                        notify(Session.Status.Closed)
                    }
                }
                else -> pendingCalls.remove(id)?.invoke(toResponse(id, message))
            }
        } catch (e: Exception) {
            // Bad JSON, a missing field and a failed HMAC check all end up here, where the message
            // is logged and dropped.
            Timber.w(e, "Unreadable WalletConnect message")
        }
    }

    private fun readApproval(result: JsonObject) {
        accounts = result.getAsJsonArray("accounts")?.map { it.asString } ?: emptyList()
        // A missing or null chainId keeps the current one, which starts at 1.
        chainId = result.get("chainId")?.takeUnless { it.isJsonNull }?.asLong ?: chainId
        notify(Session.Status.Approved)
    }

    private fun toResponse(id: Long, message: JsonObject): Session.MethodCall.Response {
        val error = message.getAsJsonObject("error")?.let {
            Session.Error(it.get("code")?.asLong ?: -1L, it.get("message")?.asString ?: "")
        }
        // A primitive result becomes its plain string, while an object or array becomes its JSON
        // text.
        val result = message.get("result")?.takeUnless { it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() }
        return Session.MethodCall.Response(id, result, error)
    }

    private fun notify(status: Session.Status) {
        // Iterates over a copy, so a callback can add callbacks without breaking the loop.
        callbacks.toList().forEach { it.onStatus(status) }
    }

    private fun subscribe(topic: String) {
        socket?.send(gson.toJson(mapOf("topic" to topic, "type" to "sub", "payload" to "", "silent" to true)))
    }

    private fun send(topic: String, id: Long, method: String, params: List<Any?>) {
        val request = gson.toJson(mapOf("id" to id, "jsonrpc" to "2.0", "method" to method, "params" to params))
        socket?.send(gson.toJson(mapOf("topic" to topic, "type" to "pub", "payload" to encrypt(request), "silent" to true)))
    }

    // region Encryption
    private fun encrypt(plain: String): String {
        val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
        val data = cipher.doFinal(plain.toByteArray())
        // A fresh IV is made for each message. The HMAC-SHA256 covers the ciphertext followed by
        // the IV, and all three values are sent as hex.
        return gson.toJson(mapOf("data" to data.toHex(), "hmac" to hmac(data + iv).toHex(), "iv" to iv.toHex()))
    }

    private fun decrypt(payload: JsonObject): String {
        val data = payload.get("data").asString.fromHex()
        val iv = payload.get("iv").asString.fromHex()
        // The HMAC is checked with MessageDigest.isEqual before decrypting. A mismatch throws, and
        // onBridgeMessage drops the message.
        if (!MessageDigest.isEqual(hmac(data + iv), payload.get("hmac").asString.fromHex())) {
            throw SecurityException("HMAC mismatch")
        }
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
        return String(cipher.doFinal(data))
    }

    private fun hmac(bytes: ByteArray): ByteArray =
        Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(key, "HmacSHA256")) }.doFinal(bytes)

    /**
     * Each byte becomes two lowercase hex digits: 10 becomes "0a" and -1 becomes "ff".
     */
    private fun ByteArray.toHex(): String = joinToString("") { "%02x".format(it) }

    /**
     * Reads the hex back two digits at a time: "ff" gives 255, which toByte turns back into -1.
     */
    private fun String.fromHex(): ByteArray = chunked(2).map { it.toInt(16).toByte() }.toByteArray()
    // endregion
}
