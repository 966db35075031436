package com.belrozo.annotate.popup.pages;

public class Builder {
    public Builder(android.content.Context a0) {
    }
    public Builder() {
    }
}
