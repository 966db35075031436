package callbacks;

import android.view.View;

import app.callbacks.CardRemovalAction;

import com.syrino.android.data.json.PromptData;
import com.syrino.android.features.carousel.adapters.AdvertisementCardAdapter;
import com.syrino.android.presenters.utils.SubscriptionHandler;
import com.syrino.android.ui.utils.DialogUtil;

/**
 * Dismiss button of an advertisement prompt: asks whether to snooze or stop showing the prompt.
 * Once the server accepts either choice, the prompt (or the whole card, when it was the last one)
 * is removed from the adapter.
 */
public class DismissPromptClickListener implements View.OnClickListener {

    private final AdvertisementCardAdapter adapter;
    private final SubscriptionHandler handler;
    private final PromptData prompt;
    private final AdvertisementCardAdapter.ViewHolder holder;

    public DismissPromptClickListener(AdvertisementCardAdapter adapter, SubscriptionHandler handler,
                                      PromptData prompt, AdvertisementCardAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.handler = handler;
        this.prompt = prompt;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        DialogUtil.showPromptDismissDialog(handler, prompt.id,
                new CardRemovalAction(adapter, prompt, holder, 0));
    }
}
