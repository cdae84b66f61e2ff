// Stand-in for the Easemob chat SDK 2.x (not served): in-memory chat.
package com.easemob;

/** What EMEventListeners hear: the kind of event and its data (an EMMessage or a list of them). */
public class EMNotifierEvent {
    public enum Event {
        EventNewMessage, EventOfflineMessage, EventConversationListChanged
    }

    private final Event event;
    private final Object data;

    public EMNotifierEvent(Event event, Object data) {
        this.event = event;
        this.data = data;
    }

    public Event getEvent() {
        return event;
    }

    public Object getData() {
        return data;
    }
}
