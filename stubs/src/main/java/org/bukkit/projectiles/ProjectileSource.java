// Stand-in for the Bukkit API (Minecraft server): what can throw a projectile.
package org.bukkit.projectiles;

public interface ProjectileSource {
}
