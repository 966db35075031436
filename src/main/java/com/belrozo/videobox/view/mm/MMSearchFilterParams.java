package com.belrozo.videobox.view.mm;

public class MMSearchFilterParams {
}
