// Stand-in for Fabric Loader's ClientModInitializer (not the real library): the "client" entrypoint type.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
