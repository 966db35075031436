package com.belrozo.videobox.conference.ui.adapter;

public class Context {
}
