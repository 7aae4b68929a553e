// Stand-in for the Bukkit server API.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

import java.net.InetAddress;

public class PlayerLoginEvent
{
    private final Player player;
    private final InetAddress address;
    private Result result = Result.ALLOWED;
    private String message;

    /**
     * The hostname is dropped here, while Bukkit keeps it for getHostname.
     */
    public PlayerLoginEvent(Player player, String hostname, InetAddress address)
    {
        this.player = player;
        this.address = address;
    }

    public Player getPlayer()
    {
        return player;
    }

    public InetAddress getAddress()
    {
        return address;
    }

    public Result getResult()
    {
        return result;
    }

    public void setResult(Result result)
    {
        this.result = result;
    }

    public String getKickMessage()
    {
        return message;
    }

    public void setKickMessage(String message)
    {
        this.message = message;
    }

    public enum Result
    {
        ALLOWED,
        KICK_OTHER
    }
}
