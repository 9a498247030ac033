// Stand-in for the telemetry service of Tencent Cloud's AVIF decoder (com.tencent.qcloud.image.avif.track.TrackService), which no registry serves.
package com.tencent.qcloud.image.avif.track;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The telemetry service. It sends nothing anywhere: once set up, and unless set up closed, it
 * keeps each event it is given, in order.
 */
public final class TrackService {

    private static final TrackService INSTANCE = new TrackService();

    private static boolean initialised;
    private static boolean closed;

    private final List<Event> events = new ArrayList<>();

    private TrackService() {}

    public static synchronized void init(Context context, String appKey, boolean isDebug, boolean isCloseBeacon) {
        initialised = true;
        closed = isCloseBeacon;
    }

    /** Whether the beacon telemetry is in the build; this stand-in is. */
    public static boolean isIncludeBeacon() {
        return true;
    }

    public static TrackService getInstance() {
        return INSTANCE;
    }

    public void track(String appKey, String eventCode, Map<String, String> params) {
        synchronized (TrackService.class) {
            if (initialised && !closed) {
                events.add(new Event(appKey, eventCode, new HashMap<>(params)));
            }
        }
    }

    /** The events kept so far, oldest first. */
    public List<Event> getEvents() {
        synchronized (TrackService.class) {
            return Collections.unmodifiableList(new ArrayList<>(events));
        }
    }

    /** One event as it was tracked. */
    public static final class Event {

        public final String appKey;
        public final String eventCode;
        public final Map<String, String> params;

        Event(String appKey, String eventCode, Map<String, String> params) {
            this.appKey = appKey;
            this.eventCode = eventCode;
            this.params = params;
        }
    }
}
