package com.belrozo.videobox.conference.viewmodel;

public class ConfViewModelRegistry {
    public static com.belrozo.videobox.conference.viewmodel.model.SceneViewModel getInstance() {
        return null;
    }
}
