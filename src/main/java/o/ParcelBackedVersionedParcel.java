/*
 * Adapts an Android Parcel to VersionedParcel by framing every field as an int total size, an int
 * field id and then the payload. Writing goes setOutputField, value writes, then the next
 * setOutputField or closeField, which patches the size back into the header. Reading calls
 * readField, which hops from header to header using the sizes and leaves the parcel positioned at
 * the payload of the match. createSubParcel bounds a nested object to the span of the field being
 * read, and instances created this way share the three reflection caches.
 */
package o;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.annotation.RestrictTo;
import androidx.collection.ArrayMap;
import androidx.versionedparcelable.VersionedParcel;

import java.lang.reflect.Method;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ParcelBackedVersionedParcel extends VersionedParcel {
    /**
     * Id of the field being written, or -1 when none is open, in which case closeField does
     * nothing.
     */
    private int currentFieldId;
    /**
     * Id from the last header read by readField; it is -1 before any, and the decimal string "-1"
     * sorts before every non-negative id, so the first scan never stops early.
     */
    private int currentFieldIdOffset;
    /**
     * Exclusive end of the readable span; readField stops scanning at or beyond it.
     */
    private final int end;
    private final Parcel parcel;
    private final String prefix;
    private final int start;
    /**
     * Maps each written field id to the parcel position of its header, so closeField knows where
     * to patch the size.
     */
    private final SparseIntArray offsets;
    /**
     * Position of the next header readField will inspect; it starts at start and advances by each
     * field's recorded size.
     */
    private int position;

    public ParcelBackedVersionedParcel(Parcel parcel) {
        // The top-level instance spans from the parcel's current position to its data size and
        // starts with empty caches.
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<String, Method>(), new ArrayMap<String, Method>(), new ArrayMap<String, Class>());
    }

    private ParcelBackedVersionedParcel(Parcel parcel, int currentIndent, int limit, String prefix, ArrayMap<String, Method> readCache, ArrayMap<String, Method> writeCache, ArrayMap<String, Class> parserCache) {
        super(readCache, writeCache, parserCache);
        this.offsets = new SparseIntArray();
        this.currentFieldId = -1;
        this.position = 0;
        this.currentFieldIdOffset = -1;
        this.parcel = parcel;
        this.start = currentIndent;
        this.end = limit;
        this.position = this.start;
        this.prefix = prefix;
    }

    @Override
    public boolean readField(int fieldId) {
        while (this.position < this.end) {
            int i = this.currentFieldIdOffset;
            if (i == fieldId) {
                break;
            }
            // Ids are compared as decimal strings, so the scan gives up once the current id sorts
            // after the requested one; when looking for 9, meeting id 10 keeps scanning because
            // "10" sorts before "9".
            if (String.valueOf(i).compareTo(String.valueOf(fieldId)) > 0) {
                return false;
            }
            // Seek to the next header; reading it leaves the parcel at that field's payload, which
            // is where the caller's reads start when the id matches.
            this.parcel.setDataPosition(this.position);
            int size = this.parcel.readInt();
            this.currentFieldIdOffset = this.parcel.readInt();
            // size counts the 8-byte header plus the payload, as closeField measured from the
            // header offset, so this lands exactly on the following header.
            this.position += size;
        }
        return this.currentFieldIdOffset == fieldId;
    }

    @Override
    public void setOutputField(int fieldId) {
        // The previous field is closed first so its size is patched before a new header starts.
        closeField();
        this.currentFieldId = fieldId;
        this.offsets.put(fieldId, this.parcel.dataPosition());
        // Placeholder size, replaced by closeField once the payload length is known; a header at
        // offset 100 followed by one 4-byte int gets a patched size of 12.
        writeInt(0);
        writeInt(fieldId);
    }

    @Override
    public void closeField() {
        int i = this.currentFieldId;
        if (i >= 0) {
            int offset = this.offsets.get(i);
            int position = this.parcel.dataPosition();
            // Jump back to the header's size slot, then return to the end so later writes append.
            this.parcel.setDataPosition(offset);
            this.parcel.writeInt(position - offset);
            this.parcel.setDataPosition(position);
        }
    }

    @Override
    public VersionedParcel createSubParcel() {
        Parcel parcel = this.parcel;
        int dataPosition = parcel.dataPosition();
        int i = this.position;
        // While writing, or before any field has been read, position still equals start, so the
        // sub-parcel gets this parcel's end; otherwise it ends at the header following the current
        // field.
        if (i == this.start) {
            i = this.end;
        }
        // The sub-parcel begins at the current data position with its own field state, and the
        // prefix gains two spaces per nesting level.
        return new ParcelBackedVersionedParcel(parcel, dataPosition, i, this.prefix + "  ", this.mReadCache, this.mWriteCache, this.mParcelizerCache);
    }

    @Override
    public void writeByteArray(byte[] bytes) {
        if (bytes != null) {
            // A leading length is written in addition to Parcel's own, with -1 marking null, so
            // readByteArray can tell null apart and allocate the array.
            this.parcel.writeInt(bytes.length);
            this.parcel.writeByteArray(bytes);
            return;
        }
        this.parcel.writeInt(-1);
    }

    @Override
    public void writeInt(int i) {
        this.parcel.writeInt(i);
    }

    @Override
    public void writeString(String string) {
        this.parcel.writeString(string);
    }

    @Override
    public void writeParcelable(Parcelable parcelable) {
        this.parcel.writeParcelable(parcelable, 0);
    }

    @Override
    public void writeBoolean(boolean isTrue) {
        // Booleans travel as an int, 1 or 0; readBoolean treats any non-zero value as true.
        this.parcel.writeInt(isTrue ? 1 : 0);
    }

    @Override
    public void writeCharSequence(CharSequence cs) {
        TextUtils.writeToParcel(cs, this.parcel, 0);
    }

    @Override
    public CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.parcel);
    }

    @Override
    public int readInt() {
        return this.parcel.readInt();
    }

    @Override
    public String readString() {
        return this.parcel.readString();
    }

    @Override
    public byte[] readByteArray() {
        // A negative leading length means null was written.
        int i = this.parcel.readInt();
        if (i < 0) {
            return null;
        }
        byte[] bytes = new byte[i];
        // Parcel.readByteArray reads its own length as well and requires it to match the array
        // allocated here.
        this.parcel.readByteArray(bytes);
        return bytes;
    }

    @Override
    public <T extends Parcelable> T readParcelable() {
        // Parcelables are resolved with this class's class loader.
        return this.parcel.readParcelable(ParcelBackedVersionedParcel.class.getClassLoader());
    }

    @Override
    public boolean readBoolean() {
        return this.parcel.readInt() != 0;
    }

    // The rest of VersionedParcel's reads and writes, each straight onto the parcel.
    @Override
    public void writeByteArray(byte[] bytes, int offset, int len) {
        if (bytes != null) {
            // Only len bytes from offset are stored, so the leading length is len, not the array's
            // length.
            this.parcel.writeInt(len);
            this.parcel.writeByteArray(bytes, offset, len);
            return;
        }
        this.parcel.writeInt(-1);
    }

    @Override
    public void writeLong(long val) {
        this.parcel.writeLong(val);
    }

    @Override
    public void writeFloat(float val) {
        this.parcel.writeFloat(val);
    }

    @Override
    public void writeDouble(double val) {
        this.parcel.writeDouble(val);
    }

    @Override
    public void writeStrongBinder(IBinder val) {
        this.parcel.writeStrongBinder(val);
    }

    @Override
    public void writeStrongInterface(IInterface val) {
        this.parcel.writeStrongInterface(val);
    }

    @Override
    public void writeBundle(Bundle val) {
        this.parcel.writeBundle(val);
    }

    @Override
    public long readLong() {
        return this.parcel.readLong();
    }

    @Override
    public float readFloat() {
        return this.parcel.readFloat();
    }

    @Override
    public double readDouble() {
        return this.parcel.readDouble();
    }

    @Override
    public IBinder readStrongBinder() {
        return this.parcel.readStrongBinder();
    }

    @Override
    public Bundle readBundle() {
        // The bundle's class loader comes from the runtime class of this object, which may be a
        // subclass.
        return this.parcel.readBundle(getClass().getClassLoader());
    }
}
