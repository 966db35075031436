// Stand-in for the native meeting engine type SearchContentResultSortType: plain Java, state kept in memory.
package com.belrozo.videobox.ptapp;

public class SearchContentResultSortType {
}
