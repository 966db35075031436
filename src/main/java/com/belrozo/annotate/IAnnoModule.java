package com.belrozo.annotate;

public class IAnnoModule {
}
