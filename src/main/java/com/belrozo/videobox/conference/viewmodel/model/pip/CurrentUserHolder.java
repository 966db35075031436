package com.belrozo.videobox.conference.viewmodel.model.pip;

public class CurrentUserHolder {
    public static java.lang.Object instance;
}
