package com.syrino.android.data.models

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

object ParameterizedViewModelProvider {
    /**
     * Each pair is a constructor argument and its parameter type, in constructor order; a list, so
     * equal arguments stay apart.
     */
    fun with(params: List<Pair<Any, Class<*>>>): ViewModelProvider.Factory {
        return object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val viewModel = if (params.isEmpty()) {
                    modelClass.newInstance()
                } else {
                    // getConstructor finds only public constructors whose parameter types match
                    // exactly, so boxed and primitive types must be given as declared.
                    modelClass.getConstructor(*params.map { it.second }.toTypedArray())
                        .newInstance(*params.map { it.first }.toTypedArray())
                }

                // The cast is unchecked, which is why the warning is suppressed.
                return viewModel as T
            }
        }
    }
}
