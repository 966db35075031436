package com.belrozo.videobox.conference.ui.container.control.dynamic;

public class DynamicLanguageInterpretationContainer {
    public DynamicLanguageInterpretationContainer(com.belrozo.videobox.conference.ui.container.control.dynamic.DynamicContainer a0) {
    }
    public DynamicLanguageInterpretationContainer() {
    }
}
