/*
 * An androidx ViewModel that owns one live-data bus and a map of named models, both lasting as
 * long as the view model. getModel builds a model by reflection on first request and caches it
 * under its resolved class name; getExistingModel only reads that cache. Names pass through
 * modelClassOf first, so an interface-style key and its implementation class share one cached
 * instance.
 */
package com.belrozo.videobox.conference.viewmodel;

public class ZmBaseConfViewModel extends androidx.lifecycle.ViewModel {
    /**
     * Keyed by resolved class name; read and written only inside the synchronized getModel and
     * getExistingModel.
     */
    private final java.util.Map<String, Object> models = new java.util.HashMap<>();
    // The live data of this meeting screen, by live-data or command type.
    private final us.zoom.proguard.ConfLiveDataBus liveDataBus = new us.zoom.proguard.ConfLiveDataBus() {
        @Override
        protected Object createLiveData() {
            return new us.zoom.core.lifecycle.ZmMutableLiveData<>();
        }
    };

    /**
     * Every bus getter returns the same object, so observers registered through one getter see
     * values posted through any other.
     */
    public us.zoom.proguard.ConfLiveDataBus getLiveDataProvider() {
        return liveDataBus;
    }
    public us.zoom.proguard.ConfLiveDataBus getLiveDataHolder() {
        return liveDataBus;
    }
    public us.zoom.proguard.ConfLiveDataBus getDialogLiveDataHolder() {
        return liveDataBus;
    }
    public us.zoom.proguard.ConfLiveDataBus getConfLiveDataMgr() {
        return liveDataBus;
    }
    /**
     * Same lookup as getModel, including creation on first use.
     */
    public <T> T getConfModel(String modelName) {
        return getModel(modelName);
    }    // The model named by its class name, made on first use with this view model as its owner.
    @SuppressWarnings("unchecked")
    public synchronized <T> T getModel(String modelName) {
        // Resolving first means, for example, that both the PipUserModelKey and the UserModel
        // names map to UserPipModel and share one cached object.
        modelName = modelClassOf(modelName);
        Object model = models.get(modelName);
        if (model == null) {
            try {
                Class<?> modelClass = Class.forName(modelName);
                try {
                    // The constructor taking this view model is tried first, so a model can reach
                    // the shared bus; the no-argument constructor is used only when that one is
                    // absent.
                    model = modelClass.getConstructor(ZmBaseConfViewModel.class).newInstance(this);
                } catch (NoSuchMethodException e) {
                    // Models that need no view model of their own.
                    model = modelClass.getConstructor().newInstance();
                }
            } catch (ReflectiveOperationException | ClassCastException e) {
                // Any reflective failure, such as an unknown class, no usable constructor or a
                // constructor that throws, returns null and caches nothing, so the next call tries
                // again.
                return null;
            }
            models.put(modelName, model);
        }
        // The cast is unchecked: a caller expecting the wrong type gets a ClassCastException at
        // its own assignment, not here.
        return (T) model;
    }

    /**
     * Returns null when no model was created yet under the resolved name; it never builds one.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> T getExistingModel(String modelName) {
        return (T) models.get(modelClassOf(modelName));
    }    public us.zoom.proguard.ConfLiveDataBus getConfLiveData() {
        return liveDataBus;
    }
    public us.zoom.proguard.ConfLiveDataBus getSignalBus() {
        return liveDataBus;
    }
    public us.zoom.proguard.ConfLiveDataBus getLiveDataMgr() {
        return liveDataBus;
    }

    // The screens also ask for a model by the name of the interface it implements.
    private static String modelClassOf(String modelName) {
        String pip = "com.belrozo.videobox.conference.viewmodel.model.pip.";
        // A null name throws NullPointerException at the switch; any name not listed passes
        // through unchanged.
        switch (modelName) {
            case "com.belrozo.videobox.conference.viewmodel.model.PipModel":
                return pip + "ConfStatePipModel";
            case "com.belrozo.videobox.conference.viewmodel.model.PipAudioModelKey":
                return pip + "AudioConfPipModel";
            case "com.belrozo.videobox.conference.viewmodel.model.PipShareModelKey":
                return pip + "ShareConfPipModel";
            case "com.belrozo.videobox.conference.viewmodel.model.PipUserModelKey":
            case "com.belrozo.videobox.conference.viewmodel.model.UserModel":
                return pip + "UserPipModel";
            default:
                return modelName;
        }
    }
}
