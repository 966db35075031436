// Stand-in for the native meeting engine type MucListItem: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class MucListItem {
    private java.lang.String mName;
    public java.lang.String getName() {
        return mName;
    }
    public void setName(java.lang.String value) {
        this.mName = value;
    }
    private com.belrozo.videobox.ptapp.IMProtos.MucNameList mMucNameList;
    public com.belrozo.videobox.ptapp.IMProtos.MucNameList getMucNameList() {
        return mMucNameList;
    }
    public void setMucNameList(com.belrozo.videobox.ptapp.IMProtos.MucNameList value) {
        this.mMucNameList = value;
    }
    private java.lang.String mId;
    public java.lang.String getId() {
        return mId;
    }
    public void setId(java.lang.String value) {
        this.mId = value;
    }
    private java.lang.CharSequence mMessage;
    public java.lang.CharSequence getMessage() {
        return mMessage;
    }
    public void setMessage(java.lang.CharSequence value) {
        this.mMessage = value;
    }
    private java.lang.String mMessageSuffix;
    public java.lang.String getMessageSuffix() {
        return mMessageSuffix;
    }
    public void setMessageSuffix(java.lang.String value) {
        this.mMessageSuffix = value;
    }
    private java.lang.String mTime;
    public java.lang.String getTime() {
        return mTime;
    }
    public void setTime(java.lang.String value) {
        this.mTime = value;
    }
}
