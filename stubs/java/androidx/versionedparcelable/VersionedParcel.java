// Stand-in for androidx.versionedparcelable.VersionedParcel (its obfuscated build), the base class of
// src/main/java/androidx/versionedparcelable/b.java; it declares only the members b.java overrides.
package androidx.versionedparcelable;

import android.os.Parcelable;

public abstract class VersionedParcel {

    public abstract void a();

    public abstract void a(Parcelable parcelable);

    public abstract void a(String value);

    public abstract void a(byte[] bytes);

    public abstract boolean a(int fieldId);

    protected abstract VersionedParcel b();

    public abstract void b(int fieldId);

    public abstract void c(int value);

    public abstract byte[] d();

    public abstract int e();

    public abstract <T extends Parcelable> T f();

    public abstract String g();
}
