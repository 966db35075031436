package com.belrozo.annotate.share;

public class CornerParam {
}
