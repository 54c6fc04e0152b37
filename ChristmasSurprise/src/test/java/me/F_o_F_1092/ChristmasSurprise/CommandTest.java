/*
 * Tests the /ChristmasSurprise subcommands as sent by the console, an op and a player without
 * permissions, checking replies against plugin.msg keys. Players receive help and info as chat
 * components, so helpers strip colour codes and dig out the innermost last component of a received
 * line to read its click event. All tests share the server and the three senders set up once.
 */
package me.F_o_F_1092.ChristmasSurprise;

import static me.F_o_F_1092.ChristmasSurprise.TestServer.*;
import static org.junit.Assert.*;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.chat.ComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.BeforeClass;
import org.junit.Test;

public class CommandTest {
	private static ConsoleCommandSender console;
	private static Player admin, guest;

	@BeforeClass
	public static void startServer() throws Exception {
		start(true);
		console = Bukkit.getConsoleSender();
		admin = op("admin");
		guest = player("guest");
	}

	/**
	 * Builds the usage hint msg.26 with the usage wrapped in the two colours, as getColoredCommand
	 * does.
	 */
	private static String hint(String usage) {
		return msg("msg.26", "[COMMAND]", plugin.msg.get("color.2") + usage + plugin.msg.get("color.1"));
	}

	/** Chat components come back as text with colour codes of their own: compare without codes. */
	private static String plain(String line) {
		return line.replaceAll("\u00a7.", "");
	}

	/** The last part of a chat line that the player received, counted from the end. */
	private static BaseComponent lastPart(Player p, int fromEnd) {
		List<BaseComponent[]> lines = p.getComponentMessages();
		BaseComponent[] line = lines.get(lines.size() - fromEnd);
		BaseComponent part = line[line.length - 1];
		// Components nest in getExtra; following the last extra at each level reaches the piece
		// that carries the click event.
		while(part.getExtra() != null && !part.getExtra().isEmpty())
			part = part.getExtra().get(part.getExtra().size() - 1);
		return part;
	}

	private static ClickEvent click(Player p, int fromEnd) {
		return lastPart(p, fromEnd).getClickEvent();
	}

	@Test
	public void noOrUnknownSubcommandGivesTheHelpHint() {
		String hint = hint("/ChristmasSurprise help (Page)");
		assertEquals(Arrays.asList(hint), run(console, "ChristmasSurprise"));
		assertEquals(Arrays.asList(hint), run(guest, "ChristmasSurprise foo"));
		// An extra argument to info gets info's own hint, not the general one.
		assertEquals(Arrays.asList(hint("/ChristmasSurprise info")), run(guest, "ChristmasSurprise info 2"));
	}

