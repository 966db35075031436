package data.pageable

import com.syrino.android.data.contracts.PageableModel

object PageableHelper {
    /**
     * Same rule as the legacy helper: items mean not exhausted; when empty, loadStrategy decides
     * which of hasPrevious and hasNext must be false.
     */
    fun PageableModel.isExhausted(): Boolean {
        // Not exhausted if items
        if (count > 0) return false

        val strategy = loadStrategy
        return strategy == 0
            || (strategy == 1 && !hasPrevious)
            || (strategy == 2 && !hasNext)
            || (strategy == 3 && !hasPrevious && !hasNext)
    }

    /** Call form of [isExhausted] for callers that pass the model as an argument. */
    @JvmStatic
    @JvmName("isModelExhausted")
    fun isExhausted(model: PageableModel): Boolean = model.isExhausted()

    fun noOp() {

    }
}
