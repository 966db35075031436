/*
 * Forwards a fetched event pass to Event.onEventPassFetched, together with the event, the success
 * and failure consumers and the subscription handler captured at construction. accept goes through
 * ConsumerDispatch.acceptSafely, so failures inside the handler are reported rather than thrown.
 */
package app.bindings;

import app.dispatch6.ConsumerDispatch;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.data.json.EventPassData;
import com.syrino.android.data.models.Event;
import com.syrino.android.presenters.utils.SubscriptionHandler;

import java.io.Serializable;

public final class EventPassCallback implements MNConsumer, Serializable {
  public final Event event;
  public final MNConsumer successConsumer;
  public final MNConsumer failureConsumer;
  public final SubscriptionHandler subscriptionHandler;

  public EventPassCallback(Event event,
                    MNConsumer successCallback,
                    MNConsumer failureCallback,
                    SubscriptionHandler subscriptionHandler) {
    this.event = event;
    this.successConsumer = successCallback;
    this.failureConsumer = failureCallback;
    this.subscriptionHandler = subscriptionHandler;
  }

  @Override
  public void accept(Object t0) {
    ConsumerDispatch.acceptSafely(this, t0);
  }

  @Override
  public void acceptThrows(Object t0) {
    // The argument must be an EventPassData; any other type throws ClassCastException here, which
    // acceptSafely catches.
    Event.onEventPassFetched(this.event, this.successConsumer, this.failureConsumer, this.subscriptionHandler, (EventPassData)t0);
  }
}
