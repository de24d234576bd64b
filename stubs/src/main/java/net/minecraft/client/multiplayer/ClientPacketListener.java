// Stand-in for Minecraft's ClientPacketListener (not the game): only passed to the join callback.
package net.minecraft.client.multiplayer;

public class ClientPacketListener {
}
