package com.belrozo.annotate.newannoview;

public class Builder {
    public Builder(android.content.Context a0) {
    }
    public Builder(androidx.fragment.app.FragmentActivity a0) {
    }
    public Builder() {
    }
    public android.app.Dialog create() {
        return null;
    }
}
