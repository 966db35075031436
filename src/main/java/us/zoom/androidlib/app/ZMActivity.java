package us.zoom.androidlib.app;

public class ZMActivity extends androidx.appcompat.app.AppCompatActivity {
    public java.lang.Object getNonNullEventTaskManagerOrThrowException() {
        return null;
    }
    public boolean isActive() {
        return false;
    }
    public static us.zoom.androidlib.app.ZMActivity getFrontActivity() {
        return null;
    }
    public void zm_requestPermissions(String[] a0, int a1) {
    }
    public static void setHasActivityCreated(boolean a0) {
    }
}
