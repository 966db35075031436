package us.zoom.androidlib.app;

public class ZMFragment extends androidx.fragment.app.Fragment {
    public boolean isInMultWindowMode() {
        return false;
    }
    public java.lang.Object getNonNullEventTaskManagerOrThrowException() {
        return null;
    }
}
