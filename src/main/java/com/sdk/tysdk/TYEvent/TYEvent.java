/*
 * Keeps a list of subscriber objects. On each post it scans their public methods for @Subscribe
 * ones whose single parameter fits the event, and runs each match on the main thread. The list is
 * guarded by the instance lock, but delivery works on a copy and rechecks registration just before
 * each call.
 */
package com.sdk.tysdk.TYEvent;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The channel's small event bus: registered objects get each posted event in their
 * {@link Subscribe} methods whose parameter type takes it.
 */
public class TYEvent {
    private static final TYEvent DEFAULT = new TYEvent();

    private final List<Object> subscribers = new ArrayList<>();

    public static TYEvent getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(final Object event) {
        List<Object> current;
        synchronized (this) {
            // A copy, so handlers may register or unregister while the post loops, and no lock is
            // held while they run.
            current = new ArrayList<>(subscribers);
        }
        for (final Object subscriber : current) {
            for (final Method method : subscriber.getClass().getMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                // isInstance also accepts subclasses, so a method taking Object gets every event,
                // and a null event matches no method.
                if (subscribe == null || method.getParameterTypes().length != 1
                        || !method.getParameterTypes()[0].isInstance(event)) {
                    continue;
                }
                // Only MAIN exists, so threadMode is not read. A post from the main thread runs
                // handlers at once; a post from another thread queues them.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    invoke(subscriber, method, event);
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            invoke(subscriber, method, event);
                        }
                    });
                }
            }
        }
    }

    private void invoke(Object subscriber, Method method, Object event) {
        synchronized (this) {
            // A subscriber unregistered after the post but before a queued run is skipped.
            if (!subscribers.contains(subscriber)) {
                return;
            }
        }
        try {
            method.invoke(subscriber, event);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            // Unchecked exceptions pass through as they are and checked ones are wrapped. On a
            // main-thread post, an exception stops the rest of that post's deliveries.
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
        }
    }
}
