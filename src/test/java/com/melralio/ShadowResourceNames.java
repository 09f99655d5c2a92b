package com.melralio;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Host setup: on a device getIdentifier("@drawable/a1", null, package) drops the leading '@', as
 * the app's code relies on; Robolectric's resource table does not, so this shadow drops it first.
 */
@Implements(Resources.class)
public class ShadowResourceNames extends ShadowResources {

    /**
     * The Resources object this shadow stands in for.
     */
    @RealObject private Resources realResources;

    @Implementation
    protected int getIdentifier(String name, String defType, String defPackage) {
        // @Direct calls the real method past this shadow, so the call does not come back here.
        // "@drawable/a1" becomes "drawable/a1", and names without '@' pass through unchanged.
        return reflector(ResourcesReflector.class, realResources)
                .getIdentifier(name.startsWith("@") ? name.substring(1) : name, defType, defPackage);
    }

    @ForType(Resources.class)
    interface ResourcesReflector {
        @Direct
        int getIdentifier(String name, String defType, String defPackage);
    }
}
