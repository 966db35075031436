package com.belrozo.videobox.confapp.bo.view;

public class OnItemClickListener {
}
