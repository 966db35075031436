// Stand-in for the native meeting engine type QuestionAnswer: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class QuestionAnswer {
    public java.lang.String getAnswerText() {
        return "";
    }
    public java.lang.String getTextAnswer() {
        return "";
    }
}
