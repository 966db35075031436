/*
 * Starts the Zoom SDK from the main activity and later joins meetings through it. The key and
 * secret come from AppConfig, and SDK logging is on only in debug builds. This object is also its
 * own initialize listener, so the result of setup is only logged. initialize must finish before
 * startCall. Otherwise startCall shows an error toast and does not join.
 */
package com.syrino.android.app.utils

import android.annotation.SuppressLint
import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.Config
import com.syrino.android.contexts.MBApplication
import com.syrino.android.contexts.MainActivity
import com.syrino.android.data.models.User
import com.syrino.android.models.utils.ToastUtil
import kotlin.jvm.JvmStatic
import timber.log.Timber
import us.zoom.sdk.JoinMeetingOptions
import us.zoom.sdk.JoinMeetingParams
import us.zoom.sdk.MeetingService
import us.zoom.sdk.ZoomSDK
import us.zoom.sdk.ZoomSDKInitParams
import us.zoom.sdk.ZoomSDKInitializeListener

@SuppressLint("BinaryOperationInTimber")
@StabilityInferred(parameters = 0)
object ZoomHandler : ZoomSDKInitializeListener {
    /**
     * Hands the params to the SDK and registers this object as the listener, so success or failure
     * arrives later in onZoomSDKInitializeResult rather than as a return value.
     */
    @JvmStatic
    fun initialize(context: MainActivity) {
        val sdk: ZoomSDK = ZoomSDK.getInstance()
        val params = ZoomSDKInitParams().apply {
            appKey = AppConfig.getZoomSdkKey()
            appSecret = AppConfig.getZoomSdkSecret()
            domain = "zoom.us"
            enableLog = Config.isDebug()
        }
        sdk.initialize(context, this@ZoomHandler, params)
    }

    @JvmStatic
    fun startCall(meetingId: String, password: String = "") {
        // Stops the call if setup has not completed: the user sees a toast and no join is
        // attempted.
        if (!ZoomSDK.getInstance().isInitialized) {
            ToastUtil.showError(R.string.error_zoom_not_initialized)
            return
        }

        Timber.d("About to join Zoom Meeting ID ${meetingId}")
        val meetingService: MeetingService = ZoomSDK.getInstance().meetingService
        val options = JoinMeetingOptions()
        val params = JoinMeetingParams().apply {
            displayName = User.current().fullName
            this.meetingNo = meetingId
            this.password = password
        }
        // Joins using the main activity held by the application, not the activity passed to
        // initialize; the password is empty unless the caller gives one.
        meetingService.joinMeetingWithParams(MBApplication.getMainActivity(), params, options)
    }

    override fun onZoomSDKInitializeResult(errorCode: Int, internalErrorCode: Int) {
        // 0 means the SDK initialized successfully
        if (errorCode == 0) {
            Timber.d("Zoom SDK Initialization was successful")
        } else {
            Timber.d("Zoom SDK initialization failed! errorCode: $errorCode, internalErrorCode: $internalErrorCode. " +
                "Check the ZoomError class for error code value mapping.")
        }
    }

    /**
     * This only logs; nothing here initializes the SDK again.
     */
    override fun onZoomAuthIdentityExpired() {
        Timber.d("Zoom Auth Identity has expired")
    }
}
