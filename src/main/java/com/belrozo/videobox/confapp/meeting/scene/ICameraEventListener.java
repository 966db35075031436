/*
 * An interface that declares no methods, so implementing it requires nothing.
 */
package com.belrozo.videobox.confapp.meeting.scene;

public interface ICameraEventListener {
}
