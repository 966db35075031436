/*
 * A service interface over BO meetings. It offers state queries such as isBOStarted and
 * isInBOMeeting, and commands to join, leave or end them or to assign a host. Setup goes through
 * init and ininJni, and observe and removeObserve take a context. By default, onMessageReceived
 * ignores every bridge message and isUserInBOMeeting returns false, unless an implementation
 * overrides them.
 */
package us.zoom.module.api.bo;

public interface IZmBOService {
    boolean assignMasterConfHost(long a0);
    boolean canBeAssignedHost(long a0, boolean a1);
    boolean canSelectBO();
    boolean endAllBO();
    java.lang.String getModuleName();
    int getStopWaitingSeconds();
    void init(android.content.Context a0);
    void ininJni(long a0);
    boolean initialized();
    boolean isAutoJoinEnable();
    boolean isBONotStopping();
    boolean isBOStarted();
    boolean isBOStartedAndUnassigned();
    boolean isBOStopping();
    boolean isBackToMainSessionEnabled();
    boolean isInBOController();
    boolean isInBOMeeting();
    boolean isParticipantsChooseRoomEnabled();
    boolean isTimerAutoEndEnabled();
    boolean isTimerEnabled();
    boolean joinBO(java.lang.String a0, int a1);
    boolean leaveBO();
    void observe(android.content.Context a0);
    void removeObserve(android.content.Context a0);
    void requestForHelp();
    boolean endBO(int a0);
    void checkBOStatus();
    void closeAllBOUI();
    void requestBOForHelp();
    com.belrozo.videobox.confapp.bo.BOObject getMyBOMeeting(int a0);
    java.lang.String getMyBOMeetingName(int a0);
    boolean isBOJoinButtonNeedShow();
    void onClickJoinBO();
    default <T> void onMessageReceived(us.zoom.bridge.template.ZmBridgeMessage<T> a0) {
    }
    default <T> boolean isUserInBOMeeting(T a0, java.lang.String a1) {
        return false;
    }
}
