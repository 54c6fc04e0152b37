/*
 * Exercises the snowball arena through events fired at the plugin: moveTo walks players across the
 * region's edge (x 2 to 10), call dispatches single events and ticks runs scheduled tasks. The
 * server, with a throw time-out of 100 and a block reset time of 2, starts once for the class. All
 * tests therefore share one arena and its kill and death counts, and each test uses fresh player
 * names. Joining takes the player's items and hands out snowballs one tick later, and every kind
 * of leave shown gives the items back.
 */
package me.F_o_F_1092.ChristmasSurprise;

import static me.F_o_F_1092.ChristmasSurprise.TestServer.*;
import static org.junit.Assert.*;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;
import org.junit.BeforeClass;
import org.junit.Test;

public class SnowballArenaTest {

	@BeforeClass
	public static void startServer() throws Exception {
		start(true);
		// The reload inside config applies both values before any test runs; the 150 ms sleep
		// later must outlast the throw time-out.
		config("SnowballGame.TimeOutPerThrow", 100, "SnowballGame.BlockResetTime", 2);
	}

	/** A player with an apple in hotbar slot 0 walks into the arena. */
	private static Player arenaPlayer(String name) {
		// Joins at x 0.5, outside the region, then moves to x 5 inside it, so the move event is
		// what enters the arena.
		Player p = player(name);
		p.getInventory().setItem(0, new ItemStack(Material.APPLE));
		moveTo(p, 5);
		return p;
	}

	/**
	 * Builds the expected snowball name from the plugin's two message colours; for example, 0
	 * kills and 1 death give c1 "Kills: " c2 "0" c1 " | Deaths: " c2 "1".
	 */
	private static String snowballName(int kills, int deaths) {
		String c1 = plugin.msg.get("color.1"), c2 = plugin.msg.get("color.2");
		return c1 + "Kills: " + c2 + kills + c1 + " | Deaths: " + c2 + deaths;
	}

	@Test
	public void walkingIntoTheRegionJoinsTheArena() {
		Player p = arenaPlayer("joiner");
		assertEquals(msg("msg.19", "[PLAYER]", "joiner"), last(p));
		assertTrue(SnowballArena.isPlayer(p.getUniqueId()));
		// The apple in slot 0 is taken on joining, and slot 4 stays empty until the next tick puts
		// six named snowballs there.
		assertNull(p.getInventory().getItem(0));
		assertNull(p.getInventory().getItem(4));
		ticks(1);
		ItemStack snowballs = p.getInventory().getItem(4);
		assertEquals(Material.SNOW_BALL, snowballs.getType());
		assertEquals(6, snowballs.getAmount());
		assertEquals(snowballName(0, 0), snowballs.getItemMeta().getDisplayName());
	}

	@Test
	public void throwsWaitForTheTimeOutAndHitBlocksComeBack() throws Exception {
		Player p = arenaPlayer("thrower");
		ticks(1);
		// Emptying slot 4 lets the test see the snowball come back one tick after the first throw.
		p.getInventory().setItem(4, null);
		assertFalse(call(new ProjectileLaunchEvent(new Snowball(p.getLocation(), p))).isCancelled());
		ticks(1);
		assertEquals(Material.SNOW_BALL, p.getInventory().getItem(4).getType());
		// A second throw within the time-out is cancelled, and after the 150 ms sleep a third one
		// passes again.
		assertTrue(call(new ProjectileLaunchEvent(new Snowball(p.getLocation(), p))).isCancelled());
		Thread.sleep(150);
		assertFalse(call(new ProjectileLaunchEvent(new Snowball(p.getLocation(), p))).isCancelled());

		// Only a ball from an arena player that lands inside the region removes the block: x 20
		// lies outside the region, and the watcher never joined.
		Block inside = world.getBlockAt(5, 64, 8), outside = world.getBlockAt(20, 64, 8), notThrownInGame = world.getBlockAt(6, 64, 8);
		for(Block block : new Block[] {inside, outside, notThrownInGame})
			block.setType(Material.GRASS);
		hit(p, inside);
		hit(p, outside);
		hit(player("watcher"), notThrownInGame);
		assertEquals(Material.AIR, inside.getType());
		assertEquals(Material.GRASS, outside.getType());
		assertEquals(Material.GRASS, notThrownInGame.getType());
		// The removed block comes back exactly 20 ticks after the hit with the reset time of 2 set
		// at class start.
		ticks(19);
		assertEquals(Material.AIR, inside.getType());
		ticks(1);
		assertEquals(Material.GRASS, inside.getType());
	}

