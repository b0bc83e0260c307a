package com.evtedex.anno;

/**
 * The test JVM's system class loader (-Djava.system.class.loader). On a device the system class
 * loader loads the framework, and Resources made without a class loader (the app's BBAEResources)
 * inflate framework drawable classes through it; here it hands framework classes to the Robolectric
 * sandbox that AppRun names, so they are the sandbox's own.
 */
public class FrameworkSystemClassLoader extends ClassLoader {
    public static volatile ClassLoader framework;

    public FrameworkSystemClassLoader(ClassLoader parent) {
        super(parent);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        ClassLoader sandbox = framework;
        if (sandbox != null && (name.startsWith("android.") || name.startsWith("com.android.internal."))) {
            return sandbox.loadClass(name);
        }
        return super.loadClass(name, resolve);
    }
}
