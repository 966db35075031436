// Stand-in for the native meeting engine type QuestionAnswer: plain Java, state kept in memory.
package us.zoom.proguard;

public class QuestionAnswer {
    public java.lang.String getAnswerText() {
        return "";
    }
    public java.lang.String getTextAnswer() {
        return "";
    }
}
