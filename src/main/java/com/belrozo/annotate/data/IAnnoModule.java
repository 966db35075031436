package com.belrozo.annotate.data;

public class IAnnoModule {
}
