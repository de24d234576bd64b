// Stand-in for Minecraft's client (not the game): only the level and player the mod reads.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    public ClientLevel level;
    public LocalPlayer player;
}
