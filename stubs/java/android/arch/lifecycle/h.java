// Stand-in for the obfuscated android.arch.lifecycle type "h" (an owner whose lifecycle is a g) that
// src/main/java/android/arch/lifecycle/o.java checks activities against; only what o.java uses.
package android.arch.lifecycle;

public interface h {
    g getLifecycle();
}
