/*
 * Builds the app's shared OkHttp and Retrofit stack once, when the object is first used, and runs
 * commands over it. Failures are sorted by a policy-driven error handler. asyncExecute hands a
 * command's source to AsyncExecutor, wrapping the caller's callbacks so that errors end up in
 * handleError. handleError chooses, from the error and the command's ServerErrorPolicy, whether to
 * notify onError, retry, start an app-wide flow such as maintenance or session expiry, or drop the
 * error. getDynamicCommandService builds a separate, plainer client on every call for an arbitrary
 * base URL.
 */
package com.syrino.android.app.network

import androidx.annotation.VisibleForTesting
import com.google.gson.GsonBuilder
import com.syrino.android.R
import com.syrino.android.TechDebt
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.ServerErrorPolicy
import com.syrino.android.data.json.PostData
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.network.PostDataSerializer
import com.syrino.android.presenters.network.SpaceDeserializer
import com.syrino.android.presenters.threads.AsyncExecutor
import com.syrino.android.presenters.utils.Log
import com.syrino.android.presenters.utils.MNHttpLoggingInterceptor
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogHelper
import com.syrino.android.utils.FlipperHelper
import app.adapters.NullSafeBodyConverter
import app.consumers3.ExceptionHandlingConsumer
import io.reactivex.disposables.Disposable
import java.io.IOException
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber

/**
 * As a Kotlin object, its init block runs on first access to any member, so Config and the
 * application context must be ready by then.
 */
object CommandExecutor {

    /**
     * Subscribes to the command's source and returns the Disposable that cancels it. The unchecked
     * casts only line up the consumer types, which works because generic types are erased at
     * runtime.
     */
    @JvmStatic
    fun <T> asyncExecute(
        handler: SubscriptionHandler,
        command: Command<T>,
        onSuccess: MNConsumer<in T>,
        onError: MNConsumer<in CommandError>
    ): Disposable {
        val task = command.source
        // Every failure of the source is routed through handleError, so the caller's onError only
        // fires where handleError chooses to bubble it.
        // ExceptionHandlingConsumer first turns HTTP and I/O failures into CommandErrors.
        @Suppress("UNCHECKED_CAST")
        val errorHandler = ExceptionHandlingConsumer(handler, command, onSuccess as MNConsumer<Any?>, onError, 0) as MNConsumer<Throwable>

        return AsyncExecutor.execute(handler, task, onSuccess, errorHandler)
    }

    /**
     * Marked volatile because toggleMaintenanceMode writes it while MaintenanceModeInterceptor
     * reads it on whichever thread OkHttp runs the call.
     */
    @Volatile
    private var maintenanceMode = false

    /**
     * Creates a new client and Retrofit instance on every call, with no cache, no custom
     * interceptors and no custom type adapters. disableHtmlEscaping stops Gson from writing
     * characters such as < and & as unicode escapes.
     */
    @JvmStatic
    fun getDynamicCommandService(
        url: String,
        disableHtmlEscaping: Boolean
    ): DynamicCommandService {

        val client = OkHttpClient.Builder()
            .readTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)

        // BODY level logs full request and response bodies, so it is limited to debug builds.
        if (Config.isDebug()) {
            val loggingInterceptor = MNHttpLoggingInterceptor(Log.RetrofitLog())
                .apply { level(HttpLoggingInterceptor.Level.BODY) }

            client.addInterceptor(loggingInterceptor)
        }

