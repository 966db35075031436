// Stand-in for the native meeting engine type PasswordValidateResult: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class PasswordValidateResult {
    public boolean isSuccess() {
        return false;
    }
    public boolean isWaitingJoin() {
        return false;
    }
}
