// Stand-in for the Bukkit server API; the running server is the Console.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit
{
    static Console server;

    public static PluginManager getPluginManager()
    {
        return server;
    }

    public static Player getPlayerExact(String name)
    {
        return server.players.get(name);
    }
}
