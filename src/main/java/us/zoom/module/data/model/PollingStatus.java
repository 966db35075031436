/*
 * Answers five polling-state queries, each with false, and has no fields that could change an
 * answer.
 */
package us.zoom.module.data.model;

public class PollingStatus {
    public boolean isFinished() {
        return false;
    }
    public boolean isShowingTip() {
        return false;
    }
    public boolean isStarted() {
        return false;
    }
    public boolean isResultShared() {
        return false;
    }
    public boolean isQuiz() {
        return false;
    }
}
