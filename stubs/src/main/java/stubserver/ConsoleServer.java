package stubserver;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.milkbowl.vault.Vault;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerEggThrowEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.util.Vector;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the Bukkit server that hosts the plug-in: it enables Vault (unless started with
 * --no-vault), loads the plug-in from its plugin.yml, and lets a person play it from typed console
 * lines (see the README). Every world is flat, or void (see Block); the game itself is not rebuilt.
 */
public class ConsoleServer extends Server {

    private final Map<String, World> worlds = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();
    private final Vault vault;

    public static void main(String[] args) throws Exception {
        ConsoleServer server = new ConsoleServer(args);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                server.type(line);
            } catch (RuntimeException e) {
                System.out.println("Error: " + e);
            }
        }
        server.stop();
    }

    /** Starts with the options --no-vault (no Vault) or --no-economy (Vault, but no economy plug-in). */
    public ConsoleServer(String... args) throws Exception {
        Bukkit.setServer(this);
        PluginManager plugins = getPluginManager();
        vault = Arrays.asList(args).contains("--no-vault") ? null : (Vault) plugins.loadPlugin(new PluginDescriptionFile(Map.of("name", "Vault", "version", "stand-in", "main", Vault.class.getName())));
        if (vault != null) {
            vault.economy = !Arrays.asList(args).contains("--no-economy");
        }
        try (InputStream yml = ConsoleServer.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            plugins.loadPlugin(new PluginDescriptionFile(new Yaml().load(yml)));
        }
        for (Plugin plugin : plugins.getPlugins()) {
            plugins.enablePlugin(plugin);
        }
    }

    /** Carries out one console line. */
    public void type(String line) {
        String[] w = line.trim().split("\\s+");
        Player p = players.get(w.length > 1 ? w[1] : "");
        switch (w[0]) {
        case "join":
            // Every player joins at this fixed spot in "world", not at the world's spawn point as
            // on a Bukkit server.
            players.put(w[1], new Player(w[1], new Location(world("world"), 0.5, 65, 0.5, 0, 45), w.length > 2 && w[2].equals("op"), Arrays.asList(w).subList(2, w.length)));
            break;
        case "world":
            Location at = p.getLocation();
            p.teleport(new Location(world(w[2]), at.getX(), at.getY(), at.getZ(), at.getYaw(), at.getPitch()));
            getPluginManager().callEvent(new PlayerChangedWorldEvent(p));
            break;
        case "egg":
            getPluginManager().callEvent(new PlayerEggThrowEvent(p, new Projectile(landing(p), p)));
            break;
        case "shoot":
            float force = Float.parseFloat(w[2]);
            Projectile arrow = new Projectile(p.getLocation().add(0, 1.62, 0), p);
            arrow.setVelocity(p.getLocation().getDirection().multiply(3 * force));
            getPluginManager().callEvent(new EntityShootBowEvent(p, arrow, force));
            Vector v = arrow.getVelocity();
            System.out.printf(Locale.ROOT, "arrow velocity %.2f %.2f %.2f, fire ticks %d%n", v.getX(), v.getY(), v.getZ(), arrow.getFireTicks());
            arrow.teleport(landing(p));
            getPluginManager().callEvent(new ProjectileHitEvent(arrow));
            break;
        case "money":
            if (vault == null) {
                System.out.println("No Vault on this server");
                break;
            }
            if (w.length > 2) {
                vault.balances.put(w[1], Double.parseDouble(w[2]));
            }
            System.out.printf(Locale.ROOT, "%s has %.2f%n", w[1], vault.balances.getOrDefault(w[1], 0.0));
            break;
        case "tick":
            for (int i = Integer.parseInt(w[1]); i > 0; i--) {
                getScheduler().tick();
                worlds.values().forEach(World::tick);
            }
            break;
        default:
            if (players.containsKey(w[0]) && w.length > 1 && w[1].startsWith("/")) {
                dispatch(players.get(w[0]), w[1].substring(1), Arrays.copyOfRange(w, 2, w.length));
            } else {
                System.out.println("Unknown line: " + line);
            }
        }
    }

    /** Disables the plug-ins. */
    public void stop() {
        // Plug-ins are disabled in load order here, while Bukkit disables them in reverse order.
        for (Plugin plugin : getPluginManager().getPlugins()) {
            getPluginManager().disablePlugin(plugin);
        }
    }

    private void dispatch(Player sender, String label, String[] args) {
        for (Plugin plugin : getPluginManager().getPlugins()) {
            if (plugin.getDescription().getCommands().containsKey(label.toLowerCase(Locale.ROOT))) {
                // The result is ignored, and neither aliases nor the command's permission are
                // checked, while Bukkit also matches aliases, checks the permission and shows the
                // usage when onCommand returns false.
                plugin.onCommand(sender, new Command(), label, args);
                return;
            }
        }
        sender.sendMessage("Unknown command");
    }

    private World world(String name) {
        return worlds.computeIfAbsent(name, World::new);
    }

    /** On top of the block the player looks at. */
    private static Location landing(Player p) {
        return p.getTargetBlock(null, 50).getLocation().add(0.5, 1, 0.5);
    }
}
