/*
 * Listens for egg throws, world changes, bow shots and projectile hits, and applies the plugin's
 * grenade, world-change message and bow/arrow gadgets. Per-player toggles live in the pc list.
 * addPlayerConfig fills and flips that list from commands, and playerBowShoot and onhitFloor scan
 * it by player name on each event. Most handlers first check a world bypass permission and
 * otherwise require the current world to appear in a semicolon-separated list from Config.
 * Explosions are made by spawning primed TNT at the egg or projectile, with a yield taken from
 * Config.
 */
package valriTia.SimpleWar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerEggThrowEvent;
import org.bukkit.util.Vector;

public class Events implements Listener{
    
    
    
    /**
     * Every handler reads its switches, world lists and messages from this object when the event
     * fires rather than caching them.
     */
    public Config config;
    /**
     * Built once in the constructor from the config logo plus a trailing space.
     */
    public String logo;

    /**
     * Holds one entry per player name, added on a player's first gadget command and never removed
     * here. Lookups compare getPlayerName() with the player's name using exact, case-sensitive
     * equals.
     */
    public ArrayList<PlayerConfig> pc;
    
    public Events(Config con){
        this.config = con;
        this.pc = new ArrayList<PlayerConfig>();
        this.logo = config.getLogo() + " ";
    }
    
    /**
     * Gives the decimal text of an int, e.g. 12 becomes "12".
     */
    public static String convertSimple(int i){
        
        return i + "";
        
    }
    
    @EventHandler
    public void EggEvent(final PlayerEggThrowEvent e){
        
        if(!(e.getPlayer() instanceof Player)) return;
        // The grenade switch is read as text, so any value other than a case-insensitive "true"
        // turns grenades off.
        if(!Boolean.parseBoolean(config.getGrenadeEnabled())) return;
        final Location egg = e.getEgg().getLocation();
        World world = e.getPlayer().getWorld();
        boolean found = false;
        Player p = e.getPlayer();
        
        // Check if player can throw a grenade in his world
        List<String> allowedWorlds = Arrays.asList(config.getGrenadeWorld().split(";"));
        // Players holding the all-worlds or this-world bypass skip the list. Others need the world
        // name in the grenade list, compared ignoring case; e.g. "world;nether" allows "World" but
        // not "end".
        if(!p.hasPermission("SimpleWar.WorldBypass.all") && !p.hasPermission("SimpleWar.WorldBypass." + world.getName())){
            for(int i = 0; i<allowedWorlds.size(); i++){
                if(allowedWorlds.get(i).equalsIgnoreCase(world.getName())) {
                    found = true;
                    break;
                }
            }
            if(!found) return;
        }
        
        
        
        
        // The grenade is a primed TNT entity spawned at the egg's location, and its yield sets the
        // blast size from config.
        TNTPrimed grenade = p.getWorld().spawn(egg, TNTPrimed.class);
        grenade.setYield(config.getGrenadeDamage());
        // A fuse of -1 leaves no countdown, so the charge goes off at once instead of after the
        // normal fuse.
        grenade.setFuseTicks(-1);
        
        
    }
    
    @EventHandler
    public void WorldChangeEvent(PlayerChangedWorldEvent e){
        
        if(!(e.getPlayer() instanceof Player)) return;
        
        // Nothing is sent when the message is switched off or the player holds the ignore
        // permission.
        if(!config.getWorldChangeMSGEnabled() || e.getPlayer().hasPermission("SimpleWar.IgnoreWorldChangeMSG")) return;
        
        Player p = e.getPlayer();
        World world = p.getWorld();
        String separator = "";
        
        
        // msgSup is built as a two-slot list. Slot 0 holds the AC130 text or "", and slot 1 holds
        // the mortar text or "", each chosen by matching the world name against that feature's
        // semicolon-separated list.
        List<String> allowedWorlds = Arrays.asList(config.getAC130World().split(";"));
        ArrayList<String> msgSup = new ArrayList<String>();
        
        for(int i = 0; i<allowedWorlds.size(); i++){
            if(allowedWorlds.get(i).equalsIgnoreCase(world.getName())){
                msgSup.add(config.getWorldChangeMSGAC130());
                break;
            }
        }
        
        // Pads slot 0 with an empty string when the AC130 text was not added, so the mortar entry
        // always lands in slot 1.
        if(!msgSup.contains(config.getWorldChangeMSGAC130()))msgSup.add("");
        
        
        allowedWorlds = Arrays.asList(config.getMortarWorld().split(";"));
        
        for(int i = 0; i<allowedWorlds.size(); i++){
            if(allowedWorlds.get(i).equalsIgnoreCase(world.getName())){
                msgSup.add(config.getWorldChangeMSGMortar());
                break;
            }
            
            
        }
        
        // Pads slot 1 the same way, so get(1) below always exists.
        if(!msgSup.contains(config.getWorldChangeMSGMortar()))msgSup.add("");
        
        // Neither feature is allowed in this world, so no message is sent.
        if(!msgSup.contains(config.getWorldChangeMSGMortar()) && !msgSup.contains(config.getWorldChangeMSGAC130())) return;
        

        // if needed print enabled gines in one line
                
        if(msgSup.size() == 2 && !msgSup.get(0).equalsIgnoreCase("") && !msgSup.get(1).equalsIgnoreCase("")){
            // A comma goes between the two texts only when both slots are filled. With one
            // feature, the template gets that text plus an empty string.
            separator = ",";
        }
        // Example: for a world in both lists with texts "AC130" and "Mortar", %ac130% becomes
        // "AC130," and %mortar% becomes "Mortar". If only the mortar is allowed, %ac130% becomes
        // "" and %mortar% becomes "Mortar".
        String worldMSG = config.getWorldChangeMSG().replace("%ac130%", msgSup.get(0) + separator).replace("%mortar%", msgSup.get(1));
        
        
        p.sendMessage(worldMSG);
        
    }
    
    
    
