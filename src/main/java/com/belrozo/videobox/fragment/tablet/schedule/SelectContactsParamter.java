package com.belrozo.videobox.fragment.tablet.schedule;

public class SelectContactsParamter {
}
