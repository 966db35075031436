package com.belrozo.videobox;

public class GreenRoomTransformActivity extends us.zoom.androidlib.app.ZMActivity {
    public static void start(android.app.Activity a0, com.belrozo.videobox.conference.model.data.BackstageJoinLeaveData a1) {
        a0.startActivity(new android.content.Intent(a0, GreenRoomTransformActivity.class));
    }
}
