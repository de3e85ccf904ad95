// Stand-in for androidx.versionedparcelable.VersionedParcel (the library is not here), the base class of
// src/main/java/androidx/versionedparcelable/VersionedParcelParcel.java; it declares only the members that
// class overrides.
package androidx.versionedparcelable;

import android.os.Parcelable;

public abstract class VersionedParcel {

    public abstract void closeField();

    public abstract void writeParcelable(Parcelable parcelable);

    public abstract void writeString(String value);

    public abstract void writeByteArray(byte[] bytes);

    public abstract boolean readField(int fieldId);

    protected abstract VersionedParcel createSubParcel();

    public abstract void setOutputField(int fieldId);

    public abstract void writeInt(int value);

    public abstract byte[] readByteArray();

    public abstract int readInt();

    public abstract <T extends Parcelable> T readParcelable();

    public abstract String readString();
}
