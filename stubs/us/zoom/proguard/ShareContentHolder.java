// Stand-in for the meeting engine type ShareContentHolder: what is being shared (its kind and its content: image, file, page, camera).
package us.zoom.proguard;

import com.belrozo.videobox.share.model.ShareContentViewType;

public class ShareContentHolder<T0> {
    private final ShareContentViewType type;
    private final T0 data;

    public ShareContentHolder(ShareContentViewType type, T0 data) {
        this.type = type;
        this.data = data;
    }
    public ShareContentViewType getType() {
        return type;
    }
    public T0 getData() {
        return data;
    }
}
