package com.belrozo.videobox.common.model;

public class ConfProcessListener {
}
