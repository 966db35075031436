package com.belrozo.videobox.confapp.meeting.immersive.model;

/**
 * The root node of an immersive template: the scene the users' videos are placed on.
 */
public class CustomCanvas extends CustomDataModel {
}