	@Test
	public void helpPagesShowTheCommandsThePlayerMayUse() {
		// The op's page 1 is: header, blank, five entries at indexes 2 to 6, blank, the arrow line
		// at 8, the page line at 9, then the header.
		List<String> page1 = run(admin, "ChristmasSurprise help");
		assertEquals("/ChristmasSurprise help (Page)", plain(page1.get(2)));
		assertEquals("/ChristmasSurprise ACremoveCommand [Day] [Command]", plain(page1.get(6)));
		// On the first page only the next arrow appears, and it runs help 2 because typed pages
		// start at 1.
		assertTrue(page1.get(8).contains("Next page") && !page1.get(8).contains("Last page"));
		assertTrue(page1.get(9).contains("Page 1."));
		assertEquals(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/ChristmasSurprise help 2"), click(admin, 1));
		// The arrow line is the last component line and the fifth entry comes before it. The
		// entry's click only suggests its usage, and its hover holds the help text.
		assertEquals(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/ChristmasSurprise ACremoveCommand [Day] [Command]"), click(admin, 2));
		assertTrue(ComponentSerializer.toString(lastPart(admin, 2)).contains("deletes the command"));

		// Page 2 holds four entries at indexes 2 to 5, so its arrow line sits at 7. Nine commands
		// give (9 + 4) / 5 = 2 pages, and the last arrow runs help 1.
		List<String> page2 = run(admin, "ChristmasSurprise help 2");
		assertEquals("/ChristmasSurprise reload", plain(page2.get(5)));
		assertTrue(page2.get(7).contains("Last page") && !page2.get(7).contains("Next page"));
		assertEquals(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/ChristmasSurprise help 1"), click(admin, 1));

		List<String> guestPage = run(guest, "ChristmasSurprise help 1");
		// Seven lines with no arrow line means the guest sees two entries on a single page.
		assertEquals(7, guestPage.size());
		assertEquals("/ChristmasSurprise info", plain(guestPage.get(3)));
		assertTrue(guestPage.get(5).contains("Page 1."));

		String hint = hint("/ChristmasSurprise help (Page)");
		// A page beyond the last, page 0, a non-number and any page number from the console all
		// give the help hint.
		assertEquals(Arrays.asList(hint), run(guest, "ChristmasSurprise help 2"));
		assertEquals(Arrays.asList(hint), run(admin, "ChristmasSurprise help 3"));
		assertEquals(Arrays.asList(hint), run(admin, "ChristmasSurprise help 0"));
		assertEquals(Arrays.asList(hint), run(admin, "ChristmasSurprise help x"));
		assertEquals(Arrays.asList(hint), run(console, "ChristmasSurprise help 1"));

		List<String> consoleHelp = run(console, "ChristmasSurprise help");
		// The console gets all nine commands unpaged in 13 lines: header, blank, nine entries,
		// blank, header. reload is last, at index 10.
		assertEquals(13, consoleHelp.size());
		assertEquals(plugin.msg.get("color.2") + "/ChristmasSurprise reload" + plugin.msg.get("color.1") + ": This command is reloading the files.", consoleHelp.get(10));
	}

	@Test
	public void infoIsClickableForPlayersAndPlainForTheConsole() {
		List<String> lines = run(guest, "ChristmasSurprise info");
		assertEquals("By: ExampleAuthor", plain(lines.get(2)));
		assertTrue(lines.contains("\u00a79Version: \u00a7f1.06"));
		// The last two component lines each open a link.
		assertEquals(new ClickEvent(ClickEvent.Action.OPEN_URL, "https://author.example/Plugins/CS"), click(guest, 1));
		assertEquals(new ClickEvent(ClickEvent.Action.OPEN_URL, "https://twitter.com/ExampleAuthor"), click(guest, 2));
		List<String> consoleLines = run(console, "ChristmasSurprise info");
		assertTrue(consoleLines.contains("\u00a79Twitter: \u00a7f@ExampleAuthor"));
		assertTrue(consoleLines.contains("\u00a79Version: \u00a7f1.06"));
	}

	@Test
	public void editADaysItemsAndSaveThemOnClose() {
		// Opening the editor replies msg.12 and shows a nine-slot inventory titled with the day.
		// Closing it saves the slots under 5.Items, replies msg.13 and drops the open-editor
		// entry.
		assertEquals(Arrays.asList(msg("msg.12", "[DAY]", "5")), run(admin, "ChristmasSurprise ACedit 5"));
		assertEquals(9, admin.getOpenInventory().getSize());
		assertTrue(admin.getOpenInventory().getTitle().endsWith("Day - " + plugin.msg.get("color.2") + "5"));
		admin.getOpenInventory().setItem(0, new ItemStack(Material.APPLE, 3));
		admin.closeInventory();
		assertEquals(msg("msg.13", "[DAY]", "5"), last(admin));
		ItemStack saved = (ItemStack) yml("AdventCalendar.yml").getList("5.Items").get(0);
		assertEquals(Material.APPLE, saved.getType());
		assertEquals(3, saved.getAmount());
		assertFalse(plugin.adventCalendarOpenInventorys.containsKey("admin"));

		// The console, a player without permission, a non-number, day 25 and a missing day are
		// each refused, and no inventory stays open.
		assertEquals(Arrays.asList(msg("msg.1")), run(console, "ChristmasSurprise ACedit 5"));
		assertEquals(Arrays.asList(msg("msg.2")), run(guest, "ChristmasSurprise ACedit 5"));
		assertEquals(Arrays.asList(msg("msg.3", "[TEXT]", "x")), run(admin, "ChristmasSurprise ACedit x"));
		assertEquals(Arrays.asList(msg("msg.4", "[DAY]", "25")), run(admin, "ChristmasSurprise ACedit 25"));
		assertTrue(msg("msg.4", "[DAY]", "25").contains("25"));
		assertEquals(Arrays.asList(hint("/ChristmasSurprise ACedit [Day]")), run(admin, "ChristmasSurprise ACedit"));
		assertNull(admin.getOpenInventory());
	}

	@Test
	public void addListAndRemoveDoorCommands() {
		String command = "say [PLAYER] opened ";
		// The stored command ends in a space after its last word, so the expected string carries
		// one too.
		assertEquals(Arrays.asList(msg("msg.14", "[COMMAND]", command, "[DAY]", "7")), run(admin, "ChristmasSurprise ACaddCommand 7 say [PLAYER] opened"));
		assertEquals(Arrays.asList(command), yml("AdventCalendar.yml").getStringList("7.Commands"));
		assertEquals(Arrays.asList(msg("msg.16", "[COMMAND]", command, "[DAY]", "7")), run(admin, "ChristmasSurprise ACaddCommand 7 say [PLAYER] opened"));
		assertEquals(1, plugin.adventCalendars.get(7).getAllCommands().size());

		String header = plugin.msg.get("color.1") + "-----" + plugin.msg.get("[ChristmasSurprise]") + plugin.msg.get("color.1") + "-----";
		// ACcommandsList numbers entries from 1 between two headers; with none it sends the frame
		// only.
		assertEquals(Arrays.asList(header, "", plugin.msg.get("color.1") + "1: " + plugin.msg.get("color.2") + command, "", header),
				run(admin, "ChristmasSurprise ACcommandsList 7"));

		// Removing an unknown command gives msg.17 and changes nothing; removing the stored one
		// empties 7.Commands.
		assertEquals(Arrays.asList(msg("msg.17", "[COMMAND]", "say nothing ", "[DAY]", "7")), run(admin, "ChristmasSurprise ACremoveCommand 7 say nothing"));
		assertEquals(Arrays.asList(msg("msg.15", "[COMMAND]", command, "[DAY]", "7")), run(admin, "ChristmasSurprise ACremoveCommand 7 say [PLAYER] opened"));
		assertTrue(yml("AdventCalendar.yml").getStringList("7.Commands").isEmpty());
		assertEquals(Arrays.asList(header, "", "", header), run(admin, "ChristmasSurprise ACcommandsList 7"));

		assertEquals(Arrays.asList(msg("msg.4", "[DAY]", "0")), run(admin, "ChristmasSurprise ACaddCommand 0 say hi"));
		assertEquals(Arrays.asList(msg("msg.2")), run(guest, "ChristmasSurprise ACremoveCommand 7 say hi"));
		assertEquals(Arrays.asList(hint("/ChristmasSurprise ACaddCommand [Day] [Command]")), run(admin, "ChristmasSurprise ACaddCommand 7"));
		assertEquals(Arrays.asList(msg("msg.1")), run(console, "ChristmasSurprise ACcommandsList 7"));
	}

	@Test
	public void setTextFromTheConsoleKeepsColours() {
		// The text is stored after a leading colour code, with & codes turned into § codes and a
		// trailing space.
		assertEquals(Arrays.asList(msg("msg.18", "[DAY]", "3")), run(console, "ChristmasSurprise ACsetText 3 &cMerry Christmas"));
		assertEquals("\u00a79\u00a7cMerry Christmas ", yml("AdventCalendar.yml").getString("3.Text"));
		assertEquals(Arrays.asList(msg("msg.2")), run(guest, "ChristmasSurprise ACsetText 3 Hi"));
		assertEquals(Arrays.asList(msg("msg.3", "[TEXT]", "three")), run(console, "ChristmasSurprise ACsetText three Hi"));
	}

	@Test
	public void serverTimeIsShiftedByTheConfiguredHours() throws Exception {
		// With ServertimeDifference 5 the reply is the clock five hours ahead. The time is taken
		// before and after the call, so a minute turning over in between still passes.
		config("ServertimeDifference", 5);
		SimpleDateFormat format = new SimpleDateFormat("HH:mm dd.MM.yyyy");
		Calendar before = Calendar.getInstance();
		before.add(Calendar.HOUR, 5);
		String reply = run(console, "ChristmasSurprise getServerTime").get(0);
		Calendar after = Calendar.getInstance();
		after.add(Calendar.HOUR, 5);
		assertTrue(reply, reply.equals(msg("msg.22", "[TIME]", format.format(before.getTime()))) || reply.equals(msg("msg.22", "[TIME]", format.format(after.getTime()))));
		assertEquals(Arrays.asList(msg("msg.2")), run(guest, "ChristmasSurprise getServerTime"));
		assertEquals(Arrays.asList(msg("msg.2")), run(guest, "ChristmasSurprise reload"));
	}
}
