package com.belrozo.annotate;

import com.belrozo.annotate.enums.AnnoEventType;

/**
 * 批注事件监听器。
 */
public interface ZmAnnoEventListener {
    /**
     * 接收事件
     *
     * @param type 事件类型{@link AnnoEventType}
     * @param arg  扩展参数
     */
    void sinkEvent(AnnoEventType type, String arg);
}
