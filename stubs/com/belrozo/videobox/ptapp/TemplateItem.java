// Stand-in for the native meeting engine type TemplateItem: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.ptapp;

public class TemplateItem {
}
