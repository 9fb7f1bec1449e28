/*
 * Serves as the plugin entry point. On enable it builds Config and the Events listener, registers
 * that listener, and tries to hook an economy through Vault before creating the AC130 and mortar
 * strike handlers with whatever economy was found. The /sw command is dispatched here: help and
 * reload work for any sender, while the gadget and strike subcommands need a player, a permission
 * and the matching Config switch. Bow and arrow subcommands go to Events.addPlayerConfig, and
 * strikes go to AC130Strike and MortarStrike.
 */
package valriTia.SimpleWar;

import java.io.IOException;

import net.milkbowl.vault.Vault;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	PluginDescriptionFile descFile;
        public String logo;
        /**
         * left and right wrap each help-line number in green brackets; the text after the closing
         * bracket is gray.
         */
        public String left;
        public String right;
        public String noPermissions;
	public Config config;
	ConsoleCommandSender console;
        public Events events;
        public AC130Strike ac130;
        public MortarStrike mortar;
        /**
         * Stays null unless setupEconomy finds a provider, and the strike handlers receive it
         * either way.
         */
        public Economy eco = null;
        Vault vault = null;
            
        public boolean isVaultInstalled;
	
    /**
     * setUp must run before the listener is registered, because it creates the events instance
     * passed to registerEvents.
     */
    @Override
    public void onEnable()
    {    
        
        // set up the config
        setUp();
        
        // Setting the events
        getServer().getPluginManager().registerEvents(events, this);
        
        
        System.out.println("[" + this.descFile.getName() + "] Sucsessfully enabled");
        System.out.println("[" + this.descFile.getName() + "] Version " + this.descFile.getVersion()+ " by " + this.descFile.getAuthors() + ".");

        // If mortar strike or AC130 strike needs economy
        this.isVaultInstalled = getServer().getPluginManager().getPlugin("Vault") != null;
        
        // isVaultInstalled must be set just before this, because isEcoEnabled reads it.
        // setupEconomy runs only when a strike wants economy and Vault is present.
        if(isEcoEnabled() && setupEconomy()) {
            System.out.println("[" + this.descFile.getName() + "] Enable economy");
            System.out.println("[" + this.descFile.getName() + "] Hooking into vault.");
        }else if ((config.getAC130EnableEco() || config.getMortarEnableEco()) && eco == null) {
                    // Reached when a strike asks for economy but Vault is absent or no provider
                    // was found. config.VaultFail is then called, and an IOException from it is
                    // dropped.
                    System.err.println("[" + this.descFile.getName() + "] Error: Can't enable the economy function ... No economy system found OR vault is not installed!");
                try {
                    config.VaultFail();
                    
                } catch (IOException ex) {
                }          
        }
        // Built last so both receive the economy resolved above, or null.
        ac130 = new AC130Strike(config,eco);
        mortar= new MortarStrike(config, eco);
    }
 
    @Override
    public void onDisable()
    {
       
        System.out.println("[" + this.descFile.getName() + "] Sucsessfully disabled");
        
    }
    
        /**
         * Disabling then enabling runs onEnable again. That builds a new Config and a new Events,
         * so every player's gadget toggles start empty.
         */
        public void onReload(){
        getServer().getPluginManager().disablePlugin(this);
        getServer().getPluginManager().enablePlugin(this);
	}
        
    public boolean isEcoEnabled() {
     // && binds tighter than ||, so this reads (!ac130Eco && !mortarEco) || !vault. It returns
     // false when neither strike uses economy or when Vault is missing.
     if(!config.getAC130EnableEco() && !config.getMortarEnableEco() || !isVaultInstalled) return false;
     return true;
    }
    
            public boolean isVaultInstalled() {
            return isVaultInstalled;
        }

    /**
     * Returns true only when the Vault plugin is present, an Economy service is registered, and
     * its provider is non-null. eco is set from that provider.
     */
    private boolean setupEconomy() {
        
        if(getServer().getPluginManager().getPlugin("Vault") == null){
            return false;
        }
        
        RegisteredServiceProvider<Economy> rsp = 
        getServer().getServicesManager().getRegistration(Economy.class);
        
        if(rsp == null){
            return false;
        }
        
        eco = rsp.getProvider();
        
        if(eco != null){       
            return true;
        }
           
        return false;
    }
    
    public Economy getEconomy(){
        return eco;
    }


	
	/**
	 * config must exist before logo and events read from it, so it is created first.
	 */
	private void setUp(){
		this.console = this.getServer().getConsoleSender();
		this.descFile = this.getDescription();
		this.config = new Config(this);
                this.logo = config.getLogo() + " ";
		this.left = ChatColor.GREEN + "[" + ChatColor.WHITE;
	    this.right = ChatColor.GREEN + "]" + ChatColor.GRAY;
            this.events = new Events(config);
        
	}
	
	
	/**
	 * Only the "sw" label is handled. No arguments or more than one argument sends the help hint,
	 * and exactly one argument selects a subcommand.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
                
                Player p;
                
		if( label.equalsIgnoreCase("sw") ){
			
			if(args.length == 0){
				
				
                                sender.sendMessage(logo + ChatColor.GOLD + "If you need help with the commands type '/sw help'.");
				return false;
				
			} else if(args.length == 1){
				
				// help command
				if( args[0].equalsIgnoreCase("help") ) {
					
					if(!sender.hasPermission("SimpleWar.help")){
					getNoPermMessage(sender);
					return false;
					}
					
					listAllCommands(sender);
					
					return true;
					
					// reload command
				}else if( args[0].equalsIgnoreCase("reload") ) {
					
					if(!sender.hasPermission("SimpleWar.reload")){
					getNoPermMessage(sender);
					return false;
					
					}

					onReload();
					sender.sendMessage(logo +  ChatColor.DARK_GREEN + "Plugin Reloaded !");
                                        
					
					
					
					return true;
					
				}else if(!(sender instanceof Player)){
					// help and reload are matched before this check, so the console can use them.
					// Every later branch casts sender to Player.
					return false;
				}else if( args[0].equalsIgnoreCase("bow") ) {
					
					if(!sender.hasPermission("SimpleWar.Bow")){
                                            getNoPermMessage(sender);
                                            return false;
					
					}
                                        // bow checks permission before its switch, while fire, tnt
                                        // and tp check the switch first and return false silently
                                        // when it is off.
                                        if(!config.getBowEnabled())return false;

                                        events.addPlayerConfig((Player) sender, "FastBow");
                                        
					return true;
                                        
				}else if( args[0].equalsIgnoreCase("fire") ) {
					if(!config.getFireBowEnabled())return false;
					if(!sender.hasPermission("SimpleWar.FireArrow")){
					getNoPermMessage(sender);
					return false;
					}
					events.addPlayerConfig((Player) sender, "FireArrow");
					return true;
					
					
				}else if( args[0].equalsIgnoreCase("tnt") ) {
					if(!config.getTNTArrowEnabled())return false;
					if(!sender.hasPermission("SimpleWar.TNTArrow")){
					getNoPermMessage(sender);
					return false;
					}
					events.addPlayerConfig((Player) sender, "TNT");
					return true;
					
					
				}else if( args[0].equalsIgnoreCase("tp") ) {
					if(!config.getTPArrowEnabled())return false;
					if(!sender.hasPermission("SimpleWar.TPArrow")){
					getNoPermMessage(sender);
					return false;
					}
					events.addPlayerConfig((Player) sender, "tp");
					return true;
					
					
				}else if( args[0].equalsIgnoreCase("off") ) {
					// off is refused when none of the four bow/arrow gadgets is enabled.
					if(!somethingEnabled())return false;
					if(!sender.hasPermission("SimpleWar.off")){
					getNoPermMessage(sender);
					return false;
					}
					events.addPlayerConfig((Player) sender, "off");
					
					return true;
					
                                }else if( args[0].equalsIgnoreCase("ac130") ) {
					
					if(!sender.hasPermission("SimpleWar.ac130")){
					getNoPermMessage(sender);
					return false;
					}
					
					// Strikes check permission first, then their switch. Damage values are read
					// from config on every call.
					if(!config.getAC130Enabled())return false;
					
					
					
					p = (Player) sender;
                                        
                                        ac130.AC130(p,config.getAC130HDamage(),config.getAC130MDamage(),config.getAC130LDamage());
					return true;
                                    
                                }else if( args[0].equalsIgnoreCase("mortar") ) {
					
					if(!sender.hasPermission("SimpleWar.mortar")){
					getNoPermMessage(sender);
					return false;
					}
					
					if(!config.getMortarEnabled())return false;
					
					
					
					p = (Player) sender;
                                        
                                        mortar.Mortar(p,config.getMortarHDamage());
					return true;
                                        
				}
				
			} else if(args.length > 1) {
				
                                sender.sendMessage(logo + ChatColor.GOLD + "If you need help with the commands type '/sw help'.");
				return false;
				
			}
			
		}
		
		// Unmatched single arguments and other labels end here with false.
		return false;
	}


	// converts a number in a coloured number
	// Even or Odd number. Odd will be gray, Even will be gold
	private ChatColor color(int i){
		
		ChatColor odd = ChatColor.GRAY;
		ChatColor even = ChatColor.GOLD;
		
                // i % 2 is 1 for odd positive numbers, so 3 gives gray and 4 gives gold. Anything
                // else, including negative values, gives gold.
                switch(i%2){
                
                case 1:
			return odd;
                default:
			return even;
                }
		
	}


	// List all the commands to the player
	private void listAllCommands(CommandSender sender){

		// i rises only when a line is shown, so the numbers stay consecutive. For example, a
		// sender allowed only reload and bow sees 1 and 2.
		int i = 1;
		
		sender.sendMessage(logo +  ChatColor.DARK_GREEN + "--------- Command List ---------");
		
		if( sender.hasPermission("SimpleWar.help") ){
	        sender.sendMessage(left + i + right + color(i)+  " /sw help: Print you the commands of this plugin.");
	        i++;
		}

	     if( sender.hasPermission("SimpleWar.reload") ){
			sender.sendMessage(left + i + right + color(i) +  " /sw reload: Reloads the plugin.");
			i++;
		}
		
	    if( sender.hasPermission("SimpleWar.ac130") && config.getAC130Enabled()){
			sender.sendMessage(left + i + right + color(i) +  " /sw ac130: A AC130 will shoot on the coordinates you look.");
			i++;
		}
            if( sender.hasPermission("SimpleWar.mortar") && config.getMortarEnabled()){
			sender.sendMessage(left + i + right + color(i) +  " /sw mortar: A mortar team will shoot on the coordinates you look.");
			i++;
		}
            if( sender.hasPermission("SimpleWar.bow") && config.getBowEnabled()){
			sender.sendMessage(left + i + right + color(i) +  " /sw bow: Activate or deactivate the fast fire bow.");
			i++;
		}
            if( sender.hasPermission("SimpleWar.FireArrow") && config.getFireBowEnabled()){
			sender.sendMessage(left + i + right + color(i) +  " /sw fire: Activate or deactivate the fire arrow.");
			i++;
		}
            if( sender.hasPermission("SimpleWar.TNTArrow") && config.getTNTArrowEnabled()){
			sender.sendMessage(left + i + right + color(i) +  " /sw tnt: Activate or deactivate the tnt arrow.");
			i++;
		}
            if( sender.hasPermission("SimpleWar.TPArrow") && config.getTPArrowEnabled()){
			sender.sendMessage(left + i + right + color(i) +  " /sw tp: Activate or deactivate the tp arrow.");
			i++;
                }
            if( sender.hasPermission("SimpleWar.off") && somethingEnabled()){
			sender.sendMessage(left + i + right + color(i) +  " /sw off: Deactivate all bow and arrow gadgets");
			i++;
                }
		
		return;
	}
        
        /**
         * True if any of the four bow/arrow gadgets is switched on. It gates both the off command
         * and its help line.
         */
        public boolean somethingEnabled(){
            if(config.getBowEnabled()) return true;
            if(config.getFireBowEnabled()) return true;
            if(config.getTNTArrowEnabled()) return true;
            if(config.getTPArrowEnabled()) return true;
            return false;
        }
        
        
        private void getNoPermMessage(CommandSender sender){
            sender.sendMessage(logo + ChatColor.RED + "You don't have permissions to use this command!");
        }
}
