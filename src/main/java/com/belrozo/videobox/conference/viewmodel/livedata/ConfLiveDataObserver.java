/*
 * Resolves the activity's ZmBaseConfViewModel through ConfViewModelProvider, looks up a live data
 * on its bus for each key, attaches the observer, and records the live data and its wrapper side
 * by side in two parallel lists. Those lists are the only state: index i of liveDatas and wrappers
 * always belong together, and removeObserver and clear depend on that. Observers attached without
 * a lifecycle owner stay attached until clear or removeObserver runs, so clear belongs at the end
 * of the screen's life. The long run of methods at the bottom forwards to observe,
 * observeUserCmds, addObserver or clear.
 */
package com.belrozo.videobox.conference.viewmodel.livedata;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfBaseModel;

import java.util.ArrayList;
import java.util.Map;

import us.zoom.core.lifecycle.ObserverWrapper;
import us.zoom.core.lifecycle.ZmMutableLiveData;

/**
 * Observes the live data of a meeting screen's view model (by live-data, command or UI command type)
 * and keeps every registration, so one call drops them all. The screens use it under many names.
 */
public class ConfLiveDataObserver {
    /**
     * Parallel to wrappers: entry i is the live data that wrappers.get(i) was attached to, and
     * every add and remove touches both lists at the same index.
     */
    private final ArrayList<ZmMutableLiveData> liveDatas = new ArrayList<>();
    private final ArrayList<ObserverWrapper> wrappers = new ArrayList<>();

    // Observes, for each key, the live data that the activity's conference view model holds under it;
    // with a lifecycle owner the observer ends with it, otherwise it stays until removed here.
    @SuppressWarnings("unchecked")
    public void observe(@Nullable Object activity, @Nullable Object owner, @Nullable Map<?, ? extends Observer> observers) {
        ZmBaseConfViewModel viewModel = ConfViewModelProvider.getInstance().getConfViewModel(activity);
        // A null activity, one that is not a FragmentActivity, or a null map gives nothing to do,
        // and the whole call returns without recording anything.
        if (viewModel == null || observers == null) {
            return;
        }
        for (Map.Entry<?, ? extends Observer> entry : observers.entrySet()) {
            // Each entry is handled on its own; an entry whose key has no live data or whose
            // observer is null is skipped without affecting the rest.
            observeOne(viewModel, owner, entry.getKey(), entry.getValue());
        }
    }

    /**
     * Same as the map form but with int keys, which are passed to the bus unconverted; keyAt and
     * valueAt walk the array in ascending key order.
     */
    public void observe(@Nullable Object activity, @Nullable Object owner, @Nullable SparseArray<? extends Observer> observers) {
        ZmBaseConfViewModel viewModel = ConfViewModelProvider.getInstance().getConfViewModel(activity);
        if (viewModel == null || observers == null) {
            return;
        }
        for (int i = 0; i < observers.size(); i++) {
            // An empty array registers nothing.
            observeOne(viewModel, owner, observers.keyAt(i), observers.valueAt(i));
        }
    }

    // User commands, whose live data is under the user command key of each type
    // (ConfBaseModel.userCmdKey), apart from the conference commands of the same number.
    public void observeUserCmds(@Nullable Object activity, @Nullable Object owner, @Nullable SparseArray<? extends Observer> observers) {
        ZmBaseConfViewModel viewModel = ConfViewModelProvider.getInstance().getConfViewModel(activity);
        if (viewModel == null || observers == null) {
            return;
        }
        for (int i = 0; i < observers.size(); i++) {
            // Only the key differs from the plain SparseArray form; the observer goes through the
            // same observeOne path and is recorded the same way.
            observeOne(viewModel, owner, ConfBaseModel.userCmdKey(observers.keyAt(i)), observers.valueAt(i));
        }
    }

    /**
     * The one place where an observer is attached; every observe path ends here, so attaching and
     * recording always happen together.
     */
    @SuppressWarnings("unchecked")
    private void observeOne(@NonNull ZmBaseConfViewModel viewModel, @Nullable Object owner, Object key, Observer observer) {
        ZmMutableLiveData liveData = viewModel.getLiveDataProvider().getLiveData(key);
        // A null live data for an unknown key, or a null observer, leaves both the live data and
        // the lists untouched.
        if (liveData == null || observer == null) {
            return;
        }
        // A LifecycleOwner ties the observer to that lifecycle; any other owner, including null or
        // an object that is not a LifecycleOwner, falls back to observing forever.
        ObserverWrapper wrapper = owner instanceof LifecycleOwner
                ? liveData.observeSafely((LifecycleOwner) owner, observer)
                : liveData.observeForeverSafely(observer);
        // Both kinds are recorded, so clear also detaches lifecycle-bound observers before their
        // lifecycle ends.
        addObserver(liveData, wrapper);
    }

