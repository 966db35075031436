/*
 * Runs one of three background jobs chosen by kind and returns its result. For kind 0, it
 * snapshots the marked key map under two nested locks and clears the mark. Only then does it write
 * the snapshot as JSON to a session file outside the locks, returning null whether or not anything
 * was written.
 */
package app.metadata

import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.crashlytics.internal.common.CommonUtils
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.google.firebase.remoteconfig.internal.ConfigStorageClient
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import java.io.Writer
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.Callable
import org.json.JSONObject

// kind 0 writes the pending custom keys to the session file, 1 reads the stored remote config, anything else runs the given action
class BackgroundTask(@JvmField val payload: Any?, @JvmField val kind:Int) : Callable<Any?> {

    @Throws(IOException::class)
    override fun call(): Any? {
        return when(kind){
            0 -> {
                val keysMap = payload as UserMetadata.a_2
                var writer: Writer? = null
                keysMap.b.set(null)
                // Checking isMarked and clearing it happen under one lock on keysMap, so two tasks
                // cannot both see the mark and write the same snapshot.
                val keyData = synchronized(keysMap) {
                    if (keysMap.a.isMarked) {
                        val reference: KeyValueMap = keysMap.a.reference
                        val copy = synchronized(reference) {
                            // The copy is taken under the map's own lock and wrapped as
                            // unmodifiable, so later edits to reference.keys do not change the
                            // JSON written below.
                            Collections.unmodifiableMap(HashMap(reference.keys))
                        }
                        // The reference stays the same and only the mark is cleared, so a rerun
                        // without new marking finds isMarked false and skips the write.
                        keysMap.a.set(keysMap.a.reference, false)
                        copy
                    } else {
                        null
                    }
                }
                if (keyData != null) {
                    val metadata = keysMap.`this$0`
                    val store: MetadataStore = metadata.a
                    val sessionId = metadata.c
                    // keysMap.c picks the internal-keys file over the keys file for the same
                    // session id.
                    val sessionFile: File = if (keysMap.c) {
                        store.fileStore.getSessionFile(sessionId, "internal-keys")
                    } else {
                        store.fileStore.getSessionFile(sessionId, "keys")
                    }
                    try {
                        val json = JSONObject(keyData).toString()
                        writer = BufferedWriter(OutputStreamWriter(FileOutputStream(sessionFile), MetadataStore.UTF_8))
                        writer.write(json)
                        writer.flush()
                    } catch (e: Exception) {
                        Logger.getLogger().w("Error serializing key/value metadata.", e)
                        MetadataStore.deleteFile(sessionFile)
                    } finally {
                        // Runs on both success and failure; writer is still null if the exception
                        // came before the stream was created.
                        CommonUtils.closeOrLog(writer, "Failed to close key/value metadata file.")
                    }
                }
                null
            }
            // Kind 1 needs a ConfigStorageClient and any kind above 1 needs a Function0, or the
            // cast throws ClassCastException; each returns the read or invoked result.
            1 ->{
                (payload as ConfigStorageClient).read()
            }
            else ->{
                (payload as Function0<*>).invoke()
            }
        }
    }
}
