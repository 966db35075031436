// Stand-in for the native meeting engine type MatchableItem: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public interface MatchableItem {
    boolean calculateMatchScore(java.lang.String a0);
    int getMatchScore();
    long getTimeStamp();
    java.lang.String getTitle();
    int getPriority();
}
