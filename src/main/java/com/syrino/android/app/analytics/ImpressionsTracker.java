/*
 * Collects ad impressions from a horizontally scrolling prompt list and sends them to analytics in
 * batches. setImpressionForAdvertisementPrompt starts or ends a prompt's impression timer from the
 * view's position, and queues the advertisement id once the impression lasts at least the
 * configured transition time. resume starts two single-thread schedulers, one flushing queued
 * impressions every recordInterval milliseconds and one syncing server time hourly; pause stops
 * both and flushes once. The maps are shared between UI callers, the scheduler thread and
 * analytics callbacks, and ad map changes are made under this object's lock.
 */
package com.syrino.android.app.analytics;

import android.view.View;

import com.syrino.android.app.managers.AppConfig;
import com.syrino.android.app.time.TimeKeeper;
import com.syrino.android.data.json.PromptData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class ImpressionsTracker
{
    /**
     * Created lazily by getInstance on its first call; later calls return the same object.
     */
    public static ImpressionsTracker instance = null;

    /**
     * Each map uses the id as both key and value, so it behaves as a set of pending card ids.
     */
    public HashMap      cardImpressions = new HashMap<String, String>();
    /**
     * Ad ids waiting to be sent; an entry stays until a send of it succeeds.
     */
    public HashMap      adImpressions = new HashMap<String, String>();
    /**
     * Ad ids already queued at least once, so a prompt seen again is not queued twice; a failed
     * send clears the id here so it can be queued again.
     */
    public HashMap      loggedAdIds = new HashMap<String, String>();
    /**
     * Ids already counted; one removed from here is tracked again on its next impression.
     */
    public final java.util.HashSet<Long> trackedIds = new java.util.HashSet<>();

    /**
     * Recreated on every resume so that repeated resumes never leave two flush schedules running.
     */
    public ScheduledExecutorService impressionExecutor;
    public ScheduledExecutorService syncExecutor;

    public static ImpressionsTracker getInstance()
    {
        if (instance == null)
        {
            instance = new ImpressionsTracker();
        }

        return instance;
    }

    /**
     * Sends a snapshot of the pending keys, not the live map. On success only the snapshot's keys
     * are removed, so ids added while the request was in flight stay queued for the next round. A
     * null result in the callback counts as failure.
     */
    public final void sendImpressions()
    {

        if (!cardImpressions.isEmpty())
        {
            ArrayList cardImpressionList = new ArrayList<String>(cardImpressions.keySet());

            Analytics.sendCardImpressionsEvent(cardImpressionList, (success) ->
            {
                if (success != null)
                {
                    Timber.i("Card Impressions Logged: %s", cardImpressionList);

                    //sent impressions no longer need to be held
                    for (String cardImpression: (ArrayList<String>)cardImpressionList)
                    {
                        cardImpressions.remove(cardImpression);
                    }
                }
                else
                {
                    Timber.w("Card Impressions Log Failed: %s", cardImpressionList);
                }
            });
        }

        if (!adImpressions.isEmpty())
        {
            ArrayList adImpressionList;
            // Copied under the lock so that setImpressionForAdvertisementPrompt cannot change the
            // key set while it is being copied.
            synchronized (this)
            {
                adImpressionList = new ArrayList<String>(adImpressions.keySet());
            }

            Analytics.sendAdImpressionsEvent(adImpressionList, (success) ->
            {
                if (success != null)
                {
                    synchronized (this)
                    {
                        Timber.i("Ad Impressions Logged: %s, %s", adImpressionList, loggedAdIds);

                        //sent impressions no longer need to be held
                        for (String adImpression: (ArrayList<String>)adImpressionList)
                        {
                            adImpressions.remove(adImpression);
                        }
                    }
                }
                else
                {
                    // On failure the ids stay in adImpressions, so the next flush sends them
                    // again.
                    Timber.w("Ad Impressions Log Failed: %s", adImpressionList);

                    synchronized (this)
                    {
                        //if we failed, remove this from the logged ids so that it's reevaluated
                        for (String adImpression: (ArrayList<String>)adImpressionList)
                        {
                            loggedAdIds.remove(adImpression);
                        }
                    }
                }
            });
        }
    }

    /**
     * Stops both schedulers with shutdownNow, which interrupts a running task, then flushes
     * whatever is pending.
     */
    public void pause()
    {
        if (impressionExecutor != null)
        {
            impressionExecutor.shutdownNow();
        }

        if (syncExecutor != null)
        {
            syncExecutor.shutdownNow();
        }

        //send current impressions to server
        sendImpressions();
    }

    public void resume()
    {
        // Without impression config nothing is scheduled.
        if (!AppConfig.hasImpressionData())
        {
            return;
        }

        if (impressionExecutor != null)
        {
            impressionExecutor.shutdownNow();
        }

        if (syncExecutor != null)
        {
            syncExecutor.shutdownNow();
        }

        impressionExecutor = Executors.newScheduledThreadPool(1);
        // The initial delay of 0 triggers a flush right away; with a fixed delay, the next run
        // starts recordInterval milliseconds after the previous one ends.
        impressionExecutor.scheduleWithFixedDelay(() -> {
            sendImpressions();
            },
            0, AppConfig.getImpressionData().recordInterval, TimeUnit.MILLISECONDS);

        syncExecutor = Executors.newScheduledThreadPool(1);
        // The server time sync also runs right away and then every 60 minutes.
        syncExecutor.scheduleWithFixedDelay(() -> {TimeKeeper.getInstance().sync();},
            0, 60, TimeUnit.MINUTES);
    }

    public void setImpressionForAdvertisementPrompt(PromptData prompt, View view, boolean revealAnimation, int scrollViewWidth)
    {
        if (!AppConfig.hasImpressionData())
        {
            return;
        }

        if (prompt.isAnyType("advertisement"))
        {
            double hidePercent = AppConfig.getImpressionData().hiddenPercentage;
            double showPercent = AppConfig.getImpressionData().visiblePercentage;
            // Right-edge threshold: for example, a width of 1000 with hiddenPercentage 20 gives
            // 1000 - 200 = 800, so the prompt's right edge must be under 800.
            int promptLeftToShow = (int)(scrollViewWidth - scrollViewWidth * (hidePercent/100));
            int promptRightToShow = (int)(1 - scrollViewWidth * (showPercent/100));

            // Entering prompts start their timer while they are within both thresholds and end it
            // otherwise; leaving prompts end it once the left edge passes the left threshold.
            if (revealAnimation)
            {
                //incoming prompt
                if (view.getLeft() > promptRightToShow)
                {
                    if (view.getRight() < promptLeftToShow)
                    {
                        prompt.setStartImpressionTime(TimeKeeper.getInstance().getServerTimeMillis());
                    }
                    else
                    {
                        prompt.setEndImpression();
                    }
                }
            }
            else
            {
                //outgoing prompt
                if (view.getLeft() < promptRightToShow)
                {
                    prompt.setEndImpression();
                }
                else if (view.getRight() < promptLeftToShow)
                {
                    prompt.setStartImpressionTime(TimeKeeper.getInstance().getServerTimeMillis());
                }
            }

            synchronized (this)
            {
                // Config is checked again because it may have changed since the method's first
                // check; an ad is queued only when its timer delta reaches transitionTime and it
                // isn't already logged.
                if (AppConfig.hasImpressionData()
                 && prompt.getImpressionDelta() >= AppConfig.getImpressionData().transitionTime
                 && !loggedAdIds.containsKey(prompt.advertisementId))
                {
                    adImpressions.put(prompt.advertisementId, prompt.advertisementId);
                    loggedAdIds.put(prompt.advertisementId, prompt.advertisementId);
                }
            }
        }
    }
}
