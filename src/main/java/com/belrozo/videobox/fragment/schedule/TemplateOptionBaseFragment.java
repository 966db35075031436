package com.belrozo.videobox.fragment.schedule;

public class TemplateOptionBaseFragment extends us.zoom.androidlib.app.ZMDialogFragment {
    public void applyTemplate(com.belrozo.videobox.ptapp.TemplateItem a0) {
    }
    public void onTemplateSelected(com.belrozo.videobox.ptapp.TemplateItem a0) {
    }
}
