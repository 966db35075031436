// Stand-in for Firebase Performance Monitoring (firebase-perf), not served by any registry: fetches config values; no fetch is made here.
package com.google.firebase.remoteconfig.internal;

import java.util.Date;

public class ConfigFetchHandler
{
    public static class FetchResponse
    {
        public static final int STATUS_BACKEND_UPDATES_FETCHED = 0;
        public static final int STATUS_LOCAL_STORAGE_USED = 1;

        private final Date fetchTime;
        private final int status;
        private final ConfigContainer fetchedConfigs;

        public FetchResponse(Date fetchTime, int status, ConfigContainer fetchedConfigs)
        {
            this.fetchTime = fetchTime;
            this.status = status;
            this.fetchedConfigs = fetchedConfigs;
        }

        public Date getFetchTime() { return fetchTime; }
        public int getStatus() { return status; }
        public ConfigContainer getFetchedConfigs() { return fetchedConfigs; }
    }
}
