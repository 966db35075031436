// Stand-in for the native meeting engine type PasswordValidateResult: plain Java, state kept in memory.
package us.zoom.proguard;

public class PasswordValidateResult {
    public boolean isSuccess() {
        return false;
    }
    public boolean isWaitingJoin() {
        return false;
    }
}
