// Stand-in for Bukkit's HandlerList: the @EventHandler methods registered for one kind of event.
package org.bukkit.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HandlerList {
    private static final List<HandlerList> allLists = new CopyOnWriteArrayList<>();
    private final List<Object[]> handlers = new CopyOnWriteArrayList<>();

    public HandlerList() {
        allLists.add(this);
    }

    public void register(Listener listener, Method method) {
        handlers.add(new Object[] {listener, method});
    }

    public void unregister(Listener listener) {
        handlers.removeIf(handler -> handler[0] == listener);
    }

    public static void unregisterAll() {
        allLists.forEach(list -> list.handlers.clear());
    }

    public static void unregisterAll(Listener listener) {
        allLists.forEach(list -> list.unregister(listener));
    }

    public void call(Event event) {
        // Handlers run in the order they were registered, with no priorities as Bukkit has.
        for (Object[] handler : handlers) {
            try {
                ((Method) handler[1]).invoke(handler[0], event);
            } catch (InvocationTargetException e) {
                e.getCause().printStackTrace();
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
