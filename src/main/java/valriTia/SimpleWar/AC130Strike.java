/*
 * Runs a world-restricted airstrike at the block the player is looking at. The AC130 method checks
 * world and permission rules and may charge the player through Vault. It then queues chat
 * messages, a five-step countdown and five TNT drops as delayed tasks on the server scheduler.
 * Every queued task shares one Location taken from the target block, and each drop moves it before
 * spawning, so each drop is offset from the one before it, not from the original target. Text,
 * cost and allowed worlds come from the Config getters, and the three explosion powers come in as
 * arguments.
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

public class AC130Strike {
 Config config;
 Economy eco;
 /**
  * Holds the balance last read for a firing player. Because it is an instance field, each call
  * that reaches the economy check overwrites it.
  */
 private double balance;

	public AC130Strike(Config newconfig, Economy neweco) {
		 config = newconfig;
		 eco = neweco;
	 }

 // AC130

 public void AC130 (final Player player, final int highDamage, final int mediumDamage, final int lowDamage) 
 {
 		// Looks up to 50 blocks along the player's line of sight. The Location taken from this
 		// block is captured by every scheduled task, which is why it is declared final.
 		Block b = player.getTargetBlock(null, 50);
			final Location l = b.getLocation();
			World world = player.getWorld();
			// Delay in server ticks for the next queued task, raised after each one. The resulting
			// timeline is: fire message 60, countdown 80 to 160, incoming message 180, drops at
			// 200, 240, 260, 280 and 300, end message 320.
			int time = 60;


			// AC130.worlds is split on semicolons, so the default "world;world2;world3" gives
			// three names, which are then compared ignoring case.
			List<String> allowedWorlds= Arrays.asList(config.getAC130World().split(";"));
			boolean found = false;


			// Either bypass permission skips the world list entirely.
			if(player.hasPermission("SimpleWar.WorldBypass.all") || player.hasPermission("SimpleWar.WorldBypass." + world.getName()) ){
				found = true;
			} else {

				for(int i =0;i<allowedWorlds.size();i++){

				if(allowedWorlds.get(i).equalsIgnoreCase(world.getName())){

					found = true;
					break;
				}

			}

			}

			// Returns before any charge or scheduling, so a refused player pays nothing.
			if(!found){
				player.sendMessage(config.getLogo()+config.getNotAllowedMSG());
				return;
			}

			if(config.getAC130EnableEco()){

				// Players with either economy bypass permission fire for free even when the
				// economy is enabled.
				if(!player.hasPermission("SimpleWar.ecoBypass.AC130") && !player.hasPermission("SimpleWar.ecoBypass.All"))
				{

					// Vault is queried by player name.
					balance = eco.getBalance(player.getName());

					// The negated >= lets a balance exactly equal to the cost pass. With a cost of
					// 50.0, a balance of 50.0 is charged and left at 0.
					if(!(balance >= config.getAC130Costs()))
					{
						player.sendMessage(config.getLogo()+ChatColor.RED+"You don't have enough money!");
						return;
					} else {
						eco.withdrawPlayer(player.getName(), config.getAC130Costs());

					}

				}

			}


			//PLAYER FIRE MSG
			player.sendMessage(config.getAC130PlayerFireMSG()
					.replace("%player%", player.getName())
					.replace("%x%", l.getBlockX()+"")
					.replace("%y%", l.getBlockY()+"")
					.replace("%z%", l.getBlockZ()+""));
			
			//AC130 FIRE MSG
			Bukkit.getServer().getScheduler()
			.scheduleSyncDelayedTask(
					Bukkit.getPluginManager().getPlugin("SimpleWar"),
					new Runnable() {

						public void run() {
							// Runs 60 ticks after the call, three seconds at 20 ticks per second.
							// No drop has moved l yet, so these coordinates still match the
							// player's own message.
							player.sendMessage(config.getAC130FireMSG()
									.replace("%player%", player.getName())
									.replace("%x%", l.getBlockX()+"")
									.replace("%y%", l.getBlockY()+"")
									.replace("%z%", l.getBlockZ()+""));

						}

					}, time);
			
			//Set Time
			time+=20;
			
			//Place Timer (5sec)
			for (int i = 5; i >0; i--) {

				// Copied into a final local so each countdown task keeps its own number. The loop
				// queues 5, 4, 3, 2, 1 at ticks 80, 100, 120, 140 and 160.
				final int count = i;

				Bukkit.getServer().getScheduler()
						.scheduleSyncDelayedTask(
								Bukkit.getPluginManager().getPlugin("SimpleWar"),
								new Runnable() {

									public void run() {
										player.sendMessage(config.getAC130TimerColor()+count);

									}

								}, time);

				time+=20;

			}
			
			//START FIRE
			//Incomming fire msg
			Bukkit.getServer().getScheduler()
			.scheduleSyncDelayedTask(
					Bukkit.getPluginManager().getPlugin("SimpleWar"),
					new Runnable() {

						public void run() {
							player.sendMessage(config.getAC130IncomingFireMSG());

						}

					}, time);
			
			//Set Time
			time+=20;
			
			//FIRST TNT
			Bukkit.getServer().getScheduler()
			.scheduleSyncDelayedTask(
					Bukkit.getPluginManager().getPlugin("SimpleWar"),
					new Runnable() {

						public void run() {
							
							//Set Location
								double start = 0;
								double end = 15;

								Random rng = new Random();
								// Random offset in the range [0, 15) blocks; for example,
								// nextDouble 0.4 gives 6.0.
								double result = start
										+ (rng.nextDouble() * ((end - start)));


								// Moves the shared l itself, so every later drop starts from here.
								// This first drop steps +result along z.
								l.add(0, 0, result);
							
								// Scans down from y 255 while the block is id 0 (air), so l stops
								// on the highest non-air block in the column, or at y 0 over a void.
								l.setY(255);
								double i = 255;
								//Drop TNT
								while (l.getBlock().getTypeId() == 0 && i >= 0) {
									l.setY(i);
									i--;
								}
								
								// Spawns at the surface block found above. With a one-tick fuse it
								// explodes on the next tick, and highDamage sets its explosive
								// power.
								TNTPrimed tnt = player.getWorld().spawn(
										l, TNTPrimed.class);
								tnt.setYield(highDamage);
								tnt.setFuseTicks(1);
							
							

						}

					}, time);
			
			//Set Time
			time+=40;
			
			//second TNT
			Bukkit.getServer().getScheduler()
			.scheduleSyncDelayedTask(
					Bukkit.getPluginManager().getPlugin("SimpleWar"),
					new Runnable() {

						public void run() {
							
							//Set Location
								double start = 0;
								double end = 15;

								Random rng = new Random();
								double result = start
										+ (rng.nextDouble() * ((end - start)));


								// result-2*result equals -result, so this drop steps back along z.
								// After a first step of +6 and this step of 4, l sits 2 blocks
								// past the original z.
								l.add(0, 0, result-2*result);
							
							
								l.setY(255);
								double i = 255;
								//Drop TNT
								while (l.getBlock().getTypeId() == 0 && i >= 0) {
									l.setY(i);
									i--;
								}
								
								TNTPrimed tnt = player.getWorld().spawn(
										l, TNTPrimed.class);
								tnt.setYield(mediumDamage);
								tnt.setFuseTicks(1);
							
							

						}

					}, time);
			
			//Set Time
			time+=20;
			
			//Third TNT
			Bukkit.getServer().getScheduler()
			.scheduleSyncDelayedTask(
					Bukkit.getPluginManager().getPlugin("SimpleWar"),
					new Runnable() {

						public void run() {
							
							//Set Location
								double start = 0;
								double end = 15;

								Random rng = new Random();
								double result = start
										+ (rng.nextDouble() * ((end - start)));


								// The third drop steps +result along x from wherever the second
								// drop left l.
								l.add(result, 0, 0);
							
							
								l.setY(255);
								double i = 255;								
								//Drop TNT
								while (l.getBlock().getTypeId() == 0 && i >= 0) {
									l.setY(i);
									i--;
								}
								
								TNTPrimed tnt = player.getWorld().spawn(
										l, TNTPrimed.class);
								tnt.setYield(mediumDamage);
								tnt.setFuseTicks(1);
							
							

						}

					}, time);
			
			
			//Set Time
			time+=20;
			
			//Forth TNT
			Bukkit.getServer().getScheduler()
			.scheduleSyncDelayedTask(
					Bukkit.getPluginManager().getPlugin("SimpleWar"),
					new Runnable() {

						public void run() {
							
							//Set Location
								double start = 0;
								double end = 15;

								Random rng = new Random();
								double result = start
										+ (rng.nextDouble() * ((end - start)));


								// The same negation on x, so after four drops x and z have each
								// drifted somewhere in (-15, 15) blocks from the target.
								l.add(result-2*result, 0, 0);
								
								l.setY(255);
								double i = 255;								
								//Drop TNT
								while (l.getBlock().getTypeId() == 0 && i >= 0) {
									l.setY(i);
									i--;
								}
								
								TNTPrimed tnt = player.getWorld().spawn(
										l, TNTPrimed.class);
								tnt.setYield(mediumDamage);
								tnt.setFuseTicks(1);
							

						}

					}, time);
			
			
			//Set Time
			time+=20;
			
			// Fift TNT
			Bukkit.getServer().getScheduler()
			.scheduleSyncDelayedTask(
					Bukkit.getPluginManager().getPlugin("SimpleWar"),
					new Runnable() {

						public void run() {
							
							//Set Location
								double start = 0;
								double end = 15;

								Random rng = new Random();
								double result = start
										+ (rng.nextDouble() * ((end - start)));


								// Adds half of one draw to both x and z, so a draw of 8 adds 4 to
								// each, on top of the drift built up by the earlier drops.
								l.add(result/2, 0, result/2);
								l.setY(255);									
								double i = 255;								
								//Drop TNT
								while (l.getBlock().getTypeId() == 0 && i >= 0) {
									l.setY(i);
									i--;
								}
								
								TNTPrimed tnt = player.getWorld().spawn(
										l, TNTPrimed.class);
								// Only this last drop uses lowDamage. The first uses highDamage
								// and the middle three use mediumDamage.
								tnt.setYield(lowDamage);
								tnt.setFuseTicks(1);
							
					

						}

					}, time);
			
			//Set Time
			time+=20;
			
			//END FIRE MSG
			Bukkit.getServer().getScheduler()
			.scheduleSyncDelayedTask(
					Bukkit.getPluginManager().getPlugin("SimpleWar"),
					new Runnable() {

						public void run() {
							
							// Sent at tick 320, 20 ticks after the last drop at 300.
							player.sendMessage(config.getAC130EndFireMSG());
							

						}

					}, time);
			
			//set time
			time+=20;
			
 }
	
 }
