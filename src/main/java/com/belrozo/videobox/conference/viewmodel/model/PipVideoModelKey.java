package com.belrozo.videobox.conference.viewmodel.model;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.VideoPipModel;

// The video model of the meeting screen, made and found under this name.
public class PipVideoModelKey extends VideoPipModel {
    public PipVideoModelKey(@NonNull ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }
}
