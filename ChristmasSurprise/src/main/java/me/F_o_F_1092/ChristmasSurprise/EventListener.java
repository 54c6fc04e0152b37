/*
 * Handles the server events that drive three features: seasonal mob spawns and drops, advent
 * calendar signs, and a snowball arena. Settings and message texts come from maps on the shared
 * Main instance: chance percentages in mobsInt, on/off switches in mobsDrops, and texts and colour
 * codes in msg. Calendar signs pass through three handlers in order: onSignChange turns a typed
 * "[CSAC]" sign into a coloured header with the day, and onBlockBreak and onPlayerInteract then
 * recognise that exact header. Arena membership is kept in SnowballArena. onPlayerMove adds and
 * removes players, and most other handlers cancel or adjust events for members.
 */
package me.F_o_F_1092.ChristmasSurprise;

import java.util.Random;

import me.F_o_F_1092.ChismasSurprise.PluginManager.UpdateListener;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.DyeColor;
import org.bukkit.EntityEffect;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Horse;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Rabbit;
import org.bukkit.entity.Sheep;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.material.MaterialData;
import org.bukkit.util.BlockIterator;

public class EventListener implements Listener {
	/**
	 * Shared plugin instance that every handler reads its settings, messages and arena options
	 * from.
	 */
	private Main plugin;

	public EventListener(Main plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		// Only players with the update permission see the notice, and only when UpdateListener has
		// found a newer version.
		if (UpdateListener.isAnewUpdateAvailable() && p.hasPermission("ChristmasSurprise.UpdateMessage"))
			p.sendMessage(plugin.msg.get("[ChristmasSurprise]") + plugin.msg.get("msg.23"));
	}

	// Entity Spawn

	@EventHandler
	public void onEntitySpawn(CreatureSpawnEvent e) {
		// Bred animals are skipped, so only other spawn reasons can roll for a dress, a colour or
		// a snowman.
		if (e.getSpawnReason() != CreatureSpawnEvent.SpawnReason.BREEDING) {
			Random rnd = new Random();
			// Gives a roll from 1 to 100 that is compared against percentages from the config. A
			// chance of 25 passes for rolls 1 to 25, which is 25 percent. Setting 0 disables that
			// effect and 100 always applies it.
			int spawnChance = rnd.nextInt(100) + 1;

			if (e.getEntity().getType() == EntityType.ZOMBIE) {
				if (spawnChance <= plugin.mobsInt.get("SpawnChance.ZombieWithChristmasDress"))
					giveDressToTheMob(e.getEntity());
			} else if (e.getEntity().getType() == EntityType.PIG_ZOMBIE) {
				if (spawnChance <= plugin.mobsInt.get("SpawnChance.PigZombieWithChristmasDress"))
					giveDressToTheMob(e.getEntity());
			} else if (e.getEntity().getType() == EntityType.SKELETON) {
				if (spawnChance <= plugin.mobsInt.get("SpawnChance.SkeletonWithChristmasDress"))
					giveDressToTheMob(e.getEntity());
			} else if (e.getEntityType() == EntityType.SHEEP) {
				// The same roll is used for the white-sheep check and the snowman check. If the
				// snowman chance is lower than the white chance, every snowman spawns next to a
				// white sheep.
				if (spawnChance <= plugin.mobsInt.get("SpawnChance.WhiteSheep")) {
					Sheep sheep = (Sheep) e.getEntity();
					sheep.setColor(DyeColor.WHITE);
				}
				if (spawnChance <= plugin.mobsInt.get("SpawnChance.Snowman")) {
					e.getLocation().getWorld().spawnEntity(e.getLocation(), EntityType.SNOWMAN);
				}
			} else if (e.getEntity().getType() == EntityType.HORSE) {
				if (spawnChance <= plugin.mobsInt.get("SpawnChance.WhiteHorse")) {
					Horse horse = (Horse) e.getEntity();
					// Only the plain horse variant is recoloured; other variants keep their look
					// even when the roll passes.
					if (horse.getVariant() == Horse.Variant.HORSE) {
						horse.setColor(Horse.Color.WHITE);
					}
				}

				if (spawnChance <= plugin.mobsInt.get("SpawnChance.Snowman")) {
					e.getLocation().getWorld().spawnEntity(e.getLocation(), EntityType.SNOWMAN);
				}
			} else if (e.getEntityType() == EntityType.PIG) {
				if (spawnChance <= plugin.mobsInt.get("SpawnChance.Snowman")) {
					e.getLocation().getWorld().spawnEntity(e.getLocation(), EntityType.SNOWMAN);
				}
			} else if (e.getEntityType() == EntityType.RABBIT) {
				if (spawnChance <= plugin.mobsInt.get("SpawnChance.WhiteRabbit")) {
					Rabbit rabbit = (Rabbit) e.getEntity();
					rabbit.setRabbitType(Rabbit.Type.WHITE);
				}
			} else if (e.getEntityType() == EntityType.ENDERMAN) {
				if (spawnChance <= plugin.mobsInt.get("SpawnChance.EndermanWithPresent")) {
					Enderman enderman = (Enderman) e.getEntity();
					// Picks one of five stained clay data values, 1 to 5, with equal odds, as the
					// block the enderman carries. onEntityChangeBlock recognises these endermen by
					// that clay.
					int randomPresent = rnd.nextInt(5) + 1;

					if (randomPresent == 1) {
						enderman.setCarriedMaterial(new MaterialData(Material.STAINED_CLAY, (byte) 1));
					} else if (randomPresent == 2) {
						enderman.setCarriedMaterial(new MaterialData(Material.STAINED_CLAY, (byte) 2));
					} else if (randomPresent == 3) {
						enderman.setCarriedMaterial(new MaterialData(Material.STAINED_CLAY, (byte) 3));
					} else if (randomPresent == 4) {
						enderman.setCarriedMaterial(new MaterialData(Material.STAINED_CLAY, (byte) 4));
					} else if (randomPresent == 5) {
						enderman.setCarriedMaterial(new MaterialData(Material.STAINED_CLAY, (byte) 5));
					}
				}
			}

		}
	}

