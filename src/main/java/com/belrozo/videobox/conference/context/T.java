package com.belrozo.videobox.conference.context;

public class T {
}
