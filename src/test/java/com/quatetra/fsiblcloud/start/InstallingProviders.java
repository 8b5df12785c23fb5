package com.quatetra.fsiblcloud.start;

import javax.inject.Named;

import org.robolectric.android.internal.AndroidTestEnvironment;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.ShadowProvider;
import org.robolectric.pluginapi.Sdk;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * The host's part that a device does at process start: the content providers that the manifest
 * declares are installed before the application's onCreate (Robolectric otherwise makes one only
 * when its authority is asked for). Robolectric finds {@link Spec} through
 * META-INF/services, for the tests and the start alike.
 */
public class InstallingProviders extends AndroidTestEnvironment {
    public InstallingProviders(@Named("runtimeSdk") Sdk runtimeSdk, @Named("compileSdk") Sdk compileSdk,
            ShadowProvider[] shadowProviders, TestEnvironmentLifecyclePlugin[] plugins) {
        super(runtimeSdk, compileSdk, shadowProviders, plugins);
        setInstallContentProviders(true);
    }

    public static class Spec extends AndroidSandbox.TestEnvironmentSpec {
        public Spec() {
            super(InstallingProviders.class);
        }
    }
}
