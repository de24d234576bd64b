// Stand-in for Fabric API's PacketSender (not the real library): only passed to the join callback.
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