	/**
	 * Dresses a mob in a full leather set whose colours alternate between pieces. Helmet and
	 * leggings always share one colour, and chestplate and boots share the other.
	 */
	void giveDressToTheMob(LivingEntity ent) {
		ItemStack helmet = new ItemStack(Material.LEATHER_HELMET, 1);
		LeatherArmorMeta helmet_meta = (LeatherArmorMeta) helmet.getItemMeta();
		ItemStack chestplate = new ItemStack(Material.LEATHER_CHESTPLATE, 1);
		LeatherArmorMeta chestplate_meta = (LeatherArmorMeta) helmet.getItemMeta();
		ItemStack leggings = new ItemStack(Material.LEATHER_LEGGINGS, 1);
		LeatherArmorMeta leggings_meta = (LeatherArmorMeta) helmet.getItemMeta();
		ItemStack boots = new ItemStack(Material.LEATHER_BOOTS, 1);
		LeatherArmorMeta boots_meta = (LeatherArmorMeta) helmet.getItemMeta();
		Random rnd = new Random();

		// RGB
		int color_1 = rnd.nextInt(150) + 1;
		// In Color.fromBGR the red channel is the third argument. With color_1 from 1 to 150, the
		// red value 255 - color_1 lies between 105 and 254. With color_2 from 1 to 50, the grey
		// value 245 - color_2 lies between 195 and 244, and the green value 150 - color_2 lies
		// between 100 and 149.
		int color_2 = rnd.nextInt(50) + 1;

		// ArmorStyle
		int randomArmor = rnd.nextInt(10) + 1;
		// randomArmor runs from 1 to 10, so styles 1 to 4 each get 10 percent and the red/white or
		// green/white mixes total 40 percent. Styles 5-7 (green helmet, red chest) and 8-10 (red
		// helmet, green chest) each get 30 percent.
		if (randomArmor == 1) {
			helmet_meta.setColor(Color.fromBGR(0, 0, 255 - color_1));
			chestplate_meta.setColor(Color.fromBGR(245 - color_2, 245 - color_2, 245 - color_2));
			leggings_meta.setColor(Color.fromBGR(0, 0, 255 - color_1));
			boots_meta.setColor(Color.fromBGR(245 - color_2, 245 - color_2, 245 - color_2));
		} else if (randomArmor == 2) {
			helmet_meta.setColor(Color.fromBGR(245 - color_2, 245 - color_2, 245 - color_2));
			chestplate_meta.setColor(Color.fromBGR(0, 0, 255 - color_1));
			leggings_meta.setColor(Color.fromBGR(245 - color_2, 245 - color_2, 245 - color_2));
			boots_meta.setColor(Color.fromBGR(0, 0, 255 - color_1));
		} else if (randomArmor == 3) {
			helmet_meta.setColor(Color.fromBGR(0, 150 - color_2, 0));
			chestplate_meta.setColor(Color.fromBGR(245 - color_2, 245 - color_2, 245 - color_2));
			leggings_meta.setColor(Color.fromBGR(0, 150 - color_2, 0));
			boots_meta.setColor(Color.fromBGR(245 - color_2, 245 - color_2, 245 - color_2));
		} else if (randomArmor == 4) {
			helmet_meta.setColor(Color.fromBGR(245 - color_2, 245 - color_2, 245 - color_2));
			chestplate_meta.setColor(Color.fromBGR(0, 150 - color_2, 0));
			leggings_meta.setColor(Color.fromBGR(245 - color_2, 245 - color_2, 245 - color_2));
			boots_meta.setColor(Color.fromBGR(0, 150 - color_2, 0));
		} else if (randomArmor == 5 || randomArmor == 6 || randomArmor == 7) {
			helmet_meta.setColor(Color.fromBGR(0, 150 - color_2, 0));
			chestplate_meta.setColor(Color.fromBGR(0, 0, 255 - color_1));
			leggings_meta.setColor(Color.fromBGR(0, 150 - color_2, 0));
			boots_meta.setColor(Color.fromBGR(0, 0, 255 - color_1));
		} else if (randomArmor == 8 || randomArmor == 9 || randomArmor == 10) {
			helmet_meta.setColor(Color.fromBGR(0, 0, 255 - color_1));
			chestplate_meta.setColor(Color.fromBGR(0, 150 - color_2, 0));
			leggings_meta.setColor(Color.fromBGR(0, 0, 255 - color_1));
			boots_meta.setColor(Color.fromBGR(0, 150 - color_2, 0));
		}

		// The edited metas only take effect once they are set back on their stacks, before the
		// stacks are equipped.
		helmet.setItemMeta(helmet_meta);
		chestplate.setItemMeta(chestplate_meta);
		leggings.setItemMeta(leggings_meta);
		boots.setItemMeta(boots_meta);

		ent.getEquipment().setHelmet(helmet);
		ent.getEquipment().setChestplate(chestplate);
		ent.getEquipment().setLeggings(leggings);
		ent.getEquipment().setBoots(boots);
	}

