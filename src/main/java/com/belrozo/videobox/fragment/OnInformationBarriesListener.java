package com.belrozo.videobox.fragment;

public class OnInformationBarriesListener {
}
