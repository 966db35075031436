package com.syrino.android.data.models

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

object ParameterizedViewModelProvider {
    /**
     * Keys are the constructor arguments, values their parameter types, in constructor order.
     */
    fun with(params: LinkedHashMap<Any, Class<*>>): ViewModelProvider.Factory {
        return object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val viewModel = if (params.isEmpty()) {
                    modelClass.newInstance()
                } else {
                    // getConstructor finds only public constructors whose parameter types match
                    // exactly, so boxed and primitive types must be given as declared.
                    modelClass.getConstructor(*params.values.toList().toTypedArray())
                        .newInstance(*params.keys.toList().toTypedArray())
                }

                // The cast is unchecked, which is why the warning is suppressed.
                return viewModel as T
            }
        }
    }
}
