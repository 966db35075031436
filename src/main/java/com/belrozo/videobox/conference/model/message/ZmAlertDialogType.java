/*
 * Plain enum of three alert dialog constants, with no fields or methods.
 */
package com.belrozo.videobox.conference.model.message;

public enum ZmAlertDialogType {
    BANDWIDTH_LIMIT_DISABLE_VIDEO, CMR_TIMEOUT_MESSAGE, POLLING_RETRIEVE_DOC_FAILED;
}
