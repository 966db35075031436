package com.belrozo.videobox.fragment.schedule;

public class ItemClickListener {
}
