// Stand-in for the native meeting engine type TemplateItem: plain Java, state kept in memory.
package com.belrozo.videobox.ptapp;

public class TemplateItem {
}
