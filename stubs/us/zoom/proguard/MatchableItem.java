// Stand-in for the native meeting engine type MatchableItem: plain Java, state kept in memory.
package us.zoom.proguard;

public interface MatchableItem {
    boolean calculateMatchScore(java.lang.String a0);
    int getMatchScore();
    long getTimeStamp();
    java.lang.String getTitle();
    int getPriority();
}
