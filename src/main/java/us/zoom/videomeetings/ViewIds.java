package us.zoom.videomeetings;

public class ViewIds {
    public static java.lang.Object ivDelete;
    public static java.lang.Object ivReload;
    public static int pagesRv;
}
