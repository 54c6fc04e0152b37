/*
 * Tests the mob features against config values set per test: what spawning mobs wear or look like,
 * when an enderman may change a block, and what dying mobs drop. Chances are set to 100 or 0 so
 * each outcome is certain. The tests share one server and spawn point, so counts such as snowmen
 * carry over between steps.
 */
package me.F_o_F_1092.ChristmasSurprise;

import static me.F_o_F_1092.ChristmasSurprise.TestServer.*;
import static org.junit.Assert.*;

import org.bukkit.DyeColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Horse;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Rabbit;
import org.bukkit.entity.Sheep;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.material.MaterialData;
import org.junit.BeforeClass;
import org.junit.Test;

public class MobsTest {
	private static Location loc;

	@BeforeClass
	public static void startServer() throws Exception {
		start(true);
		loc = new Location(world, 40, 64, 40);
	}

	private static Entity spawn(EntityType type) {
		return world.spawnEntity(loc, type);
	}

	/**
	 * Counts every snowman in the world, including ones from earlier steps.
	 */
	private static int snowmen() {
		int snowmen = 0;
		for(Entity entity : world.getEntities())
			if(entity.getType() == EntityType.SNOWMAN)
				snowmen++;
		return snowmen;
	}

	private static void assertLeather(Material type, ItemStack item) {
		assertEquals(type, item.getType());
		// A colour on the meta shows the armour was dyed, not only equipped.
		assertNotNull(((LeatherArmorMeta) item.getItemMeta()).getColor());
	}

	@Test
	public void spawningMobsGetDressedAndColoured() throws Exception {
		config("SpawnChance.Snowman", 100);
		for(EntityType type : new EntityType[] {EntityType.ZOMBIE, EntityType.PIG_ZOMBIE, EntityType.SKELETON}) {
			LivingEntity mob = (LivingEntity) spawn(type);
			assertLeather(Material.LEATHER_HELMET, mob.getEquipment().getHelmet());
			assertLeather(Material.LEATHER_CHESTPLATE, mob.getEquipment().getChestplate());
			assertLeather(Material.LEATHER_LEGGINGS, mob.getEquipment().getLeggings());
			assertLeather(Material.LEATHER_BOOTS, mob.getEquipment().getBoots());
		}
		assertEquals(DyeColor.WHITE, ((Sheep) spawn(EntityType.SHEEP)).getColor());
		assertEquals(Horse.Color.WHITE, ((Horse) spawn(EntityType.HORSE)).getColor());
		assertEquals(Rabbit.Type.WHITE, ((Rabbit) spawn(EntityType.RABBIT)).getRabbitType());
		spawn(EntityType.PIG);
		assertEquals(3, snowmen());
		boolean present = false;
		// An enderman carries either nothing or stained clay with data 1 to 5. Sixty spawns are
		// used so that at least one clay present is expected to turn up.
		for(int i = 0; i < 60; i++) {
			MaterialData carried = ((Enderman) spawn(EntityType.ENDERMAN)).getCarriedMaterial();
			present |= carried.getItemType() == Material.STAINED_CLAY;
			assertTrue(carried.getItemType() == Material.AIR || carried.getData() >= 1 && carried.getData() <= 5);
		}
		assertTrue(present);

		Sheep bred = new Sheep(loc);
		// A spawn by breeding is left alone: no colour and no new snowman.
		call(new CreatureSpawnEvent(bred, CreatureSpawnEvent.SpawnReason.BREEDING));
		assertNull(bred.getColor());
		assertEquals(3, snowmen());

		// With the chances at 0, a zombie is bare, a sheep uncoloured, and no snowman appears.
		config("SpawnChance.ZombieWithChristmasDress", 0, "SpawnChance.WhiteSheep", 0, "SpawnChance.Snowman", 0);
		assertNull(((LivingEntity) spawn(EntityType.ZOMBIE)).getEquipment().getHelmet());
		assertNull(((Sheep) spawn(EntityType.SHEEP)).getColor());
		assertEquals(3, snowmen());
	}

	@Test
	public void endermenKeepTheirPresentsUnlessAllowed() throws Exception {
		Enderman withPresent = new Enderman(loc);
		withPresent.setCarriedMaterial(new MaterialData(Material.STAINED_CLAY, (byte) 2));
		// An enderman carrying stained clay is stopped from changing a block until
		// BlockPlace.EndermanWithPresent is true; one carrying nothing is not stopped.
		assertTrue(call(new EntityChangeBlockEvent(withPresent)).isCancelled());
		assertFalse(call(new EntityChangeBlockEvent(new Enderman(loc))).isCancelled());
		config("BlockPlace.EndermanWithPresent", true);
		assertFalse(call(new EntityChangeBlockEvent(withPresent)).isCancelled());
	}

	private static int drops(EntityType type) {
		// Clears the shared drop list first, so the count covers only this death.
		world.getDrops().clear();
		call(new EntityDeathEvent(new LivingEntity(type, loc)));
		return world.getDrops().size();
	}

	@Test
	public void christmasMobsDropByTheirSettings() throws Exception {
		// At 100 each of the four drops happens, so every listed mob drops 4 items with the gold
		// nugget last; a sheep drops none.
		config("Drop.Apple", 100, "Drop.GoldenCarrot", 100, "Drop.GoldenApple", 100, "Drop.GoldNugget", 100);
		for(EntityType type : new EntityType[] {EntityType.SNOWMAN, EntityType.ZOMBIE, EntityType.PIG_ZOMBIE, EntityType.SKELETON, EntityType.ENDERMAN})
			assertEquals(type.name(), 4, drops(type));
		assertEquals(Material.GOLD_NUGGET, world.getDrops().get(3).getType());
		assertEquals(0, drops(EntityType.SHEEP));
		// Turning off pig zombie drops leaves zombies at 4; a golden apple chance of 0 brings them
		// to 3.
		config("Drops.PigZombieWithChristmasDress", false);
		assertEquals(0, drops(EntityType.PIG_ZOMBIE));
		assertEquals(4, drops(EntityType.ZOMBIE));
		config("Drop.GoldenApple", 0);
		assertEquals(3, drops(EntityType.ZOMBIE));
	}
}
