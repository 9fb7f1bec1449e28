/*
 * Charges a player and launches a delayed five-shell TNT barrage around the block they aim at.
 * Mortar checks the current world against a semicolon list from Config unless a bypass permission
 * is held. It then withdraws the configured cost through the Vault Economy unless eco is off or
 * bypassed, returning early on either failure. After that it queues Bukkit sync tasks at rising
 * tick delays: a fire message, a countdown, a warning, five TNT spawns and a closing message. All
 * strike tasks share and move the one Location taken from the target block.
 */
package valriTia.SimpleWar;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;

public class MortarStrike {

	Config config;
	Economy eco;
	/**
	 * Written only by Mortar, holding the balance read for the last charged player.
	 */
	private double balance;
	
	public MortarStrike(Config config, Economy eco)
	{
		this.config = config;
		this.eco = eco;
	}
	
	/**
	 * Fires five TNT strikes near the block the player is looking at, after a countdown. damage is
	 * the explosion yield of each strike.
	 */
	public void Mortar(final Player p, final int damage)
	{
		// Looks at most 50 blocks along the player's line of sight.
		Block targetBlock = p.getTargetBlock(null, 50);
		final Location location = targetBlock.getLocation();
		World world = p.getWorld();
		// Delay in server ticks, which grows after each task is queued: fire message at 60,
		// countdown at 80 to 160, warning at 180, strikes at 200, 240, 260, 280 and 300, end
		// message at 320.
		int time = 60;
		int i = 5;
		
		List<String> allowedWorlds = Arrays.asList(config.getMortarWorld().split(";"));
		boolean found = false;
		
		// Holding either bypass node skips the world check entirely.
		if(!p.hasPermission("SimpleWar.WorldBypass.all") && !p.hasPermission("SimpleWar.WorldBypass."+world.getName()))
		{
			for(int i2=0; i2<allowedWorlds.size(); i2++)
			{
				// Names match case-insensitively against each ';'-separated entry.
				if (allowedWorlds.get(i2).equalsIgnoreCase(world.getName()))
				{
					found = true;
					break;
				}
			}
			// Leaves silently, with no message to the player, unlike the money check below.
			if (!found){
				return;
			}
		}
		
		if(config.getMortarEnableEco())
		{
			if(!p.hasPermission("SimpleWar.ecoBypass.Mortar") && !p.hasPermission("SimpleWar.ecoBypass.All"))
			{
				balance = eco.getBalance(p.getName());
				
				// A balance equal to the cost is enough, and the money is taken before anything is
				// scheduled.
				if(balance >= config.getMortarCosts())
				{
					eco.withdrawPlayer(p.getName(), config.getMortarCosts()); // Deduct money
				} else {
					p.sendMessage(config.getLogo()+ChatColor.RED+"You don't have enough money!");
					return;
				}
			}
		}
		
		//Announce firing
		p.sendMessage(config.getMortarPlayerFireMSG().replace("%player%", p.getName()).replace("%x%", ""+location.getBlockX()).replace("%y%", ""+location.getBlockY()).replace("%z%", ""+location.getBlockZ()));
		// Each task runs on the main server thread once its delay in ticks has passed.
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("SimpleWar"), new Runnable() { 
			public void run() { 
				p.sendMessage(config.getMortarFireMSG().replace("%player%", p.getName()).replace("%x%", ""+location.getBlockX()).replace("%y%", ""+location.getBlockY()).replace("%z%", ""+location.getBlockZ()));
			}
		}, time);
		time += 20;
		
