package com.belrozo.videobox.conference.viewmodel;

public class ZmBaseConfViewModel extends androidx.lifecycle.ViewModel {
    private final java.util.Map<String, Object> models = new java.util.HashMap<>();

    public java.lang.Object getLiveDataProvider() {
        return null;
    }
    public java.lang.Object getLiveDataHolder() {
        return null;
    }
    public java.lang.Object getDialogLiveDataHolder() {
        return null;
    }
    public java.lang.Object getConfLiveDataMgr() {
        return null;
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
    }    public java.lang.Object getConfLiveData() {
        return null;
    }
    public us.zoom.proguard.ConfLiveDataBus getSignalBus() {
        return null;
    }
    public java.lang.Object getLiveDataMgr() {
        return null;
    }
}
