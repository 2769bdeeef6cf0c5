package com.ralvadex.spam.advancedprocessing.colorspaces;

/**
 * Common base of the colour spaces. Each one lists its components through a static
 * getColorSpaceValues(), whose ColorSpaceValues read them from an instance.
 */
public abstract class ColorSpaceDescriptor {
}
