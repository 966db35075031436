package app.ui.callbacks2;

import com.syrino.android.app.callbacks.MNBiConsumer;
import com.syrino.android.app.managers.AppUtil;
import com.syrino.android.ui.components.ToastModel;

import java.io.Serializable;

public class ToastCallbacks implements MNBiConsumer<ToastModel, String>, Serializable
{
    /**
     * Stateless, so one shared instance serves every toast.
     */
    public static final  ToastCallbacks INSTANCE  = new ToastCallbacks();

    /** Default link handler of a toast: the tapped link opens in a browser (same as INSTANCE). */
    public static final ToastCallbacks noLinkClick = INSTANCE;

    @Override
    public void accept(ToastModel model, String url)
    {
        // The model is unused. Only the url is passed on to open a browser.
        AppUtil.launchBrowser(url);
    }
}
