/*
 * Loads the first IPlatformHelper that ServiceLoader finds when the class initializes, and throws
 * IllegalStateException if none is registered.
 */
package com.cytevia.advanced_hoppers.platform;

import com.cytevia.advanced_hoppers.platform.services.IPlatformHelper;

import java.util.ServiceLoader;

public final class Services {
    public static final IPlatformHelper PLATFORM = ServiceLoader.load(IPlatformHelper.class, Services.class.getClassLoader())
            .findFirst().orElseThrow(() -> new IllegalStateException("No IPlatformHelper found"));
}
