// Stand-in for Forge: a plain replacement that lets AVM run in the console host.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;

/** An event bus: listeners get each posted event their parameter type accepts, in priority order. */
public class IEventBus {
    private record Listener(EventPriority priority, Class<?> type, Consumer<Object> target) {}

    private final List<Listener> listeners = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        add(EventPriority.NORMAL, TypeResolver.resolveRawArgument(Consumer.class, listener.getClass()),
                event -> listener.accept((T) event));
    }

    /** Adds the static {@link SubscribeEvent} methods of {@code subscriber}, whatever their visibility. */
    public void register(Class<?> subscriber) {
        for (Method method : subscriber.getDeclaredMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            if (subscribe != null && Modifier.isStatic(method.getModifiers())) {
                method.setAccessible(true);
                add(subscribe.priority(), method.getParameterTypes()[0], event -> invoke(method, event));
            }
        }
    }

    /** Posts {@code event}; true when a listener cancelled it. */
    public boolean post(Event event) {
        for (Listener listener : listeners) {
            if (!event.isCanceled() && listener.type().isInstance(event)) {
                listener.target().accept(event);
            }
        }
        return event.isCanceled();
    }

    private void add(EventPriority priority, Class<?> type, Consumer<Object> target) {
        listeners.add(new Listener(priority, type, target));
        listeners.sort(Comparator.comparing(Listener::priority));
    }

    private static void invoke(Method method, Object event) {
        try {
            method.invoke(null, event);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
