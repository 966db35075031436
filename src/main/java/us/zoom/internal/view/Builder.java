package us.zoom.internal.view;

public class Builder {
    public Builder(androidx.fragment.app.FragmentActivity a0) {
    }
    public Builder() {
    }
}
