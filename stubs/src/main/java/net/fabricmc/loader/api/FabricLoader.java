// Stand-in for Fabric Loader's FabricLoader (see README).
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        // Resolves against the working directory, not against Fabric's game directory.
        return Path.of("config").toAbsolutePath();
    }
}
