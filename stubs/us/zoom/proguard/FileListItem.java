// Stand-in for the native meeting engine type FileListItem: plain Java, state kept in memory.
package us.zoom.proguard;

public class FileListItem {
    public int viewType;
    public com.belrozo.videobox.view.mm.MMZoomFile file;
    public java.lang.Object label;
}