    // Keeps a registration made by the caller, so it is dropped with the others.
    public void addObserver(@Nullable ZmMutableLiveData liveData, @Nullable ObserverWrapper wrapper) {
        // A null on either side records nothing, which keeps the two lists the same length.
        if (liveData != null && wrapper != null) {
            // The same pair added twice is stored twice; removeObserver then drops every copy, and
            // clear detaches each copy in turn.
            liveDatas.add(liveData);
            wrappers.add(wrapper);
        }
    }

    /**
     * For callers holding the wrapper as Object; anything that is not an ObserverWrapper, null
     * included, is ignored.
     */
    public void addObserver(@Nullable ZmMutableLiveData liveData, @Nullable Object wrapper) {
        if (wrapper instanceof ObserverWrapper) {
            addObserver(liveData, (ObserverWrapper) wrapper);
        }
    }

    /**
     * As with the Object add overload, an argument that is not an ObserverWrapper is ignored.
     */
    public void removeObserver(@Nullable ZmMutableLiveData liveData, @Nullable Object wrapper) {
        if (wrapper instanceof ObserverWrapper) {
            removeObserver(liveData, (ObserverWrapper) wrapper);
        }
    }

    @SuppressWarnings("unchecked")
    public void removeObserver(@Nullable ZmMutableLiveData liveData, @Nullable ObserverWrapper wrapper) {
        if (liveData == null || wrapper == null) {
            return;
        }
        // Detaches from the live data passed in, even when the wrapper was never recorded here.
        liveData.removeObserverWrapper(wrapper);
        // Walks backwards so removing index i does not shift the entries still to be checked;
        // every recorded copy goes, matched by identity rather than equals.
        for (int i = wrappers.size() - 1; i >= 0; i--) {
            if (wrappers.get(i) == wrapper) {
                wrappers.remove(i);
                // Removing liveDatas at the same index keeps the remaining pairs aligned.
                liveDatas.remove(i);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void clear() {
        // Each recorded pair is detached from its own live data before both lists are emptied, so
        // a second clear finds nothing to do.
        for (int i = 0; i < wrappers.size(); i++) {
            liveDatas.get(i).removeObserverWrapper(wrappers.get(i));
        }
        liveDatas.clear();
        wrappers.clear();
    }

    /**
     * Two aliases of addObserver for a live data and wrapper the caller attached itself.
     */
    public void addLiveDataObserver(ZmMutableLiveData liveData, ObserverWrapper wrapper) { addObserver(liveData, wrapper); }
    public void bindLiveData(ZmMutableLiveData liveData, ObserverWrapper wrapper) { addObserver(liveData, wrapper); }

    /**
     * Each of these names ends in clear: every recorded observer, from any registration path, is
     * detached and forgotten.
     */
    public void unbind() { clear(); }
    public void clearObservers() { clear(); }
    public void removeObservers() { clear(); }
    public void unobserve() { clear(); }
    public void unregister() { clear(); }
    public void removeAllObservers() { clear(); }

    // The same registration under the names the screens use, by live-data map or command array.
    public void addConfLiveDataObservers(Object activity, Object owner, Map<?, ? extends Observer> observers) { observe(activity, owner, observers); }
    /**
     * Every map alias from here down takes the same path as observe with a map; the name carries
     * no different behavior.
     */
    public void addConfUICmdObservers(Object activity, Object owner, Map<?, ? extends Observer> observers) { observe(activity, owner, observers); }
    public void addUICmdObservers(Object activity, Object owner, Map<?, ? extends Observer> observers) { observe(activity, owner, observers); }
    public void addConfObservers(Object activity, Object owner, Map<?, ? extends Observer> observers) { observe(activity, owner, observers); }
    public void addSceneObservers(Object activity, Object owner, Map<?, ? extends Observer> observers) { observe(activity, owner, observers); }
    public void addShareObservers(Object activity, Object owner, Map<?, ? extends Observer> observers) { observe(activity, owner, observers); }
    public void addShareLiveDataObservers(Object activity, Object owner, Map<?, ? extends Observer> observers) { observe(activity, owner, observers); }
    public void addShareUIObservers(Object activity, Object owner, Map<?, ? extends Observer> observers) { observe(activity, owner, observers); }
    public void addDialogObservers(Object activity, Object owner, Map<?, ? extends Observer> observers) { observe(activity, owner, observers); }
    public void addConfDialogObservers(Object activity, Object owner, Map<?, ? extends Observer> observers) { observe(activity, owner, observers); }
    public void addLeaveObservers(Object activity, Object owner, Map<?, ? extends Observer> observers) { observe(activity, owner, observers); }
    public void addLeaveLiveDataObservers(Object activity, Object owner, Map<?, ? extends Observer> observers) { observe(activity, owner, observers); }
    public void addLiveDataObservers(Object activity, Object owner, Map<?, ? extends Observer> observers) { observe(activity, owner, observers); }
    public void addConfLiveDatas(Object activity, Object owner, Map<?, ? extends Observer> observers) { observe(activity, owner, observers); }
    public void addObservers(Object activity, Object owner, Map<?, ? extends Observer> observers) { observe(activity, owner, observers); }
    public void bindObservers(Object activity, Object owner, Map<?, ? extends Observer> observers) { observe(activity, owner, observers); }
    public void bindLiveDataObservers(Object activity, Object owner, Map<?, ? extends Observer> observers) { observe(activity, owner, observers); }
    public void bindUICmdObservers(Object activity, Object owner, Map<?, ? extends Observer> observers) { observe(activity, owner, observers); }
    public void bindLiveData(Object activity, Object owner, Map<?, ? extends Observer> observers) { observe(activity, owner, observers); }
    public void bindSceneLiveData(Object activity, Object owner, Map<?, ? extends Observer> observers) { observe(activity, owner, observers); }
    public void bindConfUiCmds(Object activity, Object owner, Map<?, ? extends Observer> observers) { observe(activity, owner, observers); }
    public void bindConfLiveData(Object activity, Object owner, Map<?, ? extends Observer> observers) { observe(activity, owner, observers); }
    /**
     * BOLiveDataType keys fit this map path, since map keys reach the bus unconverted.
     */
    public void bindBoLiveData(Object activity, Object owner, Map<?, ? extends Observer> observers) { observe(activity, owner, observers); }
    public void bindDialogLiveData(Object activity, Object owner, Map<?, ? extends Observer> observers) { observe(activity, owner, observers); }
    public void observeConfLiveData(Object activity, Object owner, Map<?, ? extends Observer> observers) { observe(activity, owner, observers); }
    public void observeConfUICmds(Object activity, Object owner, Map<?, ? extends Observer> observers) { observe(activity, owner, observers); }
    public void observeConfUICmd(Object activity, Object owner, Map<?, ? extends Observer> observers) { observe(activity, owner, observers); }
    public void observeSceneLiveData(Object activity, Object owner, Map<?, ? extends Observer> observers) { observe(activity, owner, observers); }
    /**
     * observeJoinConfirm also uses the plain map path, with owner rules identical to the rest.
     */
    public void observeJoinConfirm(Object activity, Object owner, Map<?, ? extends Observer> observers) { observe(activity, owner, observers); }

    /**
     * Command arrays go to the int-key observe, so their keys are looked up as they are.
     */
    public void addConfCmdObservers(Object activity, Object owner, SparseArray<? extends Observer> observers) { observe(activity, owner, observers); }
    /**
     * These two route to observeUserCmds, so their int types are turned into user-command keys
     * first; moving either to the plain observe would look the int up unconverted.
     */
    public void addUserCmdObservers(Object activity, Object owner, SparseArray<? extends Observer> observers) { observeUserCmds(activity, owner, observers); }
    public void addVideoCmdObservers(Object activity, Object owner, SparseArray<? extends Observer> observers) { observeUserCmds(activity, owner, observers); }
    public void addConfCmdLiveDatas(Object activity, Object owner, SparseArray<? extends Observer> observers) { observe(activity, owner, observers); }
    public void addObservers(Object activity, Object owner, SparseArray<? extends Observer> observers) { observe(activity, owner, observers); }
    public void bindCmdLiveData(Object activity, Object owner, SparseArray<? extends Observer> observers) { observe(activity, owner, observers); }
    /**
     * register is an alias of observe, and unregister is not its pair: unregister clears every
     * recorded observer, whichever path added it.
     */
    public void register(Object activity, Object owner, SparseArray<? extends Observer> observers) { observe(activity, owner, observers); }
    public void observeConfCmd(Object activity, Object owner, SparseArray<? extends Observer> observers) { observe(activity, owner, observers); }
    public void observeConfCmds(Object activity, Object owner, SparseArray<? extends Observer> observers) { observe(activity, owner, observers); }
    /**
     * Despite the UI-command name, this takes the plain int-key path, like observeConfCmd above.
     */
    public void observeConfUICmdLiveData(Object activity, Object owner, SparseArray<? extends Observer> observers) { observe(activity, owner, observers); }
}
