package us.zoom.bridge.template;

import androidx.annotation.Nullable;

/**
 * A message between modules: the sending module's ordinal, a command and its data.
 */
public class ZmBridgeMessage<T> {
    private final int moduleId;
    private final int cmd;
    @Nullable
    private final T data;

    public ZmBridgeMessage(int moduleId, int cmd, @Nullable T data) {
        this.moduleId = moduleId;
        this.cmd = cmd;
        this.data = data;
    }

    public int getModuleId() {
        return moduleId;
    }

    public int getCmd() {
        return cmd;
    }

    @Nullable
    public T getData() {
        return data;
    }
}
