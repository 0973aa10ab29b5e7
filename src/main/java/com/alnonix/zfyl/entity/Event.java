/*
 * Built through the nested Builder, which fills one Event and hands that same object back from
 * build. type and conversation stay null if their setters are never called.
 */
package com.alnonix.zfyl.entity;

import cn.jpush.im.android.api.model.Conversation;

/**
 * A conversation event (posted on the EventBus).
 */
public class Event {
    private EventType type;
    private Conversation conversation;

    public static class Builder {
        private Event event = new Event();

        public Builder setType(EventType type) {
            event.type = type;
            return this;
        }

        public Builder setConversation(Conversation conversation) {
            event.conversation = conversation;
            return this;
        }

        /**
         * Returns the builder's single instance, so setter calls made after build still change
         * that event.
         */
        public Event build() {
            return event;
        }
    }
}
