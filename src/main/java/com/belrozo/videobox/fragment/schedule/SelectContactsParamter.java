package com.belrozo.videobox.fragment.schedule;

public class SelectContactsParamter {
}
