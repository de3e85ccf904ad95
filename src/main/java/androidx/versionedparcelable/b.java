package androidx.versionedparcelable;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.RestrictTo;
import android.util.SparseIntArray;

@RestrictTo(RestrictTo.Scope.LIBRARY)
class b extends VersionedParcel {
    /**
     * End of this parcel's region; field search stops here.
     */
    private final int d;
    private final int c;
    private final String e;
    private final Parcel b;
    private final SparseIntArray a = new SparseIntArray();
    /**
     * Id of the field being written, or -1 before the first field.
     */
    private int f = -1;
    private int g = 0;

    b(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "");
    }

    b(Parcel parcel, int offset, int end, String prefix) {
        this.b = parcel;
        this.c = offset;
        this.d = end;
        this.g = this.c;
        this.e = prefix;
    }

    /**
     * Walks size-prefixed records from g, skipping whole records until the id matches. Each record
     * starts with its size, then its id; for a 20-byte record at 100, g moves to 120. Returns the
     * position just after the id, or -1 when the region ends.
     */
    private int d(int fieldId) {
        while (this.g < this.d) {
            this.b.setDataPosition(this.g);
            int size = this.b.readInt();
            int key = this.b.readInt();
            this.g += size;
            if (key == fieldId) {
                return this.b.dataPosition();
            }
        }
        return -1;
    }

    @Override
    public void a() {
        // Patches the size slot of the open field with the bytes written since it began, then
        // returns to the write position; if the slot is at 40 and writing stopped at 72, 32 is
        // stored.
        int key = this.f;
        if (key >= 0) {
            int sizePosition = this.a.get(key);
            int dataPosition = this.b.dataPosition();
            this.b.setDataPosition(sizePosition);
            this.b.writeInt(dataPosition - sizePosition);
            this.b.setDataPosition(dataPosition);
        }
    }

    @Override
    public void a(Parcelable parcelable) {
        this.b.writeParcelable(parcelable, 0);
    }

    @Override
    public void a(String value) {
        this.b.writeString(value);
    }

    @Override
    public void a(byte[] bytes) {
        // A null array is written as length -1, which d() reads back as null.
        if (bytes != null) {
            this.b.writeInt(bytes.length);
            this.b.writeByteArray(bytes);
            return;
        }
        this.b.writeInt(-1);
    }

    @Override
    public boolean a(int fieldId) {
        int position = d(fieldId);
        if (position == -1) {
            return false;
        }
        this.b.setDataPosition(position);
        return true;
    }

    @Override
    protected VersionedParcel b() {
        Parcel parcel = this.b;
        int dataPosition = parcel.dataPosition();
        int end = this.g;
        // When no field has been read yet, the child region runs to this parcel's end.
        if (end == this.c) {
            end = this.d;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(this.e);
        builder.append("  ");
        return new b(parcel, dataPosition, end, builder.toString());
    }

    @Override
    public void b(int fieldId) {
        // Closes the previous field first, so its size slot is filled before a new one opens.
        a();
        this.f = fieldId;
        this.a.put(fieldId, this.b.dataPosition());
        // Writes a size placeholder of 0, patched later by a().
        c(0);
        c(fieldId);
    }

    @Override
    public void c(int value) {
        this.b.writeInt(value);
    }

    @Override
    public byte[] d() {
        int length = this.b.readInt();
        if (length < 0) {
            return null;
        }
        byte[] bytes = new byte[length];
        this.b.readByteArray(bytes);
        return bytes;
    }

    @Override
    public int e() {
        return this.b.readInt();
    }

    @Override
    public <T extends Parcelable> T f() {
        return this.b.readParcelable(b.class.getClassLoader());
    }

    @Override
    public String g() {
        return this.b.readString();
    }
}
