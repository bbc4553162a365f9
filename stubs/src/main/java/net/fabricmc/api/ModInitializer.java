// Stand-in for Fabric Loader's ModInitializer (see README).
package net.fabricmc.api;

@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
