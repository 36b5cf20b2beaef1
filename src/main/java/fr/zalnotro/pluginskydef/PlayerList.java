package fr.zalnotro.pluginskydef;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_8_R3.PacketPlayOutPlayerInfo.EnumPlayerInfoAction;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

/**
 * The tab list one player (the owner) sees. Players removed from it are taken off the owner's
 * client only; clearCustomTabs() puts them back. One list is kept per owner.
 */
public class PlayerList {

	/** Four columns of 20 names. */
	public static final int SIZE_FOUR = 80;

	/**
	 * One list per owner, keyed by UUID. The constructor registers itself here, so a second list
	 * for the same owner replaces the first.
	 */
	private static final Map<UUID, PlayerList> lists = new HashMap<UUID, PlayerList>();

	private final Player owner;
	/**
	 * These players are hidden from the owner only. The list lets removePlayer() skip repeats and
	 * lets clearCustomTabs() know whom to re-add.
	 */
	private final List<Player> removed = new ArrayList<Player>();

	public PlayerList(Player owner, int size) {
		this.owner = owner;
		lists.put(owner.getUniqueId(), this);
	}

	/**
	 * The owner's list; a player never given one gets an empty list of the default size.
	 */
	public static PlayerList getPlayerList(Player owner) {
		if (lists.containsKey(owner.getUniqueId())) {
			return lists.get(owner.getUniqueId());
		}
		// The new list registers itself in its constructor, so the next call for this owner
		// returns this same object.
		return new PlayerList(owner, SIZE_FOUR);
	}

	/**
	 * Takes a player off the owner's tab list.
	 */
	public void removePlayer(Player player) {
		// A second removal sends no second packet, so clearCustomTabs() re-adds each player
		// exactly once.
		if (removed.contains(player)) {
			return;
		}
		removed.add(player);
		send(EnumPlayerInfoAction.REMOVE_PLAYER, player);
	}

	/**
	 * Puts every removed player back on the owner's tab list.
	 */
	public void clearCustomTabs() {
		for (Player player : removed) {
			send(EnumPlayerInfoAction.ADD_PLAYER, player);
		}
		// Cleared only after every player has been re-sent. A later removePlayer() of the same
		// player then hides them again.
		removed.clear();
	}

	private void send(EnumPlayerInfoAction action, Player player) {
		// The packet goes to the owner's connection alone; the other player's client and everyone
		// else's tab list stay as they were.
		EntityPlayer handle = ((CraftPlayer) player).getHandle();
		((CraftPlayer) owner).getHandle().playerConnection.sendPacket(new PacketPlayOutPlayerInfo(action, handle));
	}
}
