// Stand-in for the obfuscated android.arch.lifecycle type "g" (a lifecycle that takes events) used by
// src/main/java/android/arch/lifecycle/o.java; only what o.java uses.
package android.arch.lifecycle;

public abstract class g extends Lifecycle {
    public abstract void b(Lifecycle.Event event);
}
