// Stand-in for NeoForge's (FML) ModContainer (see README).
package net.neoforged.fml;

public record ModContainer(String getModId) {
}
