package com.belrozo.videobox.view.mm;

public class RobotCommand {
    public java.lang.Object getCommand() {
        return null;
    }
    public java.lang.String getShortDescription() {
        return "";
    }
    public java.lang.String getJid() {
        return "";
    }
}
