// Stand-in for the Bukkit server API.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

import java.net.InetSocketAddress;

public interface Player extends CommandSender
{
    String getName();

    boolean isOnline();

    boolean hasPermission(String name);

    InetSocketAddress getAddress();
}
