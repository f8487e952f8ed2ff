/*
 * One static EventObservable is shared by the whole process. publish sets the changed flag first,
 * because Observable.notifyObservers does nothing unless that flag is set.
 */
package com.norrazo.lib.core;

import java.util.Observable;

/**
 * 宿主发给插件的事件：每个进程一个 Observable，插件在上面注册观察者。
 */
public class SDKCore {

    private static final EventObservable EVENTS = new EventObservable();

    public static EventObservable getEventObservable() {
        return EVENTS;
    }

    public static class EventObservable extends Observable {

        /**
         * 把一个事件发给所有观察者（在调用线程上）。
         */
        public void publish(Object event) {
            setChanged();
            notifyObservers(event);
        }
    }
}
