// Stand-in for the native meeting engine type Question: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class Question {
    public int getRightAnswerCount() {
        return 0;
    }
    public us.zoom.proguard.QuestionAnswer getRightAnswerAt(int a0) {
        return null;
    }
    public boolean isCaseSensitive() {
        return false;
    }
}
