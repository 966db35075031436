package com.belrozo.videobox.repository.other;

public class Status {
}
