package com.belrozo.annotate.event;

public class AnnoUserInfo {
}
