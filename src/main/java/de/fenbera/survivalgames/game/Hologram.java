/*
 * Shows floating text to one player. Each line becomes a small, invisible, named armor stand,
 * built from the server's internal classes found by reflection and sent as spawn packets to that
 * player's connection. The classes and constructors are looked up once, when the class loads. send
 * builds and keeps one stand per line, and remove sends a destroy packet for each kept stand. The
 * lookup helpers print the stack trace and return null instead of throwing.
 */
package de.fenbera.survivalgames.game;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class Hologram {

	private Location loc;
	private List<String> text;
	private Player p;
	private List<Object> armors;
	private Object world;
	private static final float DISTANCE = 0.26f;
	public static final String PACKAGE_NAME = Bukkit.getServer().getClass().getPackage().getName();
    /**
     * The last dot-separated segment of the server implementation's package name, plus a dot;
     * getNMSClass uses it as the internal package suffix.
     */
    public static final String VERSION = PACKAGE_NAME.substring(PACKAGE_NAME.lastIndexOf(".") + 1) + ".";
	
    private static final Class<?>
    	CLASS_WORLD = getNMSClass("World"),
    	CLASS_SPAWN_ENTITY_LIVING = getNMSClass("PacketPlayOutSpawnEntityLiving"),
    	CLASS_ENTITY_DESTROY = getNMSClass("PacketPlayOutEntityDestroy"),
    	CLASS_ENTITY_LIVING = getNMSClass("EntityLiving"),
    	CLASS_ARMOR_STAND = getNMSClass("EntityArmorStand");
    	
    private static final Constructor<?> 
    	CONS_SPAWN_ENTITY_LIVING = getConstructor(CLASS_SPAWN_ENTITY_LIVING, CLASS_ENTITY_LIVING),
    	CONS_ENTITY_DESTROY = getConstructor(CLASS_ENTITY_DESTROY, int[].class),
    	CONS_ARMOR_STAND = getConstructor(CLASS_ARMOR_STAND, CLASS_WORLD);
	
	public Hologram(Location loc, Player p, String... text) {
		this.loc = loc;
		this.armors = new ArrayList<>();
		this.text = new ArrayList<>();
		this.text.addAll(Arrays.asList(text));
		this.p = p;
		// The world's internal handle is needed to construct each armor stand.
		this.world = getHandle(this.loc.getWorld());
	}

	public void send() {
		try {
			float height = 0;
			// A reversed copy, so the last line is placed lowest and the first line ends up on top,
			// and sending again keeps the order.
			List<String> lines = new ArrayList<>(text);
			Collections.reverse(lines);
			// Each stand sits DISTANCE above the previous one, starting 0.8 below loc; with three
			// lines the stands are at y-0.8, y-0.54 and y-0.28.
			for (int i = 0; i < lines.size(); i++) {
				Object armor = CONS_ARMOR_STAND.newInstance(world);
				CLASS_ARMOR_STAND.getMethod("setLocation", double.class, double.class, double.class, float.class, float.class).invoke(armor, loc.getX(), (loc.getY()+height)-0.8, loc.getZ(), 0, 0);
				CLASS_ARMOR_STAND.getMethod("setSmall", boolean.class).invoke(armor, true);
				CLASS_ARMOR_STAND.getMethod("setCustomName", String.class).invoke(armor, lines.get(i));
				CLASS_ARMOR_STAND.getMethod("setGravity", boolean.class).invoke(armor, true);
				CLASS_ARMOR_STAND.getMethod("setInvisible", boolean.class).invoke(armor, true);
				CLASS_ARMOR_STAND.getMethod("setCustomNameVisible", boolean.class).invoke(armor, true);
				
				Object spawn = CONS_SPAWN_ENTITY_LIVING.newInstance(armor);
				// Without a player the stand is still built and kept, but no packet is sent.
				if(p != null) sendPacket(p, spawn);
				armors.add(armor);
				height += DISTANCE;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public void remove() {
		try {
			for (int i = 0; i < armors.size(); i++) {
				int id = (int) armors.get(i).getClass().getMethod("getId").invoke(armors.get(i));
				// The entity id goes into an int array, which is passed as the destroy packet
				// constructor's single argument.
				Object remove = CONS_ENTITY_DESTROY.newInstance(new Object[] { new int[] { id } });
				if (p != null) sendPacket(p, remove);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	private static void sendPacket(Player player, Object packet) {
		try {
			// Reaches the internal player through getHandle, then its playerConnection field, and
			// calls sendPacket, looked up with the internal Packet type as its parameter.
			Object nmsPlayer = getNMSPlayer(player);
			Object connection = nmsPlayer.getClass().getField("playerConnection").get(nmsPlayer);
			connection.getClass().getMethod("sendPacket", getNMSClass("Packet")).invoke(connection, packet);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private static Constructor<?> getConstructor(Class<?> clazz, Class<?>... param) {
		Constructor<?> cons = null;
		try {
			cons = clazz.getConstructor(param);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return cons;
	}
	
	private static Object getNMSPlayer(Player player) {
		return getHandle(player);
	}
	
	private static Object getHandle(Object object) {
		Object obj = null;
		try {
			// getDeclaredMethod finds only methods declared on the object's own runtime class, not
			// inherited ones.
			obj = object.getClass().getDeclaredMethod("getHandle").invoke(object);
		}catch (Exception ex) {
			ex.printStackTrace();
		}
		return obj;
	}
	
	// Resolves a server-internal class for the running server version
	public static Class<?> getNMSClass(String name) {
		String fullName = "net.minecraft.server." + VERSION + name;
		Class<?> clazz = null;
		try {
			clazz = Class.forName(fullName);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return clazz;
	}
	
}
