// Stand-in for the native meeting engine type BitmapDecoder: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class BitmapDecoder {
    public static android.graphics.Bitmap decodeBitmap(java.lang.String a0, int a1, boolean a2, boolean a3) {
        return null;
    }
}
