// Stand-in for Fabric's net.fabricmc.fabric.api.event.Event (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.fabricmc.fabric.api.event;

/** Listeners of one kind; invoker() calls them all in order. */
public abstract class Event<T> {
    protected volatile T invoker;

    public final T invoker() { return invoker; }

    public abstract void register(T listener);
}
