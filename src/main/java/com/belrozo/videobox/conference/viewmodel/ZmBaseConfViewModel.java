package com.belrozo.videobox.conference.viewmodel;

public class ZmBaseConfViewModel extends androidx.lifecycle.ViewModel {
    private final java.util.Map<String, Object> models = new java.util.HashMap<>();
    // The live data of this meeting screen, by live-data or command type.
    private final us.zoom.proguard.ConfLiveDataBus liveDataBus = new us.zoom.proguard.ConfLiveDataBus() {
        @Override
        protected Object createLiveData() {
            return new us.zoom.core.lifecycle.ZmMutableLiveData<>();
        }
    };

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
    public <T> T getConfModel(String modelName) {
        return getModel(modelName);
    }    // The model named by its class name, made on first use with this view model as its owner.
    @SuppressWarnings("unchecked")
    public synchronized <T> T getModel(String modelName) {
        Object model = models.get(modelName);
        if (model == null) {
            try {
                model = Class.forName(modelName).getConstructor(ZmBaseConfViewModel.class).newInstance(this);
            } catch (ReflectiveOperationException | ClassCastException e) {
                return null;
            }
            models.put(modelName, model);
        }
        return (T) model;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T getExistingModel(String modelName) {
        return (T) models.get(modelName);
    }    public us.zoom.proguard.ConfLiveDataBus getConfLiveData() {
        return liveDataBus;
    }
    public us.zoom.proguard.ConfLiveDataBus getSignalBus() {
        return liveDataBus;
    }
    public us.zoom.proguard.ConfLiveDataBus getLiveDataMgr() {
        return liveDataBus;
    }
}