	@EventHandler
	public void onEntityChangeBlock(EntityChangeBlockEvent e) {
		// An enderman holding stained clay counts as a present carrier. Its block changes are
		// cancelled unless the BlockPlace switch allows them.
		if (e.getEntity() instanceof Enderman) {
			Enderman enderman = (Enderman) e.getEntity();
			if (enderman.getCarriedMaterial().getItemType() == Material.STAINED_CLAY) {
				if (!plugin.mobsDrops.get("BlockPlace.EndermanWithPresent"))
					e.setCancelled(true);
			}
		}
	}

	@EventHandler
	public void onEntityDeath(EntityDeathEvent e) {
		// Each drop gets its own independent 1 to 100 roll, so several items can drop from one
		// death.
		Random rnd = new Random();
		int DropChanceApple = rnd.nextInt(100) + 1;
		int DropChanceGoldenCarrot = rnd.nextInt(100) + 1;
		int DropChanceGoldenApple = rnd.nextInt(100) + 1;
		int DropChanceGoldNugget = rnd.nextInt(100) + 1;

		// The drop list applies by entity type alone. Any zombie, pig zombie, skeleton, enderman
		// or snowman whose switch is on can drop items, whether or not it spawned dressed.
		boolean hasDrops = false;
		if (e.getEntity().getType() == EntityType.SNOWMAN) {
			if (plugin.mobsDrops.get("Drops.Snowman"))
				hasDrops = true;
		} else if (e.getEntity().getType() == EntityType.ZOMBIE) {
			if (plugin.mobsDrops.get("Drops.ZombieWithChristmasDress"))
				hasDrops = true;
		} else if (e.getEntity().getType() == EntityType.PIG_ZOMBIE) {
			if (plugin.mobsDrops.get("Drops.PigZombieWithChristmasDress"))
				hasDrops = true;
		} else if (e.getEntity().getType() == EntityType.SKELETON) {
			if (plugin.mobsDrops.get("Drops.SkeletonWithChristmasDress"))
				hasDrops = true;
		} else if (e.getEntityType() == EntityType.ENDERMAN) {
			if (plugin.mobsDrops.get("Drops.EndermanWithPresent"))
				hasDrops = true;
		}

		if (hasDrops) {
			if (DropChanceApple <= plugin.mobsInt.get("Drop.Apple"))
				e.getEntity().getWorld().dropItemNaturally(e.getEntity().getLocation(), new ItemStack(Material.APPLE));
			if (DropChanceGoldenCarrot <= plugin.mobsInt.get("Drop.GoldenCarrot"))
				e.getEntity().getWorld().dropItemNaturally(e.getEntity().getLocation(),
						new ItemStack(Material.GOLDEN_CARROT));
			if (DropChanceGoldenApple <= plugin.mobsInt.get("Drop.GoldenApple"))
				e.getEntity().getWorld().dropItemNaturally(e.getEntity().getLocation(),
						new ItemStack(Material.GOLDEN_APPLE));
			if (DropChanceGoldNugget <= plugin.mobsInt.get("Drop.GoldNugget"))
				e.getEntity().getWorld().dropItemNaturally(e.getEntity().getLocation(),
						new ItemStack(Material.GOLD_NUGGET));
		}
	}

