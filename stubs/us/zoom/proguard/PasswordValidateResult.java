// Stand-in for the native meeting engine type PasswordValidateResult: the engine's answer to a typed passcode
// (right or wrong, and whether the user then waits to be let in).
package us.zoom.proguard;

public class PasswordValidateResult {
    private final boolean success;
    private final boolean waitingJoin;

    public PasswordValidateResult(boolean success, boolean waitingJoin) {
        this.success = success;
        this.waitingJoin = waitingJoin;
    }
    public boolean isSuccess() {
        return success;
    }
    public boolean isWaitingJoin() {
        return waitingJoin;
    }
}
