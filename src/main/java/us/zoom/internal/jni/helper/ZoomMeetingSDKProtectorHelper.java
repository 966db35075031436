package us.zoom.internal.jni.helper;

public class ZoomMeetingSDKProtectorHelper {

    private static volatile ZoomMeetingSDKProtectorHelper instance = null;

    /**
     * Lazily creates the shared instance with double-checked locking; the field is volatile so
     * another thread never sees a partly built object.
     */
    public static ZoomMeetingSDKProtectorHelper getInstance() {
        if (instance == null) {
            synchronized (ZoomMeetingSDKProtectorHelper.class) {
                if (instance == null) {
                    instance = new ZoomMeetingSDKProtectorHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Asks the native layer whether the given call is valid.
     * @param methodName name of the method being checked.
     * @param result     value handed to the native check.
     * @return           the result of the native check.
     */
    public boolean checkCall(String methodName, long result)  {
        return isValidCallImpl(methodName, result);
    }

    /**
     * Implemented in native code; the Java side only forwards both arguments unchanged.
     */
    private native boolean isValidCallImpl(String methodName, long result);
}
