/*
 * SaverStateRestorer rebuilds a snapshot state whose value has passed through the saver's restore,
 * keeping the original mutation policy.
 */
package app.state

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.snapshots.SnapshotMutableState

class SaverStateRestorer(val saver: Saver<Any, Any>) : (MutableState<Any?>) -> MutableState<Any?> {
    override operator fun invoke(state: MutableState<Any?>): MutableState<Any?> {
        // Only a snapshot state exposes a policy, so any other state fails with
        // IllegalArgumentException.
        require(state is SnapshotMutableState<Any?>)
        val value = state.value
        // A null value stays null, and the saver is not called.
        val newValue = value?.let { saver.restore(value) }
        return mutableStateOf(newValue, state.policy)
    }
}
