// Stand-in for the native meeting engine type Questionnaire: plain Java, state kept in memory.
package us.zoom.proguard;

public class Questionnaire {
    public us.zoom.proguard.Question getQuestionById(java.lang.String a0) {
        return null;
    }
}
