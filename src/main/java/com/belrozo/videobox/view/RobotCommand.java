package com.belrozo.videobox.view;

public class RobotCommand {
}
