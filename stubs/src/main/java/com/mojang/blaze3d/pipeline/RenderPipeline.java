// Stand-in for Blaze3D's RenderPipeline (see README).
package com.mojang.blaze3d.pipeline;

/**
 * Has no members here, unlike Blaze3D's class.
 */
public class RenderPipeline {
}
