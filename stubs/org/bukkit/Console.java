// Stand-in for the Bukkit server: loads the plugin that plugin.yml names and runs console lines.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Console implements PluginManager
{
    final Map<String, Player> players = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final Map<String, Plugin> plugins = new HashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();

    public Console() throws Exception
    {
        Bukkit.server = this;
        Map<String, Object> description = new Yaml().load(Console.class.getResourceAsStream("/plugin.yml"));
        for(Object name : ((Map<?, ?>)description.get("commands")).keySet())
        {
            commands.put(name.toString(), new PluginCommand());
        }
        JavaPlugin plugin = (JavaPlugin)Class.forName(description.get("main").toString()).getConstructor().newInstance();
        String name = description.get("name").toString();
        plugin.init(name, commands);
        plugins.put(name, plugin);
        plugin.onEnable();
    }

    public Plugin getPlugin(String name)
    {
        return plugins.get(name);
    }

    /**
     * The plugin argument is ignored and all listeners share one list, unlike Bukkit, which ties
     * each registration to its plugin.
     */
    public void registerEvents(Listener listener, Plugin plugin)
    {
        listeners.add(listener);
    }

    // join <name> <ip> [op], quit <name>, <name> /<command> [args] or console /<command> [args]
    public void run(String line) throws Exception
    {
        String[] words = line.trim().split("\\s+");
        if(words[0].equals("join"))
        {
            Player player = new User(words[1], new InetSocketAddress(InetAddress.getByName(words[2]), 25565), words.length > 3 && words[3].equals("op"));
            PlayerLoginEvent event = new PlayerLoginEvent(player, "localhost", player.getAddress().getAddress());
            for(Listener listener : listeners)
            {
                for(Method method : listener.getClass().getMethods())
                {
                    // Only handlers whose first parameter is PlayerLoginEvent are called, in
                    // reflection order, with no priorities as in Bukkit.
                    if(method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0] == PlayerLoginEvent.class)
                    {
                        method.invoke(listener, event);
                    }
                }
            }
            if(event.getResult() == PlayerLoginEvent.Result.ALLOWED)
            {
                players.put(words[1], player);
            }
            System.out.println(words[1] + " login: " + event.getResult() + (event.getKickMessage() == null ? "" : " " + event.getKickMessage()));
        } else if(words[0].equals("quit"))
        {
            players.remove(words[1]);
        } else if(words.length > 1 && words[1].startsWith("/") && commands.containsKey(words[1].substring(1))
                && (words[0].equals("console") || players.containsKey(words[0])))
        {
            CommandSender sender = words[0].equals("console") ? System.out::println : players.get(words[0]);
            PluginCommand command = commands.get(words[1].substring(1));
            command.getExecutor().onCommand(sender, command, words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
        } else if(!words[0].isEmpty())
        {
            System.out.println("unknown: " + line);
        }
    }

    public static void main(String[] args) throws Exception
    {
        Console console = new Console();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for(String line = in.readLine(); line != null; line = in.readLine())
        {
            console.run(line);
        }
    }

    private record User(String getName, InetSocketAddress getAddress, boolean op) implements Player
    {
        public boolean isOnline()
        {
            return Bukkit.getPlayerExact(getName) == this;
        }

        /**
         * Any permission name is granted to ops and refused to others; Bukkit resolves the named
         * node instead.
         */
        public boolean hasPermission(String name)
        {
            return op;
        }

        public void sendMessage(String message)
        {
            System.out.println(getName + ": " + message);
        }
    }
}
