// Stand-in for Forge 47, not Forge: subscribes @SubscribeEvent methods and posts events to them.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
    /** A Class subscribes its static methods, any other object its instance methods. */
    void register(Object target);

    /** Calls every subscriber whose parameter takes the event; true when it ends cancelled. */
    boolean post(Event event);
}