	@EventHandler
	public void onSignChange(SignChangeEvent e) {
		Player p = e.getPlayer();
		// Both the plain tag and its colour-code form mark a new calendar sign. Players without
		// edit permission have the sign broken and dropped instead of converted.
		if (e.getLine(0).equalsIgnoreCase("[CSAC]") || e.getLine(0).equalsIgnoreCase("&6[&5CSAC&6]")) {
			if (!p.hasPermission("ChristmasSurprise.editAdventCalendar")) {
				e.getBlock().breakNaturally();
			} else {
				if (AdventCalendarListener.isInt(e.getLine(1)) == null)
					p.sendMessage(plugin.msg.get("[ChristmasSurprise]")
							+ plugin.msg.get("msg.3").replace("[TEXT]", e.getLine(1)));
				else {
					int adventCalendarDay = Integer.parseInt(e.getLine(1));
					// Only days 1 to 24 are accepted. For example, "25" triggers msg.4 and leaves
					// the sign text as typed.
					if (adventCalendarDay >= 1 && adventCalendarDay <= 24) {
						e.setLine(0, plugin.msg.get("color.1") + "[" + plugin.msg.get("color.2") + "CSAC"
								+ plugin.msg.get("color.1") + "]");
						e.setLine(1, "");
						e.setLine(2, plugin.msg.get("color.1") + "" + adventCalendarDay);
						e.setLine(3, "");

						p.sendMessage(plugin.msg.get("[ChristmasSurprise]")
								+ plugin.msg.get("msg.5").replace("[DAY]", adventCalendarDay + ""));
					} else {
						p.sendMessage(plugin.msg.get("[ChristmasSurprise]")
								+ plugin.msg.get("msg.4").replace("[DAY]", adventCalendarDay + ""));
					}
				}
			}
		}
	}

