// Stand-in for the native meeting engine type ZoomMessengerUI: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.ptapp;

public class ZoomMessengerUI {
    private static ZoomMessengerUI instance;
    private final java.util.List<IZoomMessengerUIListener> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();
    public static synchronized ZoomMessengerUI getInstance() {
        if (instance == null) {
            instance = new ZoomMessengerUI();
        }
        return instance;
    }
    public void addListener(IZoomMessengerUIListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
    public void removeListener(IZoomMessengerUIListener listener) {
        listeners.remove(listener);
    }
    // The messenger's answer to a group action, told to every listener.
    public void onGroupAction(int result, com.belrozo.videobox.ptapp.mm.GroupAction action, java.lang.String extra) {
        for (IZoomMessengerUIListener listener : listeners) {
            listener.onGroupAction(result, action, extra);
        }
    }
    public int getConnectionStatus() {
        return 0;
    }
    public interface IZoomMessengerUIListener {
        void notify_PreviewGroupInfoReceivedImpl(com.belrozo.videobox.ptapp.IMProtos.PrevewGroupInfo a0);
        void onConnectReturn(int a0);
        void Indicate_BuddyPresenceChanged(java.lang.String a0);
        void onNotify_ChatSessionListUpdate();
        void onIndicateInfoUpdatedWithJID(java.lang.String a0);
        void onIndicateBuddyListUpdated();
        void onBeginConnect();
        void onGroupAction(int a0, com.belrozo.videobox.ptapp.mm.GroupAction a1, java.lang.String a2);
        void onSearchBuddyByKeyV2(java.lang.String a0, java.lang.String a1, java.lang.String a2, int a3);
        void onNotify_MUCGroupInfoUpdatedImpl(java.lang.String a0);
        void FT_DownloadByFileID_OnProgress(java.lang.String a0, java.lang.String a1, int a2, int a3, int a4);
        void Indicate_FileActionStatus(int a0, java.lang.String a1, java.lang.String a2, java.lang.String a3, java.lang.String a4, java.lang.String a5);
        void Indicate_FileAttachInfoUpdate(java.lang.String a0, java.lang.String a1, int a2);
        void Indicate_FileDeleted(java.lang.String a0, java.lang.String a1, int a2);
        void Indicate_FileDownloaded(java.lang.String a0, java.lang.String a1, int a2);
        void Indicate_FileShared(java.lang.String a0, java.lang.String a1, java.lang.String a2, java.lang.String a3, java.lang.String a4, int a5);
        void Indicate_FileUnshared(java.lang.String a0, java.lang.String a1, int a2);
        void Indicate_NewFileSharedByOthers(java.lang.String a0);
        void Indicate_PreviewDownloaded(java.lang.String a0, java.lang.String a1, int a2);
        void Indicate_QuerySessionFilesResponse(java.lang.String a0, java.lang.String a1, int a2, java.util.List<java.lang.String> a3, long a4, long a5);
        void Indicate_RenameFileResponse(int a0, java.lang.String a1, java.lang.String a2, java.lang.String a3);
        void Indicate_ThirdPartyFileStorageEvent(com.belrozo.videobox.ptapp.IMProtos.FileEventInfoRsp a0);
        void NotifyOutdatedHistoryRemoved(java.util.List<java.lang.String> a0, long a1);
    }
    public static class SimpleZoomMessengerUIListener implements com.belrozo.videobox.ptapp.ZoomMessengerUI.IZoomMessengerUIListener {
        public void notify_PreviewGroupInfoReceivedImpl(com.belrozo.videobox.ptapp.IMProtos.PrevewGroupInfo a0) {
        }
        public void onConnectReturn(int a0) {
        }
        public void Indicate_BuddyPresenceChanged(java.lang.String a0) {
        }
        public void onNotify_ChatSessionListUpdate() {
        }
        public void onIndicateInfoUpdatedWithJID(java.lang.String a0) {
        }
        public void onIndicateBuddyListUpdated() {
        }
        public void onBeginConnect() {
        }
        public void onGroupAction(int a0, com.belrozo.videobox.ptapp.mm.GroupAction a1, java.lang.String a2) {
        }
        public void onSearchBuddyByKeyV2(java.lang.String a0, java.lang.String a1, java.lang.String a2, int a3) {
        }
        public void onNotify_MUCGroupInfoUpdatedImpl(java.lang.String a0) {
        }
        public void FT_DownloadByFileID_OnProgress(java.lang.String a0, java.lang.String a1, int a2, int a3, int a4) {
        }
        public void Indicate_FileActionStatus(int a0, java.lang.String a1, java.lang.String a2, java.lang.String a3, java.lang.String a4, java.lang.String a5) {
        }
        public void Indicate_FileAttachInfoUpdate(java.lang.String a0, java.lang.String a1, int a2) {
        }
        public void Indicate_FileDeleted(java.lang.String a0, java.lang.String a1, int a2) {
        }
        public void Indicate_FileDownloaded(java.lang.String a0, java.lang.String a1, int a2) {
        }
        public void Indicate_FileShared(java.lang.String a0, java.lang.String a1, java.lang.String a2, java.lang.String a3, java.lang.String a4, int a5) {
        }
        public void Indicate_FileUnshared(java.lang.String a0, java.lang.String a1, int a2) {
        }
        public void Indicate_NewFileSharedByOthers(java.lang.String a0) {
        }
        public void Indicate_PreviewDownloaded(java.lang.String a0, java.lang.String a1, int a2) {
        }
        public void Indicate_QuerySessionFilesResponse(java.lang.String a0, java.lang.String a1, int a2, java.util.List<java.lang.String> a3, long a4, long a5) {
        }
        public void Indicate_RenameFileResponse(int a0, java.lang.String a1, java.lang.String a2, java.lang.String a3) {
        }
        public void Indicate_ThirdPartyFileStorageEvent(com.belrozo.videobox.ptapp.IMProtos.FileEventInfoRsp a0) {
        }
        public void NotifyOutdatedHistoryRemoved(java.util.List<java.lang.String> a0, long a1) {
        }
    }
}
