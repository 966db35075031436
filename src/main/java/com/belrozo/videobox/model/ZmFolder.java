package com.belrozo.videobox.model;

public class ZmFolder {
}
