// Stand-in for shuwen analytics SDK com.shuwen.analytics.f (its published obfuscated entry): records the events it is given.
package com.shuwen.analytics;

import android.support.v4.util.ArrayMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class f {
    private static final List<Event> EVENTS = Collections.synchronizedList(new ArrayList<Event>());

    /** One tracked event: name, a copy of its parameters, and whether it was to be sent at once. */
    public static final class Event {
        public final String name;
        public final Map<String, String> params;
        public final boolean immediate;

        Event(String name, Map<String, String> params, boolean immediate) {
            this.name = name;
            this.params = params;
            this.immediate = immediate;
        }
    }

    /** Tracks an event. */
    public static void a(String event, ArrayMap<String, String> params, boolean immediate) {
        EVENTS.add(new Event(event, params == null ? new ArrayMap<String, String>() : new ArrayMap<>(params), immediate));
    }

    public static List<Event> events() {
        return EVENTS;
    }
}
