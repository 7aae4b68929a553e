/*
 * Checks each login against the stored player list. A listed name whose connecting address differs
 * from its stored ip is refused with the join message. A match records a new lastjoin time.
 */
package eu.RenraNex.IPJoin.listeners;

import eu.RenraNex.IPJoin.IPJoin;
import eu.RenraNex.IPJoin.utils.Config;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

public class PlayerJoinListener implements Listener
{
    @EventHandler
    public void join(PlayerLoginEvent event)
    {
        Config conf = IPJoin.getConfiguration();
        Player player = event.getPlayer();
        // Listed players may only log in from their stored address
        if(conf.contains("players." + player.getName()))
        {
            String adminip = conf.get("players." + player.getName() + ".ip").toString();
            // Both the stored and the current address go to standard output on every listed login.
            IPJoin.log(adminip);
            String ip = event.getAddress().toString().replace("/", "");
            IPJoin.log(ip);
            if(!adminip.equalsIgnoreCase(ip))
            {
                event.setKickMessage(IPJoin.getMessage("message.join"));
                event.setResult(PlayerLoginEvent.Result.KICK_OTHER);
            } else
            {
                conf.add("players." + player.getName() + ".lastjoin", System.currentTimeMillis());
            }
        }
    }
}
