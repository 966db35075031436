/*
 * Builds the request body for an analytics event: a visitor id plus an event holding a name and a
 * properties object. Each constructor fills a different subset of properties, from only action and
 * object type up to a nested object with target and channel, or a list of post or advertisement
 * ids. The nested classes are inner classes with private constructors, so instances come only from
 * these constructors. Properties a constructor does not set stay null.
 */
package com.syrino.android.data.json.body;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public class EventLogBody
{
    @SerializedName("visitor_id")
    public String visitorId = "";

    @SerializedName("event")
    public Event event;

    /**
     * Inner, non-static class, so each Event belongs to an enclosing EventLogBody instance.
     */
    public class Event
    {
        @SerializedName("name")
        public String name;

        @SerializedName("properties")
        public Properties properties;

        private Event()
        {
        }
    }

    public class Properties
    {
        @SerializedName("action")
        public String action;

        @SerializedName("object_type")
        public String objectType;

        @SerializedName("space_id")
        public Long spaceId;

        @SerializedName("object_id")
        public String objectId;

        @SerializedName("object")
        public PropertiesObject propertiesObject;

        @SerializedName("post_ids")
        public ArrayList<Long> postIds;

        @SerializedName("advertisement_ids")
        public ArrayList<String> advertisementIds;

        @SerializedName("session_start")
        public String sessionStart;

        @SerializedName("session_end")
        public String sessionEnd;

        @SerializedName("session_length")
        public Long sessionLength;

        private Properties()
        {
        }
    }

    public class PropertiesObject
    {
        @SerializedName("type")
        public String type;

        @SerializedName("target_type")
        public String targetType;

        @SerializedName("target_id")
        public String targetId;

        @SerializedName("channel")
        public String channel;

        private PropertiesObject()
        {
        }
    }

    /**
     * Source-only marker for the int cardType argument; it has no effect at runtime and only names
     * the two accepted values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CardType
    {
        int POST = 0;
        int ADVERTISEMENT = 1;
    }

    /**
     * Leaves event null and visitorId empty, for fields that are set afterwards.
     */
    public EventLogBody()
    {
    }

    public EventLogBody(String name, String action, String objectType, String visitorId)
    {
        this.event = new Event();
        this.visitorId = visitorId;
        this.event.name = name;
        this.event.properties = new Properties();
        this.event.properties.action = action;
        this.event.properties.objectType = objectType;
    }

    /**
     * Adds the object id and space id on top of the basic action and object type.
     */
    public EventLogBody(String name, String action, String objectType, String objectId, String visitorId, Long spaceId)
    {
        this.event = new Event();
        this.visitorId = visitorId;
        this.event.name = name;
        this.event.properties = new Properties();
        this.event.properties.action = action;
        this.event.properties.objectType = objectType;
        this.event.properties.objectId = objectId;
        this.event.properties.spaceId = spaceId;
    }

    public EventLogBody(String name, String action, String objectType, String objectId, String targetType, String targetId, String channel, String visitorId, Long spaceId)
    {
        this.event = new Event();
        this.visitorId = visitorId;
        this.event.name = name;
        this.event.properties = new Properties();
        this.event.properties.action = action;
        this.event.properties.objectType = objectType;
        this.event.properties.objectId = objectId;
        // This overload alone creates the nested object; its type repeats objectType, so both
        // levels carry the same value.
        this.event.properties.propertiesObject = new PropertiesObject();
        this.event.properties.propertiesObject.type = objectType;
        this.event.properties.propertiesObject.targetType = targetType;
        this.event.properties.propertiesObject.targetId = targetId;
        this.event.properties.propertiesObject.channel = channel;
        this.event.properties.spaceId = spaceId;
    }

    /**
     * Same as the six-argument variant minus the space id, which stays null.
     */
    public EventLogBody(String name, String action, String objectType, String objectId, String visitorId)
    {
        this.event = new Event();
        this.visitorId = visitorId;
        this.event.name = name;
        this.event.properties = new Properties();
        this.event.properties.action = action;
        this.event.properties.objectType = objectType;
        this.event.properties.objectId = objectId;
    }

    /**
     * The ids list goes into postIds or advertisementIds depending on cardType; for example
     * cardType 1 fills advertisementIds and leaves postIds null, and any value other than 0 or 1
     * leaves both null.
     */
    public EventLogBody(String name, String action, String objectType, int cardType, ArrayList ids, String visitorId)
    {
        this.event = new Event();
        this.visitorId = visitorId;
        this.event.name = name;
        this.event.properties = new Properties();
        this.event.properties.action = action;
        this.event.properties.objectType = objectType;

        if (cardType == CardType.POST)
        {
            this.event.properties.postIds = ids;
        }
        else if (cardType == CardType.ADVERTISEMENT)
        {
            this.event.properties.advertisementIds = ids;
        }
    }
}
