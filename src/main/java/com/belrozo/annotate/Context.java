package com.belrozo.annotate;

public class Context {
}
