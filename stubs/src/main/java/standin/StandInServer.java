// Stand-in for the game server and Vault: loads the plug-in that plugin.yml names, runs typed lines, fires events.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.md_5.bungee.api.chat.BaseComponent;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.server.ServerCommandEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;

// The server is its own console, which is op and has every permission.
public class StandInServer implements Server, PluginManager, ServicesManager, ConsoleCommandSender {

    public final Economy economy = new StandInEconomy();
    private final Map<OfflinePlayer, Double> balances = new HashMap<>();
    private final Map<String, StandInPlayer> players = new HashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<Method, Listener> handlers = new LinkedHashMap<>();
    private final JavaPlugin plugin;
    private final boolean vault;

    public StandInServer(File folder, boolean vault) throws ReflectiveOperationException {
        Bukkit.setServer(this);
        this.vault = vault;
        PluginDescriptionFile description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        for (Map.Entry<String, Map<String, Object>> command : description.getCommands().entrySet()) {
            PluginCommand pluginCommand = new PluginCommand();
            commands.put(command.getKey(), pluginCommand);
            for (Object alias : (List<?>) command.getValue().getOrDefault("aliases", Arrays.asList())) {
                commands.put(alias.toString(), pluginCommand);
            }
        }
        plugin = (JavaPlugin) Class.forName(description.getMain()).newInstance();
        plugin.init(this, description, new File(folder, "plugins/" + description.getName()));
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("."), true);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            server.type(line);
        }
        server.stop();
    }

    // "<player>: <line>" is typed in that player's chat; anything else at the console.
    public void type(String line) throws ReflectiveOperationException {
        String[] words = line.split(" ");
        if (words[0].endsWith(":")) {
            StandInPlayer player = player(words[0].substring(0, words[0].length() - 1));
            String message = line.substring(words[0].length() + 1);
            if (message.startsWith("/")) {
                // The command runs as typed whatever handlers do, whereas Bukkit dispatches the
                // event's possibly edited message and skips it when cancelled.
                callEvent(new PlayerCommandPreprocessEvent(player, message));
                dispatch(player, message.substring(1));
            }
        } else if (words[0].equals("perm")) {
            player(words[1]).permissions.add(words[2]);
        } else if (words[0].equals("money")) {
            balances.put(player(words[1]), Double.valueOf(words[2]));
        } else if (words[0].equals("inventory")) {
            ItemStack[] slots = player(words[1]).slots;
            for (int i = 0; i < slots.length; i++) {
                if (slots[i] != null) {
                    System.out.println(i + " " + slots[i].getType() + ":" + slots[i].getDurability() + " x" + slots[i].getAmount());
                }
            }
        } else if (words[0].equals("click")) {
            ItemStack[] slots = player(words[1]).slots;
            int from = Integer.parseInt(words[2]);
            int to = Integer.parseInt(words[3]);
            ItemStack cursor = slots[from];
            InventoryClickEvent event = new InventoryClickEvent(cursor == null ? new ItemStack(Material.AIR) : cursor, slots[to]);
            callEvent(event);
            if (event.isCancelled()) {
                System.out.println("cancelled");
            } else {
                slots[from] = slots[to];
                slots[to] = cursor;
            }
        } else {
            // Likewise the console line is dispatched as typed, not as the event leaves it.
            callEvent(new ServerCommandEvent(this, line));
            dispatch(this, line);
        }
    }

    public void stop() {
        plugin.onDisable();
    }

    private StandInPlayer player(String name) {
        return players.computeIfAbsent(name, StandInPlayer::new);
    }

    private void dispatch(CommandSender sender, String line) {
        String[] words = line.split(" ");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command.");
            return;
        }
        // The return value is ignored and plugin.yml permission and usage are not applied, unlike
        // Bukkit, which checks the permission first and prints the usage on false.
        command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    private void callEvent(Object event) throws ReflectiveOperationException {
        // Handlers run in registration order, with none of the event priorities or ignoreCancelled
        // that Bukkit applies.
        for (Map.Entry<Method, Listener> handler : handlers.entrySet()) {
            if (handler.getKey().getParameterTypes()[0].isInstance(event)) {
                handler.getKey().invoke(handler.getValue(), event);
            }
        }
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are scanned; Bukkit also finds non-public handlers.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                handlers.put(method, listener);
            }
        }
    }

    public Plugin getPlugin(String name) {
        return name.equals(plugin.getName()) ? plugin : vault && name.equals("Vault") ? () -> "Vault" : null;
    }

    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        return vault && service == Economy.class ? new RegisteredServiceProvider<>(service.cast(economy)) : null;
    }

    public Player getPlayer(String name) {
        // Exact, case-sensitive lookup among players named so far; Bukkit matches
        // case-insensitively and by name prefix.
        return players.get(name);
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    public PluginManager getPluginManager() {
        return this;
    }

    public ServicesManager getServicesManager() {
        return this;
    }

    public ConsoleCommandSender getConsoleSender() {
        return this;
    }

    public void sendMessage(String message) {
        System.out.println(message);
    }

    public boolean isOp() {
        return true;
    }

    public boolean hasPermission(String name) {
        return true;
    }

    private class StandInEconomy implements Economy {

        public double getBalance(OfflinePlayer player) {
            return balances.getOrDefault(player, 0.0);
        }

        public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
            // Short balances are left untouched, and the empty response carries none of the
            // success, amount or balance that Vault's response reports.
            if (getBalance(player) >= amount) {
                balances.put(player, getBalance(player) - amount);
            }
            return new EconomyResponse();
        }
    }

    private static class StandInPlayer implements Player, PlayerInventory {

        private final String name;
        private final Set<String> permissions = new HashSet<>();
        private final ItemStack[] slots = new ItemStack[36];

        StandInPlayer(String name) {
            this.name = name;
        }

        public void sendMessage(String message) {
            System.out.println("[" + name + "] " + message);
        }

        public void sendMessage(BaseComponent component) {
            sendMessage(component.toLegacyText());
        }

        public boolean isOp() {
            return false;
        }

        public boolean hasPermission(String name) {
            return permissions.contains(name);
        }

        public boolean isOnline() {
            return true;
        }

        public PlayerInventory getInventory() {
            return this;
        }

        public int getSize() {
            return slots.length;
        }

        public ItemStack getItem(int index) {
            return slots[index];
        }

        public void clear(int index) {
            slots[index] = null;
        }

        public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
            HashMap<Integer, ItemStack> leftover = new HashMap<>();
            for (int i = 0; i < items.length; i++) {
                // Each item takes the first empty slot whole; Bukkit merges into like stacks and
                // splits at the maximum stack size.
                int slot = Arrays.asList(slots).indexOf(null);
                if (slot < 0) {
                    leftover.put(i, items[i]);
                } else {
                    slots[slot] = new ItemStack(items[i].getType(), items[i].getAmount(), items[i].getDurability());
                }
            }
            return leftover;
        }
    }
}
