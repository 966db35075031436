// Stand-in for the native meeting engine type Questionnaire: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class Questionnaire {
    public us.zoom.proguard.Question getQuestionById(java.lang.String a0) {
        return null;
    }
}
