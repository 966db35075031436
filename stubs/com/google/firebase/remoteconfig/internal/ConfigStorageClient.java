// Stand-in for Firebase Performance Monitoring (firebase-perf), not served by any registry: stores a config container; held in memory here.
package com.google.firebase.remoteconfig.internal;

public class ConfigStorageClient
{
    private ConfigContainer container;

    public synchronized Void write(ConfigContainer container)
    {
        this.container = container;
        return null;
    }

    public synchronized ConfigContainer read()
    {
        return container;
    }

    public synchronized Void clear()
    {
        container = null;
        return null;
    }
}
