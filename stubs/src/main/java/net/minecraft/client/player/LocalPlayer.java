// Stand-in for Minecraft's LocalPlayer (not the game): chat is printed, without its § colour codes.
package net.minecraft.client.player;

import net.minecraft.network.chat.Component;

public class LocalPlayer {
    public void sendSystemMessage(Component message) {
        System.out.println("[Chat] " + message.getString().replaceAll("§.", ""));
    }
}
