package com.dorlaria.kot32.tomatotime.event.base;

/**
 * EventBus 事件的基类，订阅者用 onEvent(BaseEvent) 接收所有子类。
 */
public class BaseEvent {
}
