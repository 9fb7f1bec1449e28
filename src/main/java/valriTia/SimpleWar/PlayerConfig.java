/*
 * Holds one player's name and four on/off flags, each false until set, through plain getters and
 * setters.
 */
package valriTia.SimpleWar;

import org.bukkit.entity.Player;

public class PlayerConfig {

	private String		PName;
	
	private boolean 	fastBow 	= 	false;
	private boolean 	fireArrow 	= 	false;
	private boolean 	tnt			= 	false;
	private boolean 	tp			= 	false;
	
	
	
	// Player Name
	public void  setPlayerName(Player p)
	{
		// Keeps only the name string, not the Player object.
		PName = p.getName();
	}
	public String getPlayerName()
	{
		return PName;
	}
	
	// Fast Bow
	
	public void  setFastBow(boolean b)
	{
		fastBow = b;
	}
	public boolean getFastBow()
	{
		return fastBow;
	}
	
	//Fire Arrow
	
	public void  setFireArrow(boolean b)
	{
		fireArrow = b;
	}
	public boolean getFireArrow()
	{
		return fireArrow;
	}
	
	//TNT Gun
	
	public void  setTNT(boolean b)
	{
		tnt = b;
	}
	public boolean getTNT()
	{
		return tnt;
	}
	
	//Teleport Thing
	
	public void  setTP(boolean b)
	{
		tp = b;
	}
	public boolean getTP()
	{
		return tp;
	}
}
