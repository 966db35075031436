// Stand-in for the native meeting engine type IMediaClient: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.sip.server;

public class IMediaClient {
    public com.belrozo.videobox.ptapp.PTAppProtos.VideoDeviceDescriptionListProto getVideoDeviceDescriptions() {
        return null;
    }
}