	@EventHandler
	public void onBlockBreak(BlockBreakEvent e) {
		Player p = e.getPlayer();

		// Arena players cannot break blocks. The calendar sign check below still runs for them.
		if (SnowballArena.isPlayer(p.getUniqueId())) {
			// Player plays on Snowball Arena
			e.setCancelled(true);
		}

		if (e.getBlock().getType() == Material.SIGN_POST
				|| e.getBlock().getType() == Material.WALL_SIGN) {
			Sign sign = (Sign) e.getBlock().getState();

			if (sign.getLine(0).equalsIgnoreCase(
					plugin.msg.get("color.1") + "[" + plugin.msg.get("color.2") + "CSAC" + plugin.msg.get("color.1")
							+ "]")) {
				// Without edit permission the break is cancelled, which keeps calendar signs in
				// place. Editors get the sign dropped and a message naming its day.
				if (!p.hasPermission("ChristmasSurprise.editAdventCalendar")) {
					e.setCancelled(true);
				} else {
					e.getBlock().breakNaturally();
					p.sendMessage(plugin.msg.get("[ChristmasSurprise]")
							+ plugin.msg.get("msg.6").replace("[DAY]", sign.getLine(2).replace(plugin.msg.get("color.1"), "")));
				}
			}
		}
	}

	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		// Both left and right clicks open a door for normal players. Editors only open with a
		// right click, since their left click breaks the sign.
		if (e.getAction() == Action.RIGHT_CLICK_BLOCK || e.getAction() == Action.LEFT_CLICK_BLOCK) {
			if (e.getClickedBlock().getType() == Material.SIGN_POST
					|| e.getClickedBlock().getType() == Material.WALL_SIGN) {
				Sign sign = (Sign) e.getClickedBlock().getState();
				if (sign.getLine(0).equalsIgnoreCase(plugin.msg.get("color.1") + "[" + plugin.msg.get("color.2")
						+ "CSAC" + plugin.msg.get("color.1") + "]")) {
					if (!p.hasPermission("ChristmasSurprise.openAdventCalendar")) {
						p.sendMessage(plugin.msg.get("[ChristmasSurprise]") + plugin.msg.get("msg.7"));
					} else {
						// Editors left-click to break the sign instead of opening it
						if (p.hasPermission("ChristmasSurprise.editAdventCalendar")
								&& e.getAction() == Action.LEFT_CLICK_BLOCK)
							return;

						int dayFromSign = Integer.parseInt(sign.getLine(2).replace(plugin.msg.get("color.1"), ""));
						AdventCalendar advc = AdventCalendarListener.getAdventCalendar(dayFromSign);

						// The checks run in a fixed order: date not yet reached, then door already
						// opened, then too few free inventory slots. Only a player who passes all
						// three gets a reward.
						if (!advc.checkDate(dayFromSign)) {
							p.sendMessage(plugin.msg.get("[ChristmasSurprise]")
									+ plugin.msg.get("msg.8").replace("[DAY]", dayFromSign + ""));
						} else {
							if (advc.checkIfPlayerOpendTheDoor(p.getName())) {
								p.sendMessage(plugin.msg.get("[ChristmasSurprise]")
										+ plugin.msg.get("msg.11").replace("[DAY]", dayFromSign + ""));
							} else {
								if (!advc.checkIfPlayerHasEnoughtFreeSlots(p.getUniqueId())) {
									p.sendMessage(
											plugin.msg.get("[ChristmasSurprise]") + plugin.msg.get("msg.9")
													.replace("[DAY]", dayFromSign + ""));
								} else {
									// Items and commands come first, then the player is recorded
									// and the calendar saved. A second click is then caught by
									// checkIfPlayerOpendTheDoor, and the record persists.
									advc.giveItems(p.getName());
									advc.runCommands(p.getName());
									advc.addPlayer(p.getName());
									advc.save();

									p.sendMessage(plugin.msg.get("[ChristmasSurprise]")
											+ plugin.msg.get("msg.10").replace("[DAY]", dayFromSign + ""));
									p.sendMessage(plugin.msg.get("[ChristmasSurprise]") + advc.getText());
								}
							}
						}
					}
				}
			}
		}
	}

	@EventHandler
	public void onInventoryClose(InventoryCloseEvent e) {
		Player p = (Player) e.getPlayer();
		// adventCalendarOpenInventorys maps a player name to the day whose reward inventory that
		// player is editing. Closing any inventory while listed stores its contents into that day.
		if (plugin.adventCalendarOpenInventorys.containsKey(p.getName())) {
			AdventCalendar advc = AdventCalendarListener
					.getAdventCalendar(plugin.adventCalendarOpenInventorys.get(p.getName()));

			advc.saveInventory(e.getInventory());
			advc.save();

			// Removing the entry after saving ensures later inventory closes by the same player do
			// not overwrite the day again.
			plugin.adventCalendarOpenInventorys.remove(p.getName());
			p.sendMessage(plugin.msg.get("[ChristmasSurprise]")
					+ plugin.msg.get("msg.13").replace("[DAY]", advc.getDay() + ""));
		}

	}

	@EventHandler
	public void onProjectileHit(ProjectileHitEvent e) {
		// The arena needs WorldGuard for its region, so without it snowball hits do nothing here.
		if (plugin.worldGuard == null)
			return;

		Entity entity = e.getEntity();
		if (!(entity instanceof Snowball)) {
			return;
		}

		// Walks at most 4 blocks from the snowball along its direction of travel and stops at the
		// first non-air block. If every block is air, hitBlock ends as the last air block visited.
		BlockIterator iterator = new BlockIterator(entity.getWorld(), entity.getLocation().toVector(),
				entity.getVelocity().normalize(), 0.0D, 4);
		Block hitBlock = null;

		while (iterator.hasNext()) {
			hitBlock = iterator.next();

			if (hitBlock.getType() != Material.AIR) {
				break;
			}
		}

		if (e.getEntity().getShooter() instanceof Player) {
			Player p = (Player) e.getEntity().getShooter();
			if (SnowballArena.isLocationInsideTheRegion(hitBlock.getLocation())) {
				if (SnowballArena.isPlayer(p.getUniqueId())) {
					// This guard skips removal when the iterator found only air.
					if (hitBlock.getLocation().getBlock().getType() != Material.AIR) {
						SnowballArena.removeBlock(hitBlock.getLocation());
					}
				}
			}
		}

	}

	@EventHandler
	public void onPlayerKick(PlayerKickEvent e) {
		Player p = e.getPlayer();
		if (SnowballArena.isPlayer(p.getUniqueId())) {
			// The leave message is built before removePlayer, so the player's kills and deaths are
			// still available to read.
			SnowballArena.sendMessage(plugin.msg.get("[ChristmasSurprise]") + plugin.msg.get("msg.20")
					.replace("[PLAYER]", p.getName())
					.replace("[KILLS]", SnowballArena.getKills(p.getUniqueId()).toString())
					.replace("[DEATHS]", SnowballArena.getDeaths(p.getUniqueId()).toString()));
			SnowballArena.removePlayer(p.getUniqueId(), true);
		}
	}

	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		if (SnowballArena.isPlayer(p.getUniqueId())) {
			// Quitting is treated like a kick: broadcast the player's stats, then remove the
			// player with true.
			SnowballArena.sendMessage(plugin.msg.get("[ChristmasSurprise]") + plugin.msg.get("msg.20")
					.replace("[PLAYER]", p.getName())
					.replace("[KILLS]", SnowballArena.getKills(p.getUniqueId()).toString())
					.replace("[DEATHS]", SnowballArena.getDeaths(p.getUniqueId()).toString()));
			SnowballArena.removePlayer(p.getUniqueId(), true);
		}
	}

	@EventHandler
	public void onPlayerDropItem(PlayerDropItemEvent e) {
		Player p = e.getPlayer();
		if (SnowballArena.isPlayer(p.getUniqueId())) {
			// Cancelling a drop can leave the client showing a wrong inventory, so updateInventory
			// resends it.
			e.setCancelled(true);
			p.updateInventory();
		}
	}

	@EventHandler
	public void onPlayerPickupItem(PlayerPickupItemEvent e) {
		Player p = e.getPlayer();
		if (SnowballArena.isPlayer(p.getUniqueId())) {
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void onFoodLevelChange(FoodLevelChangeEvent e) {
		// Casts the entity straight to Player, so the handler assumes food changes only reach
		// players.
		Player p = (Player) e.getEntity();
		if (SnowballArena.isPlayer(p.getUniqueId())) {
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void onEntityDamageByEntityEvent(EntityDamageByEntityEvent e) {
		if (e.getEntity() instanceof Player) {
			Player p = (Player) e.getEntity();

			if (SnowballArena.isPlayer(p.getUniqueId())) {

				// Inside the arena, only snowballs thrown by another arena member are let through.
				// Every other damage source from an entity is cancelled.
				if (e.getDamager() instanceof Snowball && ((Snowball) e.getDamager()).getShooter() instanceof Player) {
					Snowball snowball = (Snowball) e.getDamager();
					Player p2 = (Player) snowball.getShooter();
					if (SnowballArena.isPlayer(p2.getUniqueId())) {
						p.playEffect(EntityEffect.HURT);
						// The hit is recorded for onPlayerMove, which decides on a kill if the
						// victim leaves the region soon afterwards.
						SnowballArena.setLastHit(p.getUniqueId(), p2.getUniqueId());
						// Knockback copies the snowball's velocity scaled by the configured
						// multiplier, then replaces its vertical part with the configured Y value.
						p.setVelocity(snowball.getVelocity().multiply(plugin.SnowballGameKnockbackMultiply)
								.setY(plugin.SnowballGameKnockbackY));
					} else {
						e.setCancelled(true);
					}
				} else {
					e.setCancelled(true);
				}

			}
		}
	}

	@EventHandler
	public void onEntityDamage(EntityDamageEvent e) {
		if (e.getEntity() instanceof Player) {
			Player p = (Player) e.getEntity();

			if (SnowballArena.isPlayer(p.getUniqueId())) {
				// Cancels every damage event for a player inside the arena, so players are never
				// hurt there. Hits only count through the knockback and the last-hit record.
				e.setCancelled(true);
			}
		}

	}

	@EventHandler
	public void onPlayerInventoryClick(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();
		if (SnowballArena.isPlayer(p.getUniqueId())) {
			e.setCancelled(true);
			p.updateInventory();
		}
	}

	@EventHandler
	public void onProjectileLaunch(ProjectileLaunchEvent e) {
		if (e.getEntity().getShooter() instanceof Player) {
			Player p = (Player) e.getEntity().getShooter();
			if (SnowballArena.isPlayer(p.getUniqueId())) {
				p.updateInventory();
				// Enforces a per-player throw cooldown in milliseconds. With a timeout of 500 and
				// a last throw at 10000, a throw at 10400 is cancelled because 10500 is not below
				// 10400. A throw at 10600 passes, resets the timer and hands out a replacement
				// snowball.
				if (SnowballArena.getLastThrow(p.getUniqueId()) + plugin.SnowballGameTimeOutPerThrow < System
						.currentTimeMillis()) {
					SnowballArena.setLastThrow(p.getUniqueId());
					SnowballArena.giveSnowBall(p.getUniqueId());
				} else {
					e.setCancelled(true);
				}
			}
		}

	}

	@EventHandler
	public void onPlayerMove(PlayerMoveEvent e) {
		if (plugin.worldGuard == null)
			return;

		Player p = e.getPlayer();
		// Only moves that cross into another block are checked, so turning the head or small steps
		// skip the region lookups.
		if (e.getFrom().getBlockX() != e.getTo().getBlockX() || e.getFrom().getBlockY() != e.getTo().getBlockY()
				|| e.getFrom().getBlockZ() != e.getTo().getBlockZ()) {
			// Entering the region makes a player an arena member. Leaving it ends membership,
			// either as a plain leave or as a kill.
			if (!SnowballArena.isPlayer(p.getUniqueId())) {
				if (SnowballArena.isLocationInsideTheRegion(e.getTo())) {
					SnowballArena.addPlayer(p.getUniqueId());
				}
			} else {
				if (!SnowballArena.isLocationInsideTheRegion(e.getTo())) {
					// Leaving the region within 6000 ms of the last hit counts as a kill for the
					// last hitter, while that hitter is online and still has stats. For example, a
					// hit at t=10000 followed by an exit at t=15000 is a kill; an exit at t=16001 is
					// a plain leave.
					if (SnowballArena.getLastHit(p.getUniqueId()) + 6000l < System.currentTimeMillis()
							|| Bukkit.getPlayer(SnowballArena.getLastHitBy(p.getUniqueId())) == null
							|| SnowballArena.getKills(SnowballArena.getLastHitBy(p.getUniqueId())) == null) {
						SnowballArena.sendMessage(plugin.msg.get("[ChristmasSurprise]") + plugin.msg.get("msg.20")
								.replace("[PLAYER]", p.getName())
								.replace("[KILLS]", SnowballArena.getKills(p.getUniqueId()).toString())
								.replace("[DEATHS]", SnowballArena.getDeaths(p.getUniqueId()).toString()));
						SnowballArena.removePlayer(p.getUniqueId(), true);

					} else {
						// The kill branch gives the leaver a death and the last hitter a kill plus
						// a snowball. It then removes the leaver with false, unlike the leave
						// paths, which pass true.
						SnowballArena.sendMessage(plugin.msg.get("[ChristmasSurprise]") + plugin.msg.get("msg.21")
								.replace("[PLAYER1]", p.getName())
								.replace("[PLAYER2]", Bukkit.getPlayer(SnowballArena.getLastHitBy(p.getUniqueId())).getName()));
						SnowballArena.addDeath(p.getUniqueId());
						SnowballArena.addKill(Bukkit.getPlayer(SnowballArena.getLastHitBy(p.getUniqueId())).getUniqueId());
						SnowballArena.giveSnowBall(Bukkit.getPlayer(SnowballArena.getLastHitBy(p.getUniqueId())).getUniqueId());
						SnowballArena.removePlayer(p.getUniqueId(), false);

					}
				}
			}
		}
	}
}
