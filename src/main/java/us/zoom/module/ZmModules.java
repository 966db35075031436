package us.zoom.module;

public class ZmModules {
    public static us.zoom.module.ZmModules MODULE_ANNOTER;
    public static us.zoom.module.ZmModules MODULE_BO;
    public static us.zoom.module.ZmModules MODULE_MEETING;
    public java.lang.Object ordinal() {
        return null;
    }
}
