package net.milkbowl.vault;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for the Vault plug-in ("Vault"): when enabled, it registers an Economy that keeps balances in memory, 0 until set. */
public class Vault extends JavaPlugin {

    public final Map<String, Double> balances = new HashMap<>();
    /** Off for a server that has Vault but no economy plug-in: then no Economy is registered. */
    public boolean economy = true;

    @Override
    public void onEnable() {
        if (!economy) {
            return;
        }
        // Registers its own in-memory economy; the real Vault registers none itself, only bridging
        // an economy plug-in.
        getServer().getServicesManager().register(Economy.class, new Economy() {
            public double getBalance(String playerName) {
                return balances.getOrDefault(playerName, 0.0);
            }

            public void withdrawPlayer(String playerName, double amount) {
                balances.put(playerName, getBalance(playerName) - amount);
                System.out.printf(Locale.ROOT, "%s pays %.2f, balance %.2f%n", playerName, amount, getBalance(playerName));
            }
        }, this);
    }
}
