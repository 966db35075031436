/*
 * Maps error categories and numeric storage type codes to Android string resource ids, so callers
 * pick a message or label without writing their own switch. Each function is a stateless lookup.
 * The two nullable lookups pass their result through unwrap before returning it. The share button
 * lookup falls back to an empty-string resource instead of null.
 */
package com.belrozo.videobox.util.fileintegration

import com.belrozo.videobox.viewmodel.MMFileStorageViewModel
import com.belrozo.videobox.viewmodel.MMFileStorageViewModel.Companion.CommonErrorType.*
import us.zoom.proguard.unwrap
import us.zoom.videomeetings.R

/**
 * 主要是管理 zoomType -> stringRes 映射关系
 */
object FileStorageResources {
    /**
     * 跟 [com.belrozo.videobox.viewmodel.MMFileStorageViewModel.Companion.CommonErrorType] 做映射
     */
    fun getErrorMessageRes(type: MMFileStorageViewModel.Companion.CommonErrorType): Int? {
        // The when is used as an expression over the enum, so it must be exhaustive, and adding a
        // constant to CommonErrorType stops compilation here until that constant is mapped.
        // NO_ERROR and FILE_INTEGRATION_ERROR_NEED_OAUTH map to null, meaning no message resource,
        // so callers must handle a null result.
        val res = when (type) {
            NO_ERROR -> null
            UNKNOWN_ERROR -> R.string.zm_msg_error_message_unknown_error_212554
            NO_PERMISSION -> R.string.zm_msg_error_message_no_permission_212554
            APP_DISABLED_BY_ADMIN -> R.string.zm_msg_error_message_app_disabled_by_admin_212554
            APP_DISABLED_BY_ZOOM -> R.string.zm_msg_error_message_app_disabled_by_zoom_212554
            APP_NOT_FOUND -> R.string.zm_msg_error_message_app_not_found_212554
            RESOURCE_NOT_EXIST -> R.string.zm_msg_error_message_resource_not_exist_212554
            RESOURCE_CONFLICTS -> R.string.zm_msg_error_message_resource_conflicts_212554
            SYSTEM_BUSY -> R.string.zm_msg_error_message_system_busy_212554
            FILE_INTEGRATION_ERROR_NEED_OAUTH -> null
            FILE_INTEGRATION_ERROR_FILE_NOT_FOUND -> R.string.zm_msg_error_message_perform_action_error_file_not_found_212554
            FILE_INTEGRATION_ERROR_NAME_EXISTED -> R.string.zm_msg_error_message_perform_action_error_file_name_existed_212554
            FILE_INTEGRATION_ERROR_FILE_IS_OPENING -> R.string.zm_msg_error_message_perform_action_error_file_is_open_212554
            NO_NETWORK -> R.string.zm_msg_disconnected_try_again
            DELETE_ERROR -> R.string.zm_alert_unshare_file_failed
        }
        return res.unwrap()
    }


    /**
     * 存储类型 -> 存储类型名称，只有 2、3 有对应资源
     */
    fun getStorageTypeLabelRes(type: Int): Int? {
        // Only codes 2 and 3 have a label; any other code, including 0 or a negative value, falls
        // to null.
        return when (type) {
            2 -> R.string.zm_file_storage_type_sharepoint_212554
            3 -> R.string.zm_file_storage_type_box_212554
            else -> null
        }.unwrap()
    }

    /**
     * 存储类型 -> 分享按钮文字，未知类型返回空字符串
     */
    @JvmStatic
    fun getShareButtonLabelRes(type: Int): Int {
        // Codes 1 through 5 map to button texts, and anything else returns zm_empty_string, so the
        // result is always a usable resource id and cannot serve as a null check for unknown
        // types.
        return when (type) {
            3 -> R.string.zm_btn_share_google_drive
            2 -> R.string.zm_btn_share_one_drive
            5 -> R.string.zm_btn_share_share_point_139850
            1 -> R.string.zm_btn_share_dropbox
            4 -> R.string.zm_btn_share_box
            else -> R.string.zm_empty_string
        }
    }
}