    /**
     * w is "FastBow", "FireArrow", "TNT", "tp" or "off", matched ignoring case; "off" clears all
     * four flags. A matching entry is toggled, a message is sent, and the method returns.
     */
    public void addPlayerConfig(Player p, String w){
        for(int i = 0 ; i < pc.size(); i++){
            
            if(!pc.get(i).getPlayerName().equals(p.getName())) continue;
            
            if(w.equalsIgnoreCase("FastBow")) {
                if(!pc.get(i).getFastBow()){
                    pc.get(i).setFastBow(true);
                    p.sendMessage(config.getLogo() + " Bow enabled");
                }else{
                    pc.get(i).setFastBow(false);
                    p.sendMessage(config.getLogo() + " Bow disabled");
                }
                return;
            }
            if(w.equalsIgnoreCase("FireArrow")) {
                if(!pc.get(i).getFireArrow()){
                    pc.get(i).setFireArrow(true);
                    p.sendMessage(config.getLogo() + " Fire enabled");
                }else{
                    pc.get(i).setFireArrow(false);
                    p.sendMessage(config.getLogo() + " Fire disabled");
                }
                return;
            }
            if(w.equalsIgnoreCase("TNT")) {
                if(!pc.get(i).getTNT()){
                    pc.get(i).setTNT(true);
                    p.sendMessage(config.getLogo() + " TNT enabled");
                }else{
                    pc.get(i).setTNT(false);
                    p.sendMessage(config.getLogo() + " TNT disabled");
                }
                return;
            }
            if(w.equalsIgnoreCase("tp")) {
                if(!pc.get(i).getTP()){
                    pc.get(i).setTP(true);
                    p.sendMessage(config.getLogo() + " TP enabled");
                }else{
                    pc.get(i).setTP(false);
                    p.sendMessage(config.getLogo() + " TP disabled");
                }
                return;
            }
            if(w.equalsIgnoreCase("off")) {
                pc.get(i).setFastBow(false);
                pc.get(i).setFireArrow(false);
                pc.get(i).setTNT(false);
                pc.get(i).setTP(false);
                p.sendMessage(config.getLogo() + " Bow and arrow gadgets disabled");
                return;
            }
        }
        // Reached only when no entry returned above. A new entry is appended, and the chosen
        // gadget is set on, since there is no earlier state to flip.
        pc.add(new PlayerConfig());

        // The new entry is always the last element, so pc.size()-1 addresses it in every step
        // below.
        pc.get(pc.size()-1).setPlayerName(p);
        
        if(w.equalsIgnoreCase("FastBow")) {
            pc.get(pc.size()-1).setFastBow(true);
            p.sendMessage(config.getLogo() + " Bow enabled");
        }else if(w.equalsIgnoreCase("off")) {
            pc.get(pc.size()-1).setFastBow(false);
            pc.get(pc.size()-1).setFireArrow(false);
            pc.get(pc.size()-1).setTNT(false);
            pc.get(pc.size()-1).setTP(false);
            p.sendMessage(config.getLogo() + " Bow and arrow gadgets disabled");
            
        }else if(w.equalsIgnoreCase("FireArrow")) {
            pc.get(pc.size()-1).setFireArrow(true);
            p.sendMessage(config.getLogo() + " Fire enabled");
        }else if(w.equalsIgnoreCase("tnt")) {
            pc.get(pc.size()-1).setTNT(true);
            p.sendMessage(config.getLogo() + " TNT enabled");
        }else if(w.equalsIgnoreCase("tp")) {
            pc.get(pc.size()-1).setTP(true);
            p.sendMessage(config.getLogo() + " TP enabled");
        } 
        
    }
    
