package com.belrozo.videobox.confapp.meeting.immersive;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.meeting.immersive.model.CustomCanvas;
import com.belrozo.videobox.confapp.meeting.immersive.model.CustomLayout;
import com.belrozo.videobox.confapp.meeting.immersive.model.CustomTemplate;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The immersive layouts of the meeting: templates read from the layout XML the host sends, and
 * the folder their pictures are stored in.
 */
public class ZmImmersiveDataMgr {
    private static final Pattern TEMPLATE_ID = Pattern.compile("<template[^>]*\\bid=\"([^\"]*)\"");
    @NonNull
    private CustomLayout customLayout = new CustomLayout();
    @Nullable
    private String resBasePath;

    @NonNull
    public CustomLayout getCustomLayout() {
        return customLayout;
    }

    /** Replaces the templates with the ones the XML declares (one per template element, by id). */
    public boolean loadCustomLayoutByXmlString(@Nullable String xml) {
        if (xml == null || xml.isEmpty()) {
            return false;
        }
        CustomLayout layout = new CustomLayout();
        Matcher matcher = TEMPLATE_ID.matcher(xml);
        while (matcher.find()) {
            layout.getTemplates().add(new CustomTemplate(matcher.group(1), new CustomCanvas()));
        }
        customLayout = layout;
        return !layout.getTemplates().isEmpty();
    }

    /** Where the pictures of the host's layout are stored. */
    public void refreshResBasePath(@Nullable String hostLayoutId) {
        resBasePath = hostLayoutId == null ? null : "immersive/" + hostLayoutId;
    }

    @Nullable
    public String getResBasePath() {
        return resBasePath;
    }
}
