/*
 * The outer class declares nothing of its own and only namespaces the anchor holder. The holder's
 * five private fields are read and written through plain accessors with no checks, so strings may
 * be null and numbers 0 until set. Implementing Serializable lets an anchor travel as a Bundle or
 * Intent extra with every field included.
 */
package com.belrozo.videobox.view.mm;

public class MMContentMessageItem {
    /** Where a chat view opens: a message of a session, by its guid and times. */
    public static class MMContentMessageAnchorInfo implements java.io.Serializable {
        /**
         * Both times are plain longs whose unit this class does not fix.
         */
        private long sendTime;
        private long serverTime;
        private int mType;
        private String sessionId;
        private String msgGuid;

        public long getSendTime() {
            return sendTime;
        }
        public void setSendTime(long sendTime) {
            this.sendTime = sendTime;
        }
        public long getServerTime() {
            return serverTime;
        }
        public void setServerTime(long serverTime) {
            this.serverTime = serverTime;
        }
        public int getmType() {
            return mType;
        }
        public void setmType(int mType) {
            this.mType = mType;
        }
        public String getSessionId() {
            return sessionId;
        }
        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }
        public String getMsgGuid() {
            return msgGuid;
        }
        public void setMsgGuid(String msgGuid) {
            this.msgGuid = msgGuid;
        }
    }
}
