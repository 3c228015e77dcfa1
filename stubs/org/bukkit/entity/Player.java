// Part of the stand-in for the Bukkit server (stubs/): not the real Bukkit API.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.util.Vector;

import net.minecraft.server.standin.EntityPlayer;

/**
 * An online player. What the player is sent (messages, sounds, teleports, pushes, hologram
 * packets) is printed as "[Name] …" and kept in received().
 */
public class Player extends Entity implements CommandSender, OfflinePlayer {

	private final String name;
	private final boolean op;
	private final Set<String> permissions;
	private final PlayerInventory inventory = new PlayerInventory();
	private final List<String> received = new ArrayList<>();
	private final Set<Player> hidden = new HashSet<>();
	private final List<PotionEffect> effects = new ArrayList<>();
	private final EntityPlayer handle = new EntityPlayer(this);
	private Inventory open;
	private double health = 20, maxHealth = 20, healthScale = 20;
	private int food = 20, level, totalExp;
	private float exp, flySpeed = 0.1f;
	private GameMode gameMode = GameMode.SURVIVAL;
	private boolean flying, allowFlight, sneaking, sprinting;
	private Location compassTarget;
	private Scoreboard scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();
	private Player killer;
	private EntityDamageEvent lastDamageCause;

	public Player(String name, UUID uuid, boolean op, Set<String> permissions, Location location) {
		super(EntityType.PLAYER, location, uuid);
		this.name = name;
		this.op = op;
		this.permissions = permissions;
	}

	/** Prints "[Name] line" and keeps the line. */
	public void receive(String line) {
		keep(line);
		Bukkit.getServer().print("[" + name + "] " + line);
	}

	/** Keeps the line without printing it (a broadcast is printed once). */
	public void keep(String line) {
		synchronized (received) {
			received.add(line);
		}
	}

	public List<String> received() {
		synchronized (received) {
			return new ArrayList<>(received);
		}
	}

	public EntityPlayer getHandle() {
		return handle;
	}

	@Override
	public void sendMessage(String message) {
		receive(message);
	}

	@Override
	public boolean hasPermission(String permission) {
		// An op holds every permission in this stub, while in Bukkit an op still lacks a
		// permission whose default is false or that is explicitly set to false.
		return op || permissions.contains(permission);
	}

	@Override
	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	@Override
	public boolean teleport(Location loc) {
		// No PlayerTeleportEvent is fired and the result is always true, whereas Bukkit fires that
		// event and returns false when it is cancelled.
		super.teleport(loc);
		receive("teleport " + loc);
		return true;
	}

	public void move(Location to) {
		location = to.clone();
	}

	public void kickPlayer(String reason) {
		if (!Bukkit.getServer().isConnected(this)) return;
		receive("kicked: " + reason);
		Bukkit.getServer().quit(this);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	public Inventory getOpenInventory() {
		return open;
	}

	public void openInventory(Inventory inv) {
		open = inv;
		receive("opens " + inv.getName() + " " + inv.describe());
	}

	public void closeInventory() {
		open = null;
	}

	public double getHealth() {
		return health;
	}

	public void setHealth(double health) {
		if (health < 0 || health > maxHealth) throw new IllegalArgumentException("Health must be between 0 and " + maxHealth);
		this.health = health;
	}

	public double getMaxHealth() {
		return maxHealth;
	}

	public void setMaxHealth(double max) {
		// No check on the new maximum here, while CraftBukkit rejects a maximum health that is not
		// above zero.
		maxHealth = max;
		health = Math.min(health, max);
	}

	public void setHealthScale(double scale) {
		healthScale = scale;
	}

	public int getFoodLevel() {
		return food;
	}

	public void setFoodLevel(int food) {
		this.food = food;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setExp(float exp) {
		this.exp = exp;
	}

	public void giveExp(int amount) {
		totalExp += amount;
	}

	public void setGameMode(GameMode mode) {
		gameMode = mode;
	}

	public void setFlying(boolean value) {
		flying = value;
	}

	public void setAllowFlight(boolean value) {
		allowFlight = value;
	}

	public void setFlySpeed(float speed) {
		flySpeed = speed;
	}

	public boolean isSneaking() {
		return sneaking;
	}

	public void setSneaking(boolean value) {
		sneaking = value;
	}

	public void setSprinting(boolean value) {
		sprinting = value;
	}

	public void hidePlayer(Player other) {
		hidden.add(other);
	}

	public boolean canSee(Player other) {
		return !hidden.contains(other);
	}

	public void setCompassTarget(Location target) {
		compassTarget = target;
	}

	public Location getCompassTarget() {
		return compassTarget;
	}

	public Scoreboard getScoreboard() {
		return scoreboard;
	}

	public void setScoreboard(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}

	public boolean addPotionEffect(PotionEffect effect) {
		effects.add(effect);
		return true;
	}

	public void removePotionEffect(PotionEffectType type) {
		effects.removeIf(effect -> effect.getType() == type);
	}

	/** A copy: clearing it removes nothing. */
	public Collection<PotionEffect> getActivePotionEffects() {
		return new ArrayList<>(effects);
	}

	public void playSound(Location loc, Sound sound, float volume, float pitch) {
		// The location, volume and pitch are ignored and only the sound name is recorded, where
		// Bukkit plays the sound at that location with that volume and pitch.
		receive("sound " + sound);
	}

	public void setVelocity(Vector v) {
		// Only recorded: no velocity is stored or applied, unlike Bukkit, which sets the entity's
		// motion.
		receive("pushed " + v);
	}

	public Player getKiller() {
		return killer;
	}

	public void setKiller(Player killer) {
		this.killer = killer;
	}

	public EntityDamageEvent getLastDamageCause() {
		return lastDamageCause;
	}

	public void setLastDamageCause(EntityDamageEvent event) {
		lastDamageCause = event;
	}

	/** Walks the line of sight from the eyes and gives the first block that isn't air. */
	public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
		Location eye = getLocation();
		Vector d = eye.getDirection();
		Block block = eye.getBlock();
		// The transparent set is ignored and only air is passed through, whereas Bukkit passes
		// through every material in the set, or only air when the set is null.
		for (double t = 0; t <= maxDistance; t += 0.05) {
			block = new Location(getWorld(), eye.getX() + d.getX() * t, eye.getY() + 1.62 + d.getY() * t,
					eye.getZ() + d.getZ() * t).getBlock();
			if (block.getType() != Material.AIR) break;
		}
		return block;
	}

	/** The lines of the console's "show NAME". */
	public List<String> describe() {
		List<String> out = new ArrayList<>();
		out.add("location " + location + ", game mode " + gameMode + ", health " + health + "/" + maxHealth
				+ " (scale " + healthScale + "), food " + food + ", level " + level + ", exp " + exp + " (+" + totalExp + ")");
		out.add("flying " + flying + " (allowed " + allowFlight + ", speed " + flySpeed + "), sneaking " + sneaking
				+ ", sprinting " + sprinting + ", effects " + effects);
		out.add("held slot " + inventory.getHeldItemSlot() + ": " + getItemInHand());
		out.add("inventory " + inventory.describe());
		out.add("open inventory " + (open == null ? "none" : open.getName() + " " + open.describe()));
		out.add("sidebar " + scoreboard.getSidebar());
		out.add("compass target " + compassTarget);
		List<String> notSeenBy = new ArrayList<>();
		for (Player p : Bukkit.getOnlinePlayers()) {
			if (!p.canSee(this)) notSeenBy.add(p.getName());
		}
		out.add("hidden from " + notSeenBy);
		return out;
	}
}
