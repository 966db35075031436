/*
 * Request body that wraps a label and a message inside a nested log object; the inner Log class
 * can only be created through the constructor here.
 */
package com.syrino.android.data.json.body;

import com.google.gson.annotations.SerializedName;

public class ServerLogBody
{
    @SerializedName("log")
    public Log log;

    public class Log
    {
        @SerializedName("label")
        public String label;

        @SerializedName("message")
        public String message;

        private Log()
        {
        }
    }

    public ServerLogBody(String label, String message)
    {
        this.log = new Log();
        this.log.label = label;
        this.log.message = message;
    }
}
