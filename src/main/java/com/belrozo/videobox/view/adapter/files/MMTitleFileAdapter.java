package com.belrozo.videobox.view.adapter.files;

public class MMTitleFileAdapter {
}