        return Retrofit.Builder()
            .client(client.build())
            .baseUrl(url)
            .addConverterFactory(
                GsonConverterFactory.create(
                    GsonBuilder()
                        .apply {
                            if (disableHtmlEscaping) {
                                disableHtmlEscaping()
                            }
                        }.create()
                )
            )
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(DynamicCommandService::class.java)
    }

    /**
     * Bound to Config.getServerUrl() as read during init; later changes to that URL do not reach
     * this instance.
     */
    val commandService: CommandService

    @VisibleForTesting
    val okHttpClient: OkHttpClient

    init {
        Timber.d("Initializing Command Executor...")

        // Application interceptors run in the order they are added, and responses pass back in
        // reverse. NoContentInterceptor is therefore outermost: a 204 is logged in debug builds
        // before it is turned into an exception. CustomInterceptor is a network interceptor, so it
        // does not see responses served from the cache.
        val client = OkHttpClient.Builder()
            .addInterceptor(NoContentInterceptor())
            .addNetworkInterceptor(CustomInterceptor())
            .readTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)

        if (Config.isDebug()) {
            val loggingInterceptor = MNHttpLoggingInterceptor(Log.RetrofitLog())
                .apply { level(HttpLoggingInterceptor.Level.BODY) }

            FlipperHelper.addNetworkInterceptor(client)

            // MaintenanceModeInterceptor is added last, so its rewritten 503 passes back through
            // the logging interceptor and NoContentInterceptor like a real server response.
            client.addInterceptor(loggingInterceptor)
                .addInterceptor(MaintenanceModeInterceptor())
        }

        try {
            // 10 * 1024 * 1024 gives 10,485,760 bytes. If the cache cannot be created, the error
            // is only logged and the client runs uncached.
            val cacheSize = 10 * 1024 * 1024L
            client.cache(Cache(MBApplication.getContext().cacheDir, cacheSize))
        } catch (e: Exception) {
            Timber.e("Unable to set HTTP Cache: ${e.message}")
        }

        okHttpClient = client.build()

        // Retrofit asks converter factories in the order they are added, so
        // NullOnEmptyConverterFactory wraps whatever converter comes after it, which here is Gson
        // with the PostData serializer and the Space deserializer.
        commandService = Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(Config.getServerUrl())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(NullOnEmptyConverterFactory())
            .addConverterFactory(
                GsonConverterFactory.create(
                    GsonBuilder()
                        .registerTypeAdapter(PostData::class.java, PostDataSerializer())
                        .registerTypeAdapter(Space::class.java, SpaceDeserializer())
                        .create()
                )
            )
            .build()
            .create(CommandService::class.java)
    }

    /**
     * Branches are tested in order and the first match wins, so retry takes precedence over the
     * status-specific handling below it. Throwables that are not CommandError are logged and never
     * reach onError.
     */
    fun <T> handleError(
        e: Throwable,
        handler: SubscriptionHandler,
        command: Command<T>,
        onSuccess: MNConsumer<in T>, onError: MNConsumer<in CommandError>
    ) {
        if (e !is CommandError) {
            Timber.w(e, "Non-Command Error Caught")
            return
        }

        Timber.d("Command Error (Code ${e.code}): ${e.message}")

        when {
            // The branch whose logs report network connection problems. BUBBLE_ALL only notifies
            // the caller, BUBBLE_AND_HANDLE notifies and also starts the connection-lost flow, and
            // any other policy starts that flow without notifying the caller.
            e.isCode(5) -> when (command.errorPolicy) {
                ServerErrorPolicy.BUBBLE_ALL -> {
                    Timber.d("Network Connection Problems. Bubbling as per Server Error Policy...")
                    MNCallback.safeInvoke(onError, e)
                }
                ServerErrorPolicy.BUBBLE_AND_HANDLE -> {
                    Timber.d("Network Connection Problems. Bubbling, but also handling the error...")
                    MNCallback.safeInvoke(onError, e)
                    App.beginConnectionLost()
                }
                else -> {
                    Timber.d("Network Connection Problems. Showing Connection Lost Error...")
                    App.beginConnectionLost()
                }
            }
            // Sends the command's retrySource through a new Command with the same callbacks. A 503
            // that shouldRetry accepts is retried rather than treated as maintenance.
            command.shouldRetry(e.status) -> Command<T>().send(
                handler,
                command.retrySource,
                onSuccess,
                onError
            )
            // Example of the pattern repeated below: under BUBBLE_ALL, onError fires and the
            // method returns; under BUBBLE_AND_HANDLE, onError fires and maintenance still begins;
            // under BUBBLE_CRITICAL, the caller is not notified and maintenance begins.
            e.status == 503 -> {
                if (command.errorPolicy.isEqualAny(
                        ServerErrorPolicy.BUBBLE_ALL,
                        ServerErrorPolicy.BUBBLE_AND_HANDLE
                    )
                ) {
                    Timber.d("Bubbling HTTP 503 as per Server Error Policy...")
                    MNCallback.safeInvoke(onError, e)
                    if (!command.errorPolicy.isEqualAny(ServerErrorPolicy.BUBBLE_AND_HANDLE)) {
                        return
                    }
                }

                Timber.d("Handling Maintenance Mode Error (HTTP 503)")
                App.beginMaintenance(handler)
            }
            // Bubbles for a wider set of policies than 503, including BUBBLE_CRITICAL and
            // BUBBLE_PAYMENT. When the error is handled, a loading dialog stays up until payment
            // resolution calls back either way.
            e.status == 402 -> {
                if (command.errorPolicy.isEqualAny(
                        ServerErrorPolicy.BUBBLE_ALL,
                        ServerErrorPolicy.BUBBLE_CRITICAL,
                        ServerErrorPolicy.BUBBLE_AND_HANDLE,
                        ServerErrorPolicy.BUBBLE_PAYMENT
                    )
                ) {
                    Timber.d("Bubbling HTTP 402 as per Server Error Policy...")
                    MNCallback.safeInvoke(onError, e)
                    if (!command.errorPolicy.isEqualAny(ServerErrorPolicy.BUBBLE_AND_HANDLE)) {
                        return
                    }
                }

                Timber.d("Handling Payment Required Error (HTTP 402)")
                LoadingDialog.showDark()
                App.beginPaymentResolution(
                    handler,
                    e,
                    { LoadingDialog.close() },
                    { LoadingDialog.close() }
                )
            }
            // Any open loading dialog is closed before the locked dialog appears, so the two are
            // not shown together.
            e.status == 423 -> {
                if (command.errorPolicy.isEqualAny(
                        ServerErrorPolicy.BUBBLE_ALL,
                        ServerErrorPolicy.BUBBLE_AND_HANDLE
                    )
                ) {
                    Timber.d("Bubbling HTTP 423 as per Server Error Policy...")
                    MNCallback.safeInvoke(onError, e)
                    if (!command.errorPolicy.isEqualAny(ServerErrorPolicy.BUBBLE_AND_HANDLE)) {
                        return
                    }
                }

                Timber.d("Handling Locked Resource Error (HTTP 423)")
                LoadingDialog.close()
                DialogHelper.showItemLockedDialog()
            }
            // Ignores the policy entirely and never calls onError. The server's message is
            // preferred, and the string resource is used only when the message is null.
            e.status == 426 -> {
                App.beginUpgradeRequired(e.message ?: TechDebt.resolveString(R.string.error_upgrade_required))
            }
            // Session errors also bubble under BUBBLE_SESSION and BUBBLE_CRITICAL. onError is
            // passed on to beginSessionExpired as well, so its use there depends on that flow.
            e.status == 401 || e.status == 498 -> {
                if (command.errorPolicy.isEqualAny(
                        ServerErrorPolicy.BUBBLE_ALL,
                        ServerErrorPolicy.BUBBLE_CRITICAL,
                        ServerErrorPolicy.BUBBLE_SESSION,
                        ServerErrorPolicy.BUBBLE_AND_HANDLE
                    )
                ) {
                    Timber.d("Bubbling HTTP 401/498 as per Server Error Policy...")
                    MNCallback.safeInvoke(onError, e)
                    if (!command.errorPolicy.isEqualAny(ServerErrorPolicy.BUBBLE_AND_HANDLE)) {
                        return
                    }
                }

                // Only logs; handling continues the same way whether or not onboarding is active.
                if (Onboarding.isActive()) {
                    Timber.e("ONBOARDING IS ACTIVE BUT SERVER ERROR POLICY WON'T BUBBLE ERRORS!!!")
                }

                App.beginSessionExpired(
                    handler,
                    e,
                    { LoadingDialog.close() },
                    onError
                )
            }
            // Reached only for errors that match none of the branches above, so IGNORE does not
            // silence 503, 402, 423, 426, 401 or 498. A 404 under IGNORE, for example, is dropped
            // here.
            command.errorPolicy.isEqualAny(ServerErrorPolicy.IGNORE) -> {
                Timber.d("Ignoring HTTP %d as per Server Error Policy...", e.status)
                return
            }
            else -> {
                Timber.d("Received HTTP %d. Bubbling Error Up.", e.status)
                MNCallback.safeInvoke(onError, e)
            }
        }
    }

    /**
     * Does nothing in release builds. In debug builds it flips the flag read by
     * MaintenanceModeInterceptor, so responses through the shared client come back as 503.
     */
    fun toggleMaintenanceMode() {
        if (!Config.isDebug()) return

        maintenanceMode = !maintenanceMode
        val status = if (maintenanceMode) "enabled!" else "disabled!"
        ToastUtil.showDefault("Maintenance mode is now $status")
    }

    /**
     * Wraps every response-body converter it receives, whatever the type, because it is registered
     * before Gson.
     */
    internal class NullOnEmptyConverterFactory : Converter.Factory() {

        override fun responseBodyConverter(
            type: Type,
            annotations: Array<Annotation>,
            retrofit: Retrofit
        ): Converter<ResponseBody, *> {

            val delegate =
                retrofit.nextResponseBodyConverter<Any>(this, type, annotations)
                //    "delegate" below is correspondent converter, which was found for the Model,
                //    for example Converter<ResponseBody, ModelResponse>.
                //    We just wraps it with NullSafeBodyConverter
            return NullSafeBodyConverter(delegate)

        }
    }

    /**
     * Turns HTTP 204 into a failed call instead of an empty successful body.
     */
    internal class NoContentInterceptor : Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request().newBuilder().build()
            val response = chain.proceed(request)

            if (response.code == 204) {
                // Closes the response before throwing so its connection is released.
                response.close()
                throw NoContentException()
            }

            return response
        }

    }

    /**
     * Extends IOException so that it travels through the interceptor chain and the call like any
     * other network failure.
     */
    class NoContentException : IOException()

    private class MaintenanceModeInterceptor : Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response {
            val response = chain.proceed(chain.request())

            // The request still reaches the server. Only the status code of the real response is
            // replaced with 503, and its headers and body are kept.
            if (Config.isDebug() && maintenanceMode) {
                return response.newBuilder()
                    .code(503)
                    .build()
            }

            return response
        }
    }
}
