// Stand-in for the obfuscated android.arch.lifecycle type "e" (a lifecycle owner) that
// src/main/java/android/arch/lifecycle/o.java checks activities against; only what o.java uses.
package android.arch.lifecycle;

public interface e {
    Lifecycle getLifecycle();
}
