package com.belrozo.videobox.view.schedule;

public class TransferItemClickListener {
}
