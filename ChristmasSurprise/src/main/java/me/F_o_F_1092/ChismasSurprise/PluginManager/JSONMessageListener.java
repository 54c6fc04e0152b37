/*
 * Turns JSONMessage pieces into one serialized chat line and sends it to a player. Callers build
 * the JSON string first, then pass it to send, which parses it back into components.
 */
package me.F_o_F_1092.ChismasSurprise.PluginManager;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.chat.ComponentSerializer;

import org.bukkit.entity.Player;

public class JSONMessageListener {
	
	/**
	 * Joins the parts into one JSON chat line; the § codes of each text keep their colours.
	 */
	public static String putJSONMessagesTogether(List<JSONMessage> jsonMessages) {
		List<BaseComponent> components = new ArrayList<BaseComponent>();
		for(JSONMessage jsonMessage : jsonMessages) {
			// fromLegacyText splits a text at its colour codes into several components, so hover
			// and click are set on each one and the whole piece reacts.
			for(BaseComponent component : TextComponent.fromLegacyText(jsonMessage.getText())) {
				if(jsonMessage.getHoverText() != null)
					component.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, TextComponent.fromLegacyText(jsonMessage.getHoverText())));
				component.setClickEvent(jsonMessage.getClickEvent());
				components.add(component);
			}
		}
		return ComponentSerializer.toString(components.toArray(new BaseComponent[components.size()]));
	}
	
	public static void send(Player p, String json) {
		p.spigot().sendMessage(ComponentSerializer.parse(json));
	}
}
