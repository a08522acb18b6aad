// Stand-in for Bukkit's Event: what the server passes to the listeners' handlers.
package org.bukkit.event;

public abstract class Event {
}
