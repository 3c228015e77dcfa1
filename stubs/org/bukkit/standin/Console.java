// Part of the stand-in for the Bukkit server (stubs/): the console that does a real client's and
// server's part, one line at a time; not a Minecraft server.
package org.bukkit.standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockBurnEvent;
import org.bukkit.event.block.BlockIgniteEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.LeavesDecayEvent;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerAchievementAwardedEvent;
import org.bukkit.event.player.PlayerBedEnterEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerExpChangeEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerLevelChangeEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerToggleSprintEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Each line fires the event that a client or the server would, prints whether it was cancelled
 * and, when it wasn't, takes its plain effect. The README lists the lines.
 */
public class Console {

	private final StandInServer server;

	public Console(StandInServer server) {
		this.server = server;
	}

	/** Starts the server in the working directory, ticks in real time and reads standard input. */
	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer();
		server.start();
		Console console = new Console(server);
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
				for (String line; (line = in.readLine()) != null;) lines.add(line);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		long next = System.nanoTime();
		while (!server.isStopped()) {
			for (String line; !server.isStopped() && (line = lines.poll()) != null;) console.run(line);
			server.tick();
			next += 50_000_000L;
			long wait = next - System.nanoTime();
			if (wait > 0) Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
		}
		System.exit(0);
	}

	/** Runs one console line; a line that can't be read is answered with what was wrong. */
	public void run(String line) {
		line = line.trim();
		if (line.isEmpty() || line.startsWith("#")) return;
		server.print("> " + line);
		try {
			String[] a = line.split("\\s+");
			if (!global(line, a)) player(line, a);
		} catch (RuntimeException ex) {
			server.print("Cannot run \"" + line + "\": " + ex);
		}
	}

	private boolean global(String line, String[] a) throws RuntimeException {
		World world = server.getWorlds().get(0);
		switch (a[0]) {
		case "join":
			boolean op = a.length > 2 && a[2].equals("op");
			Set<String> perms = new HashSet<>(a.length > 2 && !op ? Arrays.asList(a[2].split(",")) : List.of());
			server.join(a[1], op, perms);
			return true;
		case "quit":
			server.quit(online(a[1]));
			return true;
		case "stop":
			server.shutdown();
			return true;
		case "tick":
			for (int i = 0; i < Integer.parseInt(a[1]) && !server.isStopped(); i++) server.tick();
			return true;
		case "sleep":
			long end = System.nanoTime() + (long) (Double.parseDouble(a[1]) * 1e9);
			while (System.nanoTime() < end && !server.isStopped()) {
				sleep(50);
				server.tick();
			}
			return true;
		case "setblock":
			block(a, 1, a.length > 5 ? world(a[5]) : world).setType(Material.valueOf(a[4]));
			return true;
		case "block":
			Block b = block(a, 1, a.length > 4 ? world(a[4]) : world);
			server.print(b.getType() + " lines " + Arrays.toString(b.getLines()) + " owner " + b.getOwner());
			return true;
		case "ignite":
			b = block(a, 1, world);
			if (!report(new BlockIgniteEvent(b, BlockIgniteEvent.IgniteCause.valueOf(a[4])))) b.setType(Material.FIRE);
			return true;
		case "burn":
			b = block(a, 1, world);
			if (!report(new BlockBurnEvent(b))) b.setType(Material.AIR);
			return true;
		case "decay":
			b = block(a, 1, world);
			if (!report(new LeavesDecayEvent(b))) b.setType(Material.AIR);
			return true;
		case "explode":
			Location center = block(a, 1, world).getLocation();
			List<Block> blocks = new ArrayList<>();
			for (int x = -1; x <= 1; x++)
				for (int y = -1; y <= 1; y++)
					for (int z = -1; z <= 1; z++) {
						Block near = world.getBlockAt(center.getBlockX() + x, center.getBlockY() + y, center.getBlockZ() + z);
						if (near.getType() != Material.AIR) blocks.add(near);
					}
			// The blast takes a fixed 3 by 3 by 3 cube of non-air blocks around the given block,
			// where a real explosion's reach depends on its power; handlers may change blockList
			// before those blocks are cleared.
			EntityExplodeEvent explode = new EntityExplodeEvent(new Entity(EntityType.PRIMED_TNT, center), blocks);
			if (!report(explode)) {
				explode.blockList().forEach(x -> x.setType(Material.AIR));
				server.print(explode.blockList().size() + " blocks destroyed");
			}
			return true;
		case "spawn":
			Entity entity = new Entity(EntityType.valueOf(a[1]), block(a, 2, world).getLocation());
			if (!report(new CreatureSpawnEvent(entity))) world.getEntities().add(entity);
			return true;
		case "weather":
			WeatherChangeEvent weather = new WeatherChangeEvent(!world.hasStorm());
			if (!report(weather)) world.setStorm(weather.toWeatherState());
			return true;
		case "ping":
			// The MOTD and the player limit are fixed here, where a real server reads them from
			// server.properties.
			ServerListPingEvent ping = server.getPluginManager().callEvent(new ServerListPingEvent("A Minecraft Server", 20));
			server.print("MOTD: " + ping.getMotd() + " | " + server.getOnlinePlayers().size() + "/" + ping.getMaxPlayers() + " players");
			return true;
		case "createworld":
			server.createWorld(a[1]);
			server.print("World " + a[1] + " loaded");
			return true;
		case "show":
			for (String s : online(a[1]).describe()) server.print("  " + s);
			return true;
		default:
			if (!a[0].startsWith("/")) return false;
			server.dispatchCommand(server.getConsoleSender(), line.substring(1));
			return true;
		}
	}

	private void player(String line, String[] a) {
		Player p = online(a[0]);
		if (a.length > 1 && a[1].startsWith("/")) {
			server.dispatchCommand(p, line.substring(line.indexOf('/') + 1));
			return;
		}
		World world = p.getWorld();
		switch (a[1]) {
		case "say":
			// The chat event is fired on the console's thread here, where a real server fires
			// player chat asynchronously.
			AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(p, line.substring(line.indexOf(" say ") + 5));
			if (!report(chat)) server.broadcastMessage("<" + p.getName() + "> " + chat.getMessage());
			break;
		case "move":
			Location from = p.getLocation();
			World to = a.length > 7 ? world(a[7]) : world;
			float yaw = a.length > 6 ? Float.parseFloat(a[5]) : from.getYaw();
			float pitch = a.length > 6 ? Float.parseFloat(a[6]) : from.getPitch();
			Location dest = new Location(to, num(a[2]), num(a[3]), num(a[4]), yaw, pitch);
			// A handler that teleported the player keeps that place.
			if (!report(new PlayerMoveEvent(p, from, dest)) && p.getLocation().equals(from)) p.move(dest);
			server.print(p.getName() + " is at " + p.getLocation());
			break;
		case "sneak":
			// No PlayerToggleSneakEvent is fired here, unlike a real server, so handlers never see
			// sneaking change.
			p.setSneaking(a[2].equals("on"));
			break;
		case "sprint":
			if (!report(new PlayerToggleSprintEvent(p))) p.setSprinting(a[2].equals("on"));
			break;
		case "click":
			Block clicked = a.length > 4 ? block(a, 2, world) : null;
			report(new PlayerInteractEvent(p, clicked == null ? Action.RIGHT_CLICK_AIR : Action.RIGHT_CLICK_BLOCK, clicked));
			break;
		case "hold":
			// No PlayerItemHeldEvent is fired when the held slot changes, unlike Bukkit.
			p.getInventory().setHeldItemSlot(Integer.parseInt(a[2]));
			break;
		case "slot":
			Inventory inv = p.getOpenInventory() != null ? p.getOpenInventory() : p.getInventory();
			int slot = Integer.parseInt(a[2]);
			ItemStack item = inv.getItem(slot);
			if (!report(new InventoryClickEvent(p, inv, slot)) && item != null && inv != p.getInventory()) {
				inv.setItem(slot, null);
				p.getInventory().addItem(item);
			}
			break;
		case "close":
			report(new InventoryCloseEvent(p, p.getOpenInventory() != null ? p.getOpenInventory() : p.getInventory()));
			p.closeInventory();
			break;
		case "damage":
			damage(p, new EntityDamageEvent(p, DamageCause.valueOf(a[2]), num(a[3])), null);
			break;
		case "hit":
			Player victim = online(a[2]);
			damage(victim, new EntityDamageByEntityEvent(p, victim, DamageCause.ENTITY_ATTACK, num(a[3])), p);
			break;
		case "drop":
			ItemStack hand = p.getItemInHand();
			if (hand.getType() == Material.AIR) server.print(p.getName() + " holds nothing");
			else if (!report(new PlayerDropItemEvent(p))) p.getInventory().setItem(p.getInventory().getHeldItemSlot(), null);
			break;
		case "pickup":
			ItemStack picked = new ItemStack(Material.valueOf(a[2]));
			if (!report(new PlayerPickupItemEvent(p))) p.getInventory().addItem(picked);
			break;
		case "food":
			if (!report(new FoodLevelChangeEvent(p, Integer.parseInt(a[2])))) p.setFoodLevel(Integer.parseInt(a[2]));
			break;
		case "exp":
			PlayerExpChangeEvent exp = new PlayerExpChangeEvent(p, Integer.parseInt(a[2]));
			report(exp);
			p.giveExp(exp.getAmount());
			server.print(p.getName() + " gains " + exp.getAmount() + " exp");
			break;
		case "level":
			p.setLevel(Integer.parseInt(a[2]));
			report(new PlayerLevelChangeEvent(p));
			server.print(p.getName() + " is at level " + p.getLevel());
			break;
		case "enchant":
			report(new EnchantItemEvent(p));
			break;
		case "bed":
			report(new PlayerBedEnterEvent(p));
			break;
		case "achievement":
			report(new PlayerAchievementAwardedEvent(p));
			break;
		case "interact":
			online(a[2]);
			report(new PlayerInteractEntityEvent(p));
			break;
		case "break":
			Block broken = block(a, 2, world);
			if (!report(new BlockBreakEvent(broken, p))) broken.setType(Material.AIR);
			break;
		case "place":
			// The block is set before the event, and set back when the event is cancelled.
			Block placed = block(a, 2, world);
			Material before = placed.getType();
			placed.setType(Material.valueOf(a[5]));
			if (report(new BlockPlaceEvent(placed, p))) placed.setType(before);
			break;
		default:
			throw new IllegalArgumentException("unknown line");
		}
	}

	/** Damage lowers health; at 0 the player dies (killer: the last player who hit) and respawns at once. */
	private void damage(Player victim, EntityDamageEvent event, Player attacker) {
		if (report(event)) return;
		if (attacker != null) victim.setKiller(attacker);
		victim.setLastDamageCause(event);
		victim.setHealth(Math.max(0, victim.getHealth() - event.getDamage()));
		server.print(victim.getName() + " has " + victim.getHealth() + " health");
		if (victim.getHealth() > 0) return;
		PlayerDeathEvent death = server.getPluginManager().callEvent(new PlayerDeathEvent(victim, victim.getName() + " died"));
		if (death.getDeathMessage() != null) server.broadcastMessage(death.getDeathMessage());
		// The inventory and armour are cleared, not dropped into the world as a real server does
		// by default.
		victim.getInventory().clear();
		victim.getInventory().setArmorContents(null);
		victim.setHealth(victim.getMaxHealth());
		victim.setFoodLevel(20);
		victim.move(server.getWorlds().get(0).getSpawnLocation());
		report(new PlayerRespawnEvent(victim));
		victim.setKiller(null);
		server.print(victim.getName() + " respawned at " + victim.getLocation());
	}

	/** Fires the event, prints whether it was cancelled and returns that. */
	private boolean report(Event event) {
		server.getPluginManager().callEvent(event);
		server.print(event.getEventName() + (event.isCancelled() ? ": cancelled" : ": not cancelled"));
		return event.isCancelled();
	}

	private Player online(String name) {
		Player p = server.getPlayerExact(name);
		if (p == null) throw new IllegalArgumentException(name + " is not online");
		return p;
	}

	private World world(String name) {
		World w = server.getWorld(name);
		if (w == null) throw new IllegalArgumentException("no world " + name);
		return w;
	}

	private static Block block(String[] a, int i, World world) {
		return world.getBlockAt(Integer.parseInt(a[i]), Integer.parseInt(a[i + 1]), Integer.parseInt(a[i + 2]));
	}

	private static double num(String s) {
		return Double.parseDouble(s);
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException ex) {
			Thread.currentThread().interrupt();
		}
	}
}
