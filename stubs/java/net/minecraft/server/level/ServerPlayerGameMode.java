// Minecraft stand-in.
package net.minecraft.server.level;

import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public class ServerPlayerGameMode {
    /**
     * Static; skips Minecraft's spectator and cooldown checks.
     */
    public static InteractionResult useItem(Player player, Level level, ItemStack stack, InteractionHand hand) {
        PlayerInteractEvent.RightClickItem event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, hand));
        if (event.isCanceled()) { return event.getCancellationResult(); }
        int count = stack.getCount();
        InteractionResultHolder<ItemStack> result = stack.getItem().use(level, player, hand);
        ItemStack held = result.getObject();
        // Creative here restores count only, not damage.
        if (player.getAbilities().instabuild && held != ItemStack.EMPTY) { held.setCount(count); }
        player.setItemInHand(hand, held.isEmpty() ? ItemStack.EMPTY : held);
        return result.getResult();
    }
}
