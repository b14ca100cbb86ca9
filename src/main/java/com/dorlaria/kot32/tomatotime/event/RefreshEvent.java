/*
 * Carries a string action plus two untyped payloads.
 */
package com.dorlaria.kot32.tomatotime.event;

import com.dorlaria.kot32.tomatotime.event.base.BaseEvent;

/**
 * 刷新事件：action 说明要做什么，data 与 extra 携带附加数据。
 */
public class RefreshEvent extends BaseEvent {
    public String action;
    public Object data;
    public Object extra;

    public RefreshEvent(String action) {
        this.action = action;
    }
}
