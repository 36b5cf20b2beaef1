package fr.zalnotro.pluginskydef;

import net.minecraft.server.v1_8_R3.IScoreboardCriteria;
import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PacketPlayOutScoreboardDisplayObjective;
import net.minecraft.server.v1_8_R3.PacketPlayOutScoreboardObjective;
import net.minecraft.server.v1_8_R3.PacketPlayOutScoreboardScore;
import net.minecraft.server.v1_8_R3.Scoreboard;
import net.minecraft.server.v1_8_R3.ScoreboardObjective;
import net.minecraft.server.v1_8_R3.ScoreboardScore;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

/**
 * A sidebar shown to one player alone, sent as scoreboard packets to that player's connection, so
 * it does not touch the Bukkit scoreboards. Lines 0 to 14 are shown top to bottom: line i is the
 * entry whose score is 15 - i. Each line's text is an entry of the objective, so two lines must
 * not hold the same text (the blank lines use different colour codes for that reason).
 */
public class ScoreboardSign {

	private final Player player;
	/**
	 * A separate NMS scoreboard that Bukkit never sees. Its objective and scores exist on the
	 * client only through the packets sent below.
	 */
	private final Scoreboard scoreboard = new Scoreboard();
	private final ScoreboardObjective objective;
	private final String[] lines = new String[15];
	/**
	 * True while the client holds the objective. Score packets are only sent then; otherwise lines
	 * are just stored.
	 */
	private boolean created = false;

	public ScoreboardSign(Player player, String title) {
		this.player = player;
		this.objective = scoreboard.registerObjective("sidebar", IScoreboardCriteria.b);
		this.objective.setDisplayName(title);
	}

	/**
	 * Shows the sidebar to the player, with the lines already set.
	 */
	public void create() {
		if (created) {
			return;
		}
		// Mode 0 creates the objective on the client. It must come before the display packet and
		// the scores, which refer to it by name.
		sendPacket(new PacketPlayOutScoreboardObjective(objective, 0));
		// Display slot 1 is the sidebar.
		sendPacket(new PacketPlayOutScoreboardDisplayObjective(1, objective));
		created = true;
		for (int i = 0; i < lines.length; i++) {
			if (lines[i] != null) {
				sendLine(i);
			}
		}
	}

	/**
	 * Removes the sidebar from the player's screen. The lines are kept, so create() shows them
	 * again.
	 */
	public void destroy() {
		if (!created) {
			return;
		}
		// Mode 1 removes the objective and its scores from the client. The lines array is left as
		// is, so create() can resend it.
		sendPacket(new PacketPlayOutScoreboardObjective(objective, 1));
		created = false;
	}

	/**
	 * Replaces the text of a line (0 to 14); the old text is taken off the sidebar first.
	 */
	public void setLine(int line, String text) {
		if (line < 0 || line >= lines.length) {
			throw new IllegalArgumentException("Line " + line + " is not between 0 and 14");
		}
		// The old entry is removed by its text first. Otherwise the old and new texts would both
		// stay on the sidebar.
		if (created && lines[line] != null) {
			sendPacket(new PacketPlayOutScoreboardScore(lines[line], objective));
		}
		// Stored even before create(), which sends every non-null line later.
		lines[line] = text;
		if (created) {
			sendLine(line);
		}
	}

	/**
	 * The text set on a line, or "" for a line never set.
	 */
	public String getLine(int line) {
		// Out of range answers "" here, while setLine() throws.
		if (line < 0 || line >= lines.length || lines[line] == null) {
			return "";
		}
		return lines[line];
	}

	private void sendLine(int line) {
		ScoreboardScore score = new ScoreboardScore(scoreboard, objective, lines[line]);
		score.setScore(15 - line);
		sendPacket(new PacketPlayOutScoreboardScore(score));
	}

	private void sendPacket(Packet packet) {
		((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
	}
}
