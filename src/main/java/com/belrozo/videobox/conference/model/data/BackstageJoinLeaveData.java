package com.belrozo.videobox.conference.model.data;

public class BackstageJoinLeaveData {
}