		//Output timer
		while(i>0)
		{
			// Copied to a final local so each anonymous Runnable captures its own number, giving
			// the countdown 5, 4, 3, 2, 1.
			final int count = i;
			Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("SimpleWar"), new Runnable() { 
				public void run() { 
					p.sendMessage(config.getMortarTimerColor()+count);
				}
			}, time);
			time += 20;
			i--;
		}
		
		//Incomming warning
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("SimpleWar"), new Runnable() { 
			public void run() { 
				p.sendMessage(config.getMortarIncomingFireMSG());
			}
		}, time);
		time += 20;
		
		//Below Location Random fire
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("SimpleWar"), new Runnable() { 
			public void run() { 
				double start;
				double end;
				double offset=0;
				{
				start = 0.0;
				end = 25.0;
				double random = new Random().nextDouble();
				// A uniform value in [0, 25); a random of 0.4 gives 10.
				offset = start + random * (end - start);
				}
				// Shifts the shared location toward +z, so later strikes start from this moved
				// point.
				location.add(0,0,offset);
				location.setY(255);
				double i=255;
				// Steps down one block at a time from height 255 until the first non-air block, so
				// the TNT spawns at the surface, or at y 0 over a void.
				while(location.getBlock().getTypeId() == 0 && i >= 0)
				{
					location.setY(i);
					i--;
				}
				TNTPrimed tnt = p.getWorld().spawn(location, TNTPrimed.class);
				// The int damage becomes the explosion's float yield.
				tnt.setYield(damage);
				// A one-tick fuse makes the TNT explode on the next tick.
				tnt.setFuseTicks(1);
				tnt.setVelocity(location.getDirection().multiply(1));
			}
		}, time);
		// This gap is 40 ticks, twice the other steps.
		time += 40;
		
		//Right Location Random fire
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("SimpleWar"), new Runnable() { 
			public void run() { 
				double start;
				double end;
				double offset;
				{
				start = 0.0;
				end = 25.0;
				double random = new Random().nextDouble();
				offset = start + random * (end - start);
				}
				// Negates the offset, so 10 becomes -10 and this strike moves toward -z.
				offset = offset-(offset*2);
				location.add(0,0,offset);
				location.setY(255);
				double i=255;
				while(location.getBlock().getTypeId() == 0 && i >= 0)
				{
					location.setY(i);
					i--;
				}
				TNTPrimed tnt = p.getWorld().spawn(location, TNTPrimed.class);
				tnt.setYield(damage);
				tnt.setFuseTicks(1);
				tnt.setVelocity(location.getDirection().multiply(1));
			}
		}, time);
		time += 20;
		
		// Above Location Random fire
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("SimpleWar"), new Runnable() { 
			public void run() { 
				double start;
				double end;
				double offset;
				{
				start = 0.0;
				end = 25.0;
				double random = new Random().nextDouble();
				offset = start + random * (end - start);
				}
				// Moves along +x this time.
				location.add(offset,0,0);
				location.setY(255);
				double i=255;
				while(location.getBlock().getTypeId() == 0 && i >= 0)
				{
					location.setY(i);
					i--;
				}
				TNTPrimed tnt = p.getWorld().spawn(location, TNTPrimed.class);
				tnt.setYield(damage);
				tnt.setFuseTicks(1);
				tnt.setVelocity(location.getDirection().multiply(1));
			}
		}, time);
		time += 20;
		
		//Left Location Random fire
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("SimpleWar"), new Runnable() { 
			public void run() { 
				double start;
				double end;
				double offset;
				{
				start = 0.0;
				end = 25.0;
				double random = new Random().nextDouble();
				offset = start + random * (end - start);
				}
				// Negated as in the second strike, so this one moves toward -x.
				offset = offset-(offset*2);
				location.add(offset,0,0);
				location.setY(255);
				double i=255;
				while(location.getBlock().getTypeId() == 0 && i >= 0)
				{
					location.setY(i);
					i--;
				}
				TNTPrimed tnt = p.getWorld().spawn(location, TNTPrimed.class);
				tnt.setYield(damage);
				tnt.setFuseTicks(1);
				tnt.setVelocity(location.getDirection().multiply(1));
			}
		}, time);
		time += 20;
		
		//From the middle to Location Random fire
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("SimpleWar"), new Runnable() { 
			public void run() { 
				double start;
				double end;
				double offset;
				{
				start = 0.0;
				end = 25.0;
				double random = new Random().nextDouble();
				offset = start + random * (end - start);
				}
				// Half the offset on each axis, so 12 moves it by 6 in x and 6 in z.
				location.add(offset/2,0,offset/2);
				location.setY(255);
				double i=255;
				while(location.getBlock().getTypeId() == 0 && i >= 0)
				{
					location.setY(i);
					i--;
				}
				TNTPrimed tnt = p.getWorld().spawn(location, TNTPrimed.class);
				tnt.setYield(damage);
				tnt.setFuseTicks(1);
				tnt.setVelocity(location.getDirection().multiply(1));
			}
		}, time);
		time += 20;
		
		//End Fire
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("SimpleWar"), new Runnable() { 
			public void run() { 
				// Sent at tick 320, after the last strike.
				p.sendMessage(config.getMortarEndFireMSG());
			}
		}, time);
		time += 20;
	}
}
