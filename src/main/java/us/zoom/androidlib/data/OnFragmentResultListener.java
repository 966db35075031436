package us.zoom.androidlib.data;

public interface OnFragmentResultListener {
}
