package com.belrozo.videobox.deeplink;

public class SimpleThreadDataUIListener {
}
