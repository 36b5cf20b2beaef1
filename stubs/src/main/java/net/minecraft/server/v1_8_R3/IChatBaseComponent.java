// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package net.minecraft.server.v1_8_R3;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

/**
 * A chat component read from JSON: its text, its "extra" children and the clickEvent it carries
 * (action and value), if any.
 */
public class IChatBaseComponent {

	private final String text;
	private final String clickAction;
	private final String clickValue;
	private final List<IChatBaseComponent> extra = new ArrayList<IChatBaseComponent>();

	public IChatBaseComponent(String text, String clickAction, String clickValue) {
		this.text = text;
		this.clickAction = clickAction;
		this.clickValue = clickValue;
	}

	public void addSibling(IChatBaseComponent child) {
		extra.add(child);
	}

	/**
	 * The text as a player sees it: this text then the children's, a clickable part followed by
	 * its command, as in "text [click: /cmd]" (another action shows its name instead of "click").
	 */
	public String toPlainText() {
		StringBuilder out = new StringBuilder(text);
		for (IChatBaseComponent child : extra) {
			out.append(child.toPlainText());
		}
		if (clickValue != null) {
			String action = "run_command".equals(clickAction) ? "click" : clickAction;
			// Unlike Minecraft's own components, whose plain text holds no click event, this stub
			// writes the action and value into the text.
			out.append(" [").append(action).append(": ").append(clickValue).append("]");
		}
		return out.toString();
	}

	public static class ChatSerializer {

		/** Reads a chat component from JSON, leniently (unquoted keys and values are accepted). */
		public static IChatBaseComponent a(String json) {
			JsonReader reader = new JsonReader(new StringReader(json));
			reader.setLenient(true);
			return read(JsonParser.parseReader(reader));
		}

		private static IChatBaseComponent read(JsonElement element) {
			if (element == null || element.isJsonNull()) {
				return new IChatBaseComponent("", null, null);
			}
			if (element.isJsonPrimitive()) {
				return new IChatBaseComponent(element.getAsString(), null, null);
			}
			if (element.isJsonArray()) {
				// The first element is the parent, the others are appended to it as children.
				JsonArray array = element.getAsJsonArray();
				if (array.size() == 0) {
					return new IChatBaseComponent("", null, null);
				}
				IChatBaseComponent parent = read(array.get(0));
				for (int i = 1; i < array.size(); i++) {
					parent.addSibling(read(array.get(i)));
				}
				return parent;
			}
			JsonObject object = element.getAsJsonObject();
			String text = object.has("text") ? object.get("text").getAsString() : "";
			String action = null;
			String value = null;
			if (object.has("clickEvent") && object.get("clickEvent").isJsonObject()) {
				JsonObject click = object.getAsJsonObject("clickEvent");
				action = click.has("action") ? click.get("action").getAsString() : null;
				value = click.has("value") ? click.get("value").getAsString() : null;
			}
			IChatBaseComponent component = new IChatBaseComponent(text, action, value);
			if (object.has("extra")) {
				for (JsonElement child : object.getAsJsonArray("extra")) {
					component.addSibling(read(child));
				}
			}
			return component;
		}
	}
}
