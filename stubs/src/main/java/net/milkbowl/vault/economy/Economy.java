package net.milkbowl.vault.economy;

/** Stand-in for Vault's Economy: balances by player name. */
public interface Economy {

    /**
     * withdrawPlayer returns void here; Vault's returns an EconomyResponse.
     */
    double getBalance(String playerName);

    void withdrawPlayer(String playerName, double amount);
}
