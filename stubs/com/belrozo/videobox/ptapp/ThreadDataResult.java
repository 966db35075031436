// Stand-in for the native meeting engine type ThreadDataResult: plain Java, state kept in memory.
package com.belrozo.videobox.ptapp;

public class ThreadDataResult {
}
