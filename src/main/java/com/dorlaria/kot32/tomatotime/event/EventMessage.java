/*
 * Carries a single string type tag between timer screens.
 */
package com.dorlaria.kot32.tomatotime.event;

/**
 * 计时页面之间的简单消息，例如 "disable_notify"、"init_notify"。
 */
public class EventMessage {
    public String type;

    public EventMessage(String type) {
        this.type = type;
    }
}
