// Stand-in for the module's obfuscated Kotlin helpers: result posting on live data, and identity
// helpers that make a `when` an expression.
package us.zoom.proguard

import androidx.lifecycle.MutableLiveData
import com.belrozo.videobox.repository.other.Resource

fun <T> MutableLiveData<ResultHolder<Resource<T>>>.postSuccess(data: T? = null) {
    postValue(ResultHolder(Resource.success(data)))
}

fun <T> MutableLiveData<ResultHolder<Resource<T>>>.postError(message: String? = null, data: T? = null) {
    postValue(ResultHolder(Resource.error(message, data)))
}

fun <T> MutableLiveData<ResultHolder<Resource<T>>>.postLoading(data: T? = null) {
    postValue(ResultHolder(Resource.loading(data)))
}

fun <T> T.unwrap(): T = this

val <T> T.exhaustive: T
    get() = this
