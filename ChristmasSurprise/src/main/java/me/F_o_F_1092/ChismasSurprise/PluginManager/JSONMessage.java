/*
 * Holds one chat piece for JSONMessageListener: legacy-coloured text, an optional hover text and
 * at most one click action. Each setter replaces the click event left by the one before.
 */
package me.F_o_F_1092.ChismasSurprise.PluginManager;

import net.md_5.bungee.api.chat.ClickEvent;

/**
 * One part of a JSON chat line: its text, and what hovering and clicking it do.
 */
public class JSONMessage {
	private String text;
	private String hoverText;
	private ClickEvent clickEvent;
	
	public JSONMessage(String text) {
		this.text = text;
	}
	
	/**
	 * Left null, the piece gets no hover event.
	 */
	public void setHoverText(String hoverText) {
		this.hoverText = hoverText;
	}
	
	public void setOpenURL(String url) {
		clickEvent = new ClickEvent(ClickEvent.Action.OPEN_URL, url);
	}
	
	public void setSuggestCommand(String command) {
		clickEvent = new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, command);
	}
	
	public void setRunCommand(String command) {
		clickEvent = new ClickEvent(ClickEvent.Action.RUN_COMMAND, command);
	}
	
	String getText() {
		return text;
	}
	
	String getHoverText() {
		return hoverText;
	}
	
	ClickEvent getClickEvent() {
		return clickEvent;
	}
}
