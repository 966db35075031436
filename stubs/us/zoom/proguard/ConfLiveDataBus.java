// Stand-in for the native meeting engine type ConfLiveDataBus: the meeting's live data, one a key (live-data or command type), made on first use.
package us.zoom.proguard;

public class ConfLiveDataBus {
    private final java.util.Map<java.lang.Object, java.lang.Object> liveData = new java.util.HashMap<>();

    // The live data made for a new key; the owner may make its own kind.
    protected java.lang.Object createLiveData() {
        return new androidx.lifecycle.MutableLiveData<>();
    }
    @SuppressWarnings("unchecked")
    public synchronized <T> T findLiveData(java.lang.Object a0) {
        return (T) liveData.get(a0);
    }
    public synchronized void removeLiveData(java.lang.Object a0) {
        liveData.remove(a0);
    }
    @SuppressWarnings("unchecked")
    public synchronized <T> T getLiveData(java.lang.Object a0) {
        java.lang.Object data = liveData.get(a0);
        if (data == null) {
            data = createLiveData();
            liveData.put(a0, data);
        }
        return (T) data;
    }
    public <T> T getCmdLiveData(java.lang.Object a0) {
        return getLiveData(a0);
    }
    public <T> T getLeaveLiveData(java.lang.Object a0) {
        return getLiveData(a0);
    }
}
