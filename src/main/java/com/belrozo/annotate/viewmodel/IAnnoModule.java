package com.belrozo.annotate.viewmodel;

public class IAnnoModule {
}
