package com.belrozo.videobox;

public class ConfActivityNormal {
}
