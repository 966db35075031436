// Stand-in for the native meeting engine type PBXMessageManager: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.sip.server;

public class PBXMessageManager {
    public static com.belrozo.videobox.sip.server.PBXMessageManager getInstance() {
        if (sInstance == null) {
            sInstance = new PBXMessageManager();
        }
        return sInstance;
    }
    private final com.belrozo.videobox.sip.server.IPBXMessageDataAPI messageDataAPI = new com.belrozo.videobox.sip.server.IPBXMessageDataAPI();
    public com.belrozo.videobox.sip.server.IPBXMessageDataAPI getMessageDataAPI() {
        return messageDataAPI;
    }
    private static PBXMessageManager sInstance;
}
