/*
 * Loads the plugin's YAML settings from plugins/SimpleWar/config.yml, writes a default for each
 * expected key that is missing, and saves the merged result. The constructor calls load, and after
 * that every getter reads the FileConfiguration that load leaves in the config field through a
 * single Bukkit getString, getBoolean, getInt or getDouble call. AC130Strike reads its world list,
 * cost, economy switch and message texts from these getters at fire time, so edits to the
 * in-memory object take effect on the next strike. VaultFail changes the two economy switches in
 * that same object and saves it.
 */
package valriTia.SimpleWar;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Config extends JavaPlugin{
	
	Main plugin;


	/**
	 * Assigned by load and read by every getter and by VaultFail, so a getter used before load has
	 * set it has nothing to read.
	 */
	FileConfiguration config;
	ConsoleCommandSender console = Bukkit.getConsoleSender();
	
	/**
	 * All loading happens here. Exceptions inside load are printed rather than rethrown, so
	 * constructing a Config does not fail because of file or YAML errors.
	 */
	public Config(Main plugin){
		load(plugin);
	}
	
	//Change Messages

	public String getLogo(){
		
		// Placed before chat messages, as AC130Strike does for its not-allowed and
		// not-enough-money messages.
		return config.getString("Chat.Logo");
	}
	
	public String getNotAllowedMSG(){
		
		return config.getString("Chat.WorldNotAllowedMSG");
	}	
	
	public boolean getWorldChangeMSGEnabled(){
		
		return config.getBoolean("Chat.WorldChangeMSGEnabled");
	}
	
	public String getWorldChangeMSG(){
		
		return config.getString("Chat.WorldChangeMSG");
	}
	
	public String getWorldChangeMSGAC130(){
		
		// Dots in a path create nested YAML sections, so this reads the key %ac130% under
		// Chat.replace. Its default, AC130, pairs with the %ac130% token in the default
		// WorldChangeMSG.
		return config.getString("Chat.replace.%ac130%");
	}
	
	public String getWorldChangeMSGMortar(){
		
		return config.getString("Chat.replace.%mortar%");
	}
	
		//AC130
	//general settings
	
	public boolean getAC130Enabled(){
		
		return config.getBoolean("AC130.enabled");
	}
	
	public boolean getAC130EnableEco(){
		
		return config.getBoolean("AC130.enableEco");
	}
	
	public double getAC130Costs(){
		
		// Read as a double, default 50.0. AC130Strike withdraws this amount when AC130.enableEco
		// is true.
		return config.getDouble("AC130.Costs");
	}
	
	public String getAC130World(){
		
		// A single semicolon-separated string, which AC130Strike splits into world names.
		return config.getString("AC130.worlds");
	}
	
	//Damage
	
	public int getAC130HDamage(){
		
		// Integer strengths with load defaults of 15, 10 and 5 for HDamage, MDamage and LDamage.
		return config.getInt("AC130.HDamage");
	}
	
	public int getAC130MDamage(){
		
		return config.getInt("AC130.MDamage");
	}
	
	public int getAC130LDamage(){
		
		return config.getInt("AC130.LDamage");
	}
	
	//Messages
	
	public String getAC130PlayerFireMSG(){
		
		return config.getString("AC130.PlayerfireMSG");
	}	
	
	public String getAC130FireMSG(){
		
		return config.getString("AC130.fireMSG");
	}	
	
	public String getAC130TimerColor(){
		
		// A colour prefix, default §6, that AC130Strike puts in front of each countdown number.
		return config.getString("AC130.TimerColor");
	}	
	
	public String getAC130IncomingFireMSG(){
		
		// Reads the key spelled IncommingFireMSG, the same spelling load writes.
		return config.getString("AC130.IncommingFireMSG");
	}	
	
	public String getAC130EndFireMSG(){
		
		return config.getString("AC130.EndFireMSG");
	}	
	
	//TNT based Area Strike
	
	public boolean getAC130PayTNTEnabled(){
		
		return config.getBoolean("AC130.payTNT");
	}
	
	public int getAC130TNTCount(){
		
		return config.getInt("AC130.TNTCount");
	}	
	
	//Grenade
	public String getGrenadeEnabled(){
		
		return config.getString("Grenade.enabled");
	}
	
	public String getGrenadeWorld(){
		
		return config.getString("Grenade.worlds");
	}
	public int getGrenadeDamage(){
		
		return config.getInt("Grenade.damage");
	}
	
	//Mortar	
	//General settings
	
	public boolean getMortarEnabled(){
		
		return config.getBoolean("Mortar.enabled");
	}
	
	public boolean getMortarEnableEco(){
		
		return config.getBoolean("Mortar.enableEco");
	}
	
	public double getMortarCosts(){
		
		return config.getDouble("Mortar.Costs");
	}
	
	public String getMortarWorld(){
		
		return config.getString("Mortar.worlds");
	}
	
	//Damage
	
	public int getMortarHDamage(){
		
		// Reads Mortar.Damage, default 8, which is the only mortar damage key load writes.
		return config.getInt("Mortar.Damage");
	}
	
	//Messages
	
	public String getMortarPlayerFireMSG(){
		
		return config.getString("Mortar.PlayerfireMSG");
	}	
	
	public String getMortarFireMSG(){
		
		return config.getString("Mortar.fireMSG");
	}	
	
	public String getMortarTimerColor(){
		
		return config.getString("Mortar.TimerColor");
	}	
	
	public String getMortarIncomingFireMSG(){
		
		return config.getString("Mortar.IncommingFireMSG");
	}
	
	public String getMortarEndFireMSG(){
		
		return config.getString("Mortar.EndFireMSG");
	}	
	
	
	//TNT based Area Strike
	
	public boolean getMortarPayTNTEnabled(){
		
		return config.getBoolean("Mortar.payTNT");
	}
	
	public int getMortarTNTCount(){
		
		return config.getInt("Mortar.TNTCount");
	}	
	
	
		public String getBowWorlds(){
		
		// Semicolon-separated like the other world lists, default "world;world2".
		return config.getString("Bow.worlds");
	}
	
	public boolean getFireBowEnabled(){
			
		return config.getBoolean("FireBow.enabled");
	}
	
	public boolean getBowEnabled(){
		
		return config.getBoolean("Bow.enabled");
	}
	
	public int getTNTArrowDamage(){
		
		// Integer read from TNTBow.TNTDamage, default 2.
		return config.getInt("TNTBow.TNTDamage");
	}
	
	public boolean getTNTArrowEnabled(){
		
		return config.getBoolean("TNTBow.enabled");
	}
	
	public boolean getTPArrowEnabled(){
		
		return config.getBoolean("TPBow.enabled");
	}
	


//config.yml
	public void load(Main plugin){
		
		try {
		
			this.plugin = plugin;
			
			
			try{
			
				// Creates the plugins/SimpleWar folder first, because createNewFile below fails if
				// the parent folder is missing. mkdirs does nothing when the folder already
				// exists.
				File file = new File("plugins"+File.separator
					+"SimpleWar");
				file.mkdirs();
			
				
				file = new File("plugins"+File.separator
					+"SimpleWar"+File.separator
					+"config.yml");
				// Creates an empty file only when none exists. A first run therefore loads an
				// empty configuration, and an existing file keeps its contents.
				file.createNewFile();
			
				config = new YamlConfiguration();
				config.load(file);
				

				// Replaces the YamlConfiguration just loaded with the plugin's own configuration
				// object and loads the same file into it. That object is the one the getters and
				// VaultFail use.
				config = plugin.getConfig();
				config.load("plugins"+File.separator
						+"SimpleWar"+File.separator
						+"config.yml");

				// general
				if(!config.contains("Chat.Logo"))
				{
					// Each block sets a default only when its key is absent, so values an admin
					// has edited survive. For example, a file holding only AC130.Costs: 20 keeps
					// 20 and gains every other key.
					config.set("Chat.Logo","[SimpleWar]:");

				}
				if(!config.contains("Chat.WorldChangeMSGEnabled"))
				{
					config.set("Chat.WorldChangeMSGEnabled",true);

				}
				if(!config.contains("Chat.WorldChangeMSG"))
				{
					config.set("Chat.WorldChangeMSG","Available fire support: %ac130% %mortar%");

				}
				
				if(!config.contains("Chat.WorldNotAllowedMSG"))
				{
					// § is Minecraft's formatting-code marker, and §4 makes the following text
					// dark red.
					config.set("Chat.WorldNotAllowedMSG","§4This command is not allowed in this world!");

				}
				
				
				//--General
				if(!config.contains("Chat.WorldChangeMSG"))
				{
					config.set("Chat.WorldChangeMSG","Available fire support: %ac130% %mortar%");

				}
				if(!config.contains("Chat.replace.%ac130%"))
				{
					config.set("Chat.replace.%ac130%","AC130");

				}
				if(!config.contains("Chat.replace.%mortar%"))
				{
					config.set("Chat.replace.%mortar%","Mortar");

				}
				
				//Grenade
				
				if(!config.contains("Grenade.enabled"))
				{
					config.set("Grenade.enabled",true);

				}
				if(!config.contains("Grenade.worlds"))
				{
					// Default world lists use semicolons, the separator AC130Strike splits on.
					config.set("Grenade.worlds","world;world2");

				}
				
				if(!config.contains("Grenade.damage"))
				{
					config.set("Grenade.damage",1);
				}
				
				//AC130

				//general settings	
				if(!config.contains("AC130.enabled"))
				{
					config.set("AC130.enabled",true);

				}
				
				if(!config.contains("AC130.worlds"))
				{
					config.set("AC130.worlds","world;world2;world3");

				}

				if(!config.contains("AC130.enableEco"))
				{
					config.set("AC130.enableEco",false);

				}

				if(!config.contains("AC130.Costs"))
				{
					// Written as 50.0 so the value is stored as a number that getDouble reads back
					// unchanged.
					config.set("AC130.Costs",50.0);
				}				
				
				//Area based TNT Strike
				if(!config.contains("AC130.payTNT"))
				{
					config.set("AC130.payTNT",false);

				}

				if(!config.contains("AC130.TNTCount"))
				{
					// Default count of 5, which getAC130TNTCount returns.
					config.set("AC130.TNTCount",5);
				}
				
				//Messages
				if(!config.contains("AC130.PlayerfireMSG"))
				{
					config.set("AC130.PlayerfireMSG","[%player%] I need fire support at the coordinates: %x% %y% %z% Over");
				}
				
				if(!config.contains("AC130.fireMSG"))
				{
					config.set("AC130.fireMSG","[AC130] Roger! Fire support in 5 secconds!");
				}

				if(!config.contains("AC130.TimerColor"))
				{
					config.set("AC130.TimerColor","§6");
				}
				if(!config.contains("AC130.IncommingFireMSG"))
				{
					config.set("AC130.IncommingFireMSG","§4Airstrike incomming");
				}
				
				//Damage
				
				if(!config.contains("AC130.HDamage"))
				{
					config.set("AC130.HDamage",15);
				}
				
				if(!config.contains("AC130.MDamage"))
				{
					config.set("AC130.MDamage",10);
				}
				
				if(!config.contains("AC130.LDamage"))
				{
					config.set("AC130.LDamage",5);
				}

				if(!config.contains("AC130.EndFireMSG"))
				{
					config.set("AC130.EndFireMSG","§4[AC130] End fire support");
				}
				
				
				//Mortar
				
				if(!config.contains("Mortar.enabled"))
				{
					config.set("Mortar.enabled",true);

				}

				if(!config.contains("Mortar.worlds"))
				{
					config.set("Mortar.worlds","world;world2");

				}

				if(!config.contains("Mortar.enableEco"))
				{
					config.set("Mortar.enableEco",false);

				}

				if(!config.contains("Mortar.Costs"))
				{
					config.set("Mortar.Costs",30.0);

				}

				if(!config.contains("Mortar.PlayerfireMSG"))
				{
					config.set("Mortar.PlayerfireMSG","[%player%] I need fire support at the coordinates: %x% %y% %z% Over");
				}
				
				if(!config.contains("Mortar.fireMSG"))
				{
					config.set("Mortar.fireMSG","[Motar-Team] Roger! Fire support in 5 secconds!");
				}

				if(!config.contains("Mortar.TimerColor"))
				{
					config.set("Mortar.TimerColor","§6");
				}
				
				if(!config.contains("Mortar.IncommingFireMSG"))
				{
					config.set("Mortar.IncommingFireMSG","§4[Mortar-Team] Completed fire support");
				}
				
				if(!config.contains("Mortar.Damage"))
				{
					config.set("Mortar.Damage",8);
				}
				
				if(!config.contains("Mortar.EndFireMSG"))
				{
					config.set("Mortar.EndFireMSG","§4[Mortar-Team] End fire support");
				}
				
				
					//Bow	
				if(!config.contains("Bow.enabled"))
				{
					config.set("Bow.enabled",true);

				}
				
				if(!config.contains("FireBow.enabled"))
				{
					config.set("FireBow.enabled",true);

				}
				
				if(!config.contains("TNTBow.enabled"))
				{
					config.set("TNTBow.enabled",true);

				}
				
				if(!config.contains("Bow.worlds"))
				{
					config.set("Bow.worlds","world;world2");

				}
				
				if(!config.contains("TNTBow.TNTDamage"))
				{
					config.set("TNTBow.TNTDamage",2);
				}
				
					//TPArrow
				
				if(!config.contains("TPBow.enabled"))
				{
					config.set("TPBow.enabled",true);

				}				
				
	
				// Writes the merged settings back to the same file, so after the first load the
				// file lists every key with its current or default value.
				config.save(file);
			
				
		}	
		
			catch(Exception ex){
				// Errors from folder creation, file I/O or YAML parsing are printed and load
				// returns. config keeps whatever object it held when the error occurred.
				ex.printStackTrace();
			}

		
		}	catch(Exception e) {
			
			e.printStackTrace();
		}
		
		
	}
	
	//onVaultFail
	public void VaultFail() throws IOException{
	// Switches off charging for both weapons in memory first, so getAC130EnableEco and
	// getMortarEnableEco return false at once. The change is then saved to the path load used, and
	// an IOException from save reaches the caller.
	config.set("AC130.enableEco",false);

	config.set("Mortar.enableEco",false);
	
	config.save("plugins"+File.separator+"SimpleWar"+File.separator+"config.yml");		
}

	
}
