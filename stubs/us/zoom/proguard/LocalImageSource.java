// Stand-in for the engine's obfuscated LocalImageSource: an image read from a local file path, drawn as a bitmap.
package us.zoom.proguard;

import android.graphics.drawable.BitmapDrawable;

public class LocalImageSource extends BitmapDrawable {
    public LocalImageSource(java.lang.String path) {
        super(path);
    }
    public LocalImageSource() {
        super();
    }
}
