/*
 * Each enchanting action grants the ZAUBERER achievement to the enchanting player, in any game
 * phase.
 */
package de.fenbera.survivalgames.listener;

import de.fenbera.survivalgames.game.achievement.Achievement;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.enchantment.EnchantItemEvent;

public class ItemEnchant implements Listener {

	@EventHandler
	public void on(EnchantItemEvent e) {
		
		Achievement.ZAUBERER.achieve(e.getEnchanter().getUniqueId());
	}
	
}
