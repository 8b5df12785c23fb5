/*
 * Replaces Robolectric's default Android test environment with one that installs the manifest's
 * content providers and, when each test's application is torn down, first stops the logout timer
 * of an application that implements AutoLogoutController. The nested Spec is what the sandbox is
 * handed, and it names this class as the environment to build.
 */
package com.quatetra.fsiblcloud.start;

import javax.inject.Named;

import com.norsavio.touchlibrary.security.business.AutoLogoutController;

import org.robolectric.RuntimeEnvironment;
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
        // This is set in the constructor, so it already holds before any application is set up in
        // this environment.
        setInstallContentProviders(true);
    }

    /**
     * A test's end is its process's end: the app's inactivity timer (a real Timer thread) goes with
     * it, rather than popping its session time-out into a later test.
     */
    @Override
    public void tearDownApplication() {
        if (RuntimeEnvironment.getApplication() instanceof AutoLogoutController) {
            ((AutoLogoutController) RuntimeEnvironment.getApplication()).cancelLogoutTimer();
        }
        // The timer is cancelled before the base teardown runs, so it is stopped while the
        // application is still in place.
        super.tearDownApplication();
    }

    public static class Spec extends AndroidSandbox.TestEnvironmentSpec {
        public Spec() {
            super(InstallingProviders.class);
        }
    }
}
