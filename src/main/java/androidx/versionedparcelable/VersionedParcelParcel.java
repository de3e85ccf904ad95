package androidx.versionedparcelable;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.RestrictTo;
import android.util.SparseIntArray;

@RestrictTo(RestrictTo.Scope.LIBRARY)
class VersionedParcelParcel extends VersionedParcel {
    /**
     * End of this parcel's region; field search stops here.
     */
    private final int end;
    /**
     * Start of this parcel's region. nextRead begins here, and createSubParcel compares against it
     * to tell whether any field has been read yet.
     */
    private final int offset;
    /**
     * Each sub parcel adds two spaces to its parent's prefix.
     */
    private final String prefix;
    private final Parcel parcel;
    /**
     * Maps a field id to the position of its size slot, as recorded by setOutputField. Writing the
     * same id again overwrites the earlier position.
     */
    private final SparseIntArray fieldPositions = new SparseIntArray();
    /**
     * Id of the field being written, or -1 before the first field.
     */
    private int currentField = -1;
    /**
     * Start of the next record that readUntilField inspects. It only moves forward, so a field
     * skipped by one search is not found by a later one.
     */
    private int nextRead = 0;

    VersionedParcelParcel(Parcel parcel) {
        // The region starts at the current position and runs to the data size, with no prefix.
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "");
    }

    VersionedParcelParcel(Parcel parcel, int offset, int end, String prefix) {
        this.parcel = parcel;
        this.offset = offset;
        this.end = end;
        this.nextRead = this.offset;
        this.prefix = prefix;
    }

    /**
     * Walks size-prefixed records from nextRead, skipping whole records until the id matches. Each record
     * starts with its size, then its id; for a 20-byte record at 100, nextRead moves to 120. Returns the
     * position just after the id, or -1 when the region ends.
     */
    private int readUntilField(int fieldId) {
        while (this.nextRead < this.end) {
            this.parcel.setDataPosition(this.nextRead);
            int size = this.parcel.readInt();
            int key = this.parcel.readInt();
            // nextRead advances past the whole record before the id check, so a matched record is
            // not found again by the next search.
            this.nextRead += size;
            if (key == fieldId) {
                // This is where the field's value begins, after its size and id.
                return this.parcel.dataPosition();
            }
        }
        return -1;
    }

    @Override
    public void closeField() {
        // Patches the size slot of the open field with the bytes written since it began, then
        // returns to the write position; if the slot is at 40 and writing stopped at 72, 32 is
        // stored.
        int key = this.currentField;
        if (key >= 0) {
            int sizePosition = this.fieldPositions.get(key);
            int dataPosition = this.parcel.dataPosition();
            this.parcel.setDataPosition(sizePosition);
            this.parcel.writeInt(dataPosition - sizePosition);
            this.parcel.setDataPosition(dataPosition);
        }
    }

    @Override
    public void writeParcelable(Parcelable parcelable) {
        this.parcel.writeParcelable(parcelable, 0);
    }

    @Override
    public void writeString(String value) {
        this.parcel.writeString(value);
    }

    @Override
    public void writeByteArray(byte[] bytes) {
        // A null array is written as length -1, which readByteArray() reads back as null.
        if (bytes != null) {
            this.parcel.writeInt(bytes.length);
            this.parcel.writeByteArray(bytes);
            return;
        }
        this.parcel.writeInt(-1);
    }

    @Override
    public boolean readField(int fieldId) {
        int position = readUntilField(fieldId);
        if (position == -1) {
            return false;
        }
        this.parcel.setDataPosition(position);
        return true;
    }

    @Override
    protected VersionedParcel createSubParcel() {
        Parcel parcel = this.parcel;
        int dataPosition = parcel.dataPosition();
        // The child region ends where the next record starts, that is, at the end of the field
        // just read.
        int end = this.nextRead;
        // When no field has been read yet, the child region runs to this parcel's end.
        if (end == this.offset) {
            end = this.end;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(this.prefix);
        builder.append("  ");
        return new VersionedParcelParcel(parcel, dataPosition, end, builder.toString());
    }

    @Override
    public void setOutputField(int fieldId) {
        // Closes the previous field first, so its size slot is filled before a new one opens.
        closeField();
        this.currentField = fieldId;
        // closeField later writes the field's size at this position.
        this.fieldPositions.put(fieldId, this.parcel.dataPosition());
        // Writes a size placeholder of 0, patched later by closeField().
        writeInt(0);
        writeInt(fieldId);
    }

    @Override
    public void writeInt(int value) {
        this.parcel.writeInt(value);
    }

    @Override
    public byte[] readByteArray() {
        int length = this.parcel.readInt();
        if (length < 0) {
            return null;
        }
        byte[] bytes = new byte[length];
        // The length written ahead of the bytes by writeByteArray sizes the array that
        // Parcel.readByteArray fills.
        this.parcel.readByteArray(bytes);
        return bytes;
    }

    @Override
    public int readInt() {
        return this.parcel.readInt();
    }

    @Override
    public <T extends Parcelable> T readParcelable() {
        // This class's loader resolves the class of the stored Parcelable.
        return this.parcel.readParcelable(VersionedParcelParcel.class.getClassLoader());
    }

    @Override
    public String readString() {
        return this.parcel.readString();
    }
}
