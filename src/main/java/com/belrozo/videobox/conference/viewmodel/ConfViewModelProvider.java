/*
 * A lazily created singleton that holds no state of its own. Every lookup goes through the
 * androidx ViewModelProvider of the given activity, so the same ZmBaseConfViewModel comes back for
 * that activity until its store is cleared. The getters under other names all reduce to
 * getConfViewModel or to a model lookup on its result.
 */
package com.belrozo.videobox.conference.viewmodel;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Finds the conference view model of an activity (one per activity) and the models it holds, by their
 * class name.
 */
public class ConfViewModelProvider {
    @Nullable
    private static ConfViewModelProvider instance;

    /**
     * Synchronized so two threads racing on first use still get a single instance.
     */
    public static synchronized ConfViewModelProvider getInstance() {
        if (instance == null) {
            instance = new ConfViewModelProvider();
        }
        return instance;
    }

    @Nullable
    public ZmBaseConfViewModel getConfViewModel(@Nullable Object activity) {
        // Anything that is not a FragmentActivity, including null, yields null rather than an
        // exception.
        if (!(activity instanceof FragmentActivity)) {
            return null;
        }
        // ViewModelProvider.get creates the view model on the first request for this activity and
        // returns the stored one afterwards, including across configuration changes.
        return new ViewModelProvider((FragmentActivity) activity).get(ZmBaseConfViewModel.class);
    }

    @Nullable
    public ZmBaseConfViewModel getViewModel(@Nullable Object activity) {
        return getConfViewModel(activity);
    }

    @Nullable
    public <T> T getViewModel(@Nullable Object activity, String modelName) {
        ZmBaseConfViewModel confViewModel = getConfViewModel(activity);
        // Unlike getViewModelOfActivityIfExist, this path creates the named model if it does not
        // exist yet.
        return confViewModel == null ? null : confViewModel.getModel(modelName);
    }

    @Nullable
    public <T> T getModel(@Nullable Object activity, String modelName) {
        return getViewModel(activity, modelName);
    }

    @Nullable
    public <T> T get(@Nullable Object activity, String modelName) {
        return getViewModel(activity, modelName);
    }

    @Nullable
    public <T> T getConfViewModel(@Nullable Object activity, String modelName) {
        return getViewModel(activity, modelName);
    }

    // Only a model the activity's view model already holds; none is created.
    @Nullable
    public <T> T getViewModelOfActivityIfExist(@Nullable Object activity, String modelName) {
        ZmBaseConfViewModel confViewModel = getConfViewModel(activity);
        return confViewModel == null ? null : confViewModel.getExistingModel(modelName);
    }
}
