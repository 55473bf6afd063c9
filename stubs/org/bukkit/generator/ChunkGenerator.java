// Stand-in for Bukkit's ChunkGenerator: the type only, as the stand-in has no custom generators.
package org.bukkit.generator;

public abstract class ChunkGenerator {
}