	@Test
	public void hitsKnockBackAndLeavingSoonAfterIsAKnockOut() {
		Player target = arenaPlayer("target"), hunter = arenaPlayer("hunter");
		Snowball snowball = new Snowball(hunter.getLocation(), hunter);
		// A velocity of (1, 0, 0) pushes the target along +x, and the expected knockback is twice
		// that x plus 0.5 upward.
		snowball.setVelocity(new Vector(1, 0, 0));
		assertTrue(call(new EntityDamageByEntityEvent(snowball, target)).isCancelled());
		Vector knockback = target.getVelocity();
		assertEquals(2.0, knockback.getX(), 1e-9);
		assertEquals(0.5, knockback.getY(), 1e-9);
		// Damage to an arena player is cancelled whatever its source, a zombie or a snowman's
		// snowball included, while the same snowball against a player outside the arena is let
		// through.
		assertTrue(call(new EntityDamageByEntityEvent(new LivingEntity(EntityType.ZOMBIE, target.getLocation()), target)).isCancelled());
		assertTrue(call(new EntityDamageByEntityEvent(new Snowball(target.getLocation(), new LivingEntity(EntityType.SNOWMAN, target.getLocation())), target)).isCancelled());
		assertFalse(call(new EntityDamageByEntityEvent(snowball, player("bystander"))).isCancelled());

		// Leaving right after the hit is a knockout: the hunter is told and credited with the
		// kill, the target gets a death and its apple back.
		moveTo(target, 20);
		assertEquals(msg("msg.21", "[PLAYER1]", "target", "[PLAYER2]", "hunter"), last(hunter));
		assertEquals(1, (int) SnowballArena.getKills(hunter.getUniqueId()));
		assertEquals(1, (int) SnowballArena.getDeaths(target.getUniqueId()));
		assertFalse(SnowballArena.isPlayer(target.getUniqueId()));
		assertEquals(Material.APPLE, target.getInventory().getItem(0).getType());

		// The second join adds no message for the target, though the first one sent msg.19, and
		// the new snowballs show the death it kept.
		int heard = target.getMessages().size();
		moveTo(target, 5);
		assertEquals(heard, target.getMessages().size());
		ticks(1);
		assertEquals(snowballName(0, 1), target.getInventory().getItem(4).getItemMeta().getDisplayName());

		// A plain leave is announced to those still in the arena with the leaver's score, clears
		// its kills to null and returns its apple.
		moveTo(hunter, 20);
		assertEquals(msg("msg.20", "[PLAYER]", "hunter", "[KILLS]", "1", "[DEATHS]", "0"), last(target));
		assertNull(SnowballArena.getKills(hunter.getUniqueId()));
		assertEquals(Material.APPLE, hunter.getInventory().getItem(0).getType());
		// The hitter has left the arena, so leaving soon after its hit is a plain leave.
		moveTo(target, 20);
		assertEquals(msg("msg.20", "[PLAYER]", "target", "[KILLS]", "0", "[DEATHS]", "1"), last(target));
	}

	@Test
	public void arenaRulesHoldForArenaPlayersOnly() {
		// Each of the five events must be cancelled for the arena player and let through for the
		// player outside; the event's class name labels a failed assertion.
		for(Player p : new Player[] {arenaPlayer("ruled"), player("free")}) {
			boolean ingame = SnowballArena.isPlayer(p.getUniqueId());
			for(Event e : new Event[] {new BlockBreakEvent(world.getBlockAt(30, 64, 30), p), new PlayerDropItemEvent(p),
					new PlayerPickupItemEvent(p), new InventoryClickEvent(p), new FoodLevelChangeEvent(p)})
				assertEquals(e.getClass().getSimpleName(), ingame, call(e).isCancelled());
		}
	}

	@Test
	public void leavingTheServerLeavesTheArena() {
		Player stayer = arenaPlayer("stayer"), quitter = arenaPlayer("quitter"), kicked = arenaPlayer("kicked");
		// Quitting and being kicked both count as leaving: the remaining player is told, and the
		// saved apple returns.
		server.quit(quitter);
		assertEquals(msg("msg.20", "[PLAYER]", "quitter", "[KILLS]", "0", "[DEATHS]", "0"), last(stayer));
		assertFalse(SnowballArena.isPlayer(quitter.getUniqueId()));
		assertEquals(Material.APPLE, quitter.getInventory().getItem(0).getType());
		kicked.kickPlayer("bye");
		assertEquals(msg("msg.20", "[PLAYER]", "kicked", "[KILLS]", "0", "[DEATHS]", "0"), last(stayer));
		assertFalse(SnowballArena.isPlayer(kicked.getUniqueId()));
		assertEquals(Material.APPLE, kicked.getInventory().getItem(0).getType());
	}
}