    @EventHandler
    public void playerBowShoot(EntityShootBowEvent e) {
        
        if(!(e.getEntity() instanceof Player)) return;
        
        LivingEntity entity = e.getEntity();
        Player p = (Player) entity;
        
        // Both gadgets need SimpleWar.Bow, including fire arrows.
        if(!p.hasPermission("SimpleWar.Bow")) return;
        
        World world = p.getWorld();
        
        // check if the player has permission and the world is accepted to do that
        if(!p.hasPermission("SimpleWar.WorldBypass.all") && !p.hasPermission("SimpleWar.WorldBypass." + world.getName())) {
            boolean found = false;
            
            List<String> allowedWorlds = Arrays.asList(config.getBowWorlds().split(";"));
            
            for(int i = 0; i<allowedWorlds.size(); i++){
                if(allowedWorlds.get(i).equalsIgnoreCase(world.getName())) {
                    found = true;
                    break;
                }
                
            }
            if(!found) return;
            
        }
        
        boolean bow = false;
        boolean fireArrow = false;
        
        // Scans all entries without stopping, so any entry with this name and a flag set turns
        // that gadget on.
        for(int i = 0; i< pc.size(); i++){
            if(pc.get(i).getPlayerName().equals(p.getName())) {
                if(pc.get(i).getFastBow()){
                    bow = true;
                }
                if(pc.get(i).getFireArrow()) {
                    fireArrow = true;
                }
            }
        }
        
        // With neither gadget toggled on, the shot is left unchanged.
        if(!bow && !fireArrow)return;
        
        if(bow){
            // speed is the draw force reported by the event, so a weaker draw gives a slower
            // arrow.
            Float speed = e.getForce();
            Entity arrow = e.getProjectile();
            if (!entity.getType().equals(EntityType.PLAYER)) {
                return;
            }
            Vector vec = p.getLocation().getDirection();
            // Replaces the arrow's velocity with the look direction scaled by force times 300. For
            // example, a full draw (force 1.0) looking straight along x gives about (300, 0, 0).
            arrow.setVelocity(new Vector(vec.getX() * speed * 300, vec.getY() * speed * 300, vec.getZ() * speed * 300));
        }
        
        
        // Fire arrows also need SimpleWar.FireBow. The projectile is set burning for 50000 ticks.
        if(p.hasPermission("SimpleWar.FireBow") && fireArrow){
            e.getProjectile().setFireTicks(50000);
        }
        
        return;
    }
    
    
    
    
    @EventHandler
    public void onhitFloor(ProjectileHitEvent event){
        
        // Only projectiles shot by a player are handled. The world check uses the shooter's
        // current world and the same bow world list as shooting.
        if(!(event.getEntity().getShooter() instanceof Player)) return;
        
        Player p = (Player) event.getEntity().getShooter();
        World world = p.getWorld();
        
        // check if the player has permission and the world is accepted to do that
        if(!p.hasPermission("SimpleWar.WorldBypass.all") && !p.hasPermission("SimpleWar.WorldBypass." + world.getName())) {
            boolean found = false;
            
            List<String> allowedWorlds = Arrays.asList(config.getBowWorlds().split(";"));
            
            for(int i = 0; i<allowedWorlds.size(); i++){
                if(allowedWorlds.get(i).equalsIgnoreCase(world.getName())) {
                    found = true;
                    break;
                }
                
            }
            if(!found) return;
            
        }
        
        
        boolean tp = false;
        
        // Stops at the first entry for this name that has TP set.
        for(int i = 0; i< pc.size(); i++){
            if(pc.get(i).getPlayerName().equals(p.getName())) {
                if(pc.get(i).getTP()){
                    tp = true;
                    break;
                }
                
            }
        }
        
        // Moves the shooter to the impact point, keeping the shooter's own yaw so they face the
        // same way, then removes the projectile.
        if(tp) {
            float yaw = p.getLocation().getYaw();
            Location loc = event.getEntity().getLocation();
            
            loc.setYaw(yaw);
            
            p.teleport(loc);
            event.getEntity().remove();
            
        }
        

        // The TNT step runs after the teleport step, so with both gadgets on, the shooter is moved
        // to the spot where the charge is then spawned.
        boolean tnt = false;
        
        for(int i = 0; i< pc.size(); i++){
            if(pc.get(i).getPlayerName().equals(p.getName())) {
                if(pc.get(i).getTNT()){
                    tnt = true;
                }
                
            }
        }
        
        if(tnt) {
            // The yield comes from the TNT arrow setting, and the -1 fuse sets it off at once, as
            // with grenades.
            TNTPrimed tntEx = world.spawn(event.getEntity().getLocation(), TNTPrimed.class);
            tntEx.setYield(config.getTNTArrowDamage());
            tntEx.setFuseTicks(-1);
            
        }

        
    }

}
