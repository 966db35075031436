// Stand-in for the meeting engine type LogoDrawable: the waiting room's logo, drawn from the image file at a path.
package us.zoom.proguard;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

public class LogoDrawable extends BitmapDrawable {
    public LogoDrawable(java.lang.String a0) {
        super(null, a0 == null ? null : BitmapFactory.decodeFile(a0));
    }
    public LogoDrawable() {
        this(null);
    }
    public boolean isValid() {
        return getBitmap() != null;
    }
}
