// Stand-in for the native meeting engine type IMediaClient: plain Java, state kept in memory.
package com.belrozo.videobox.sip.server;

public class IMediaClient {
    public com.belrozo.videobox.ptapp.PTAppProtos.VideoDeviceDescriptionListProto getVideoDeviceDescriptions() {
        return null;
    }
}
