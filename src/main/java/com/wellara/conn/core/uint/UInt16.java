package com.wellara.conn.core.uint;

import android.os.Parcel;
import android.os.Parcelable;

import io.netty.buffer.ByteBuf;

import o.Preconditions;

public final class UInt16 implements Parcelable {

  /** A unsigned short zero. */
  private static final UInt16 ZERO = new UInt16(0);

  /** Creates a unsigned short value from integer containing the 16 least significant bits. */
  public static UInt16 of(int value) {
    if (value == 0) {
      return ZERO;
    }
    Preconditions.checkArgument((value & 0xFFFF) == value);
    // The short cast and & 0xFFFF mask keep the stored value in 0..65535: 0xFFFF becomes (short)
    // -1, then 65535.
    short notUnsignedInt = (short) value;
    return new UInt16(notUnsignedInt & 0xFFFF);
  }

  /** Actual value stored in a 2 bytes unsigned short. */
  private final int value;

  /** Constructs unsigned integer from a value. */
  private UInt16(int value) {
    this.value = value;
  }

  /** Returns integer value of this unsigned number. */
  public int intValue() {
    return value & 0xFFFF;
  }

  /** Writes this unsigned big-endian number to a buffer. */
  public void writeTo(ByteBuf buf) {
    // Netty writes the low 16 bits, high byte first.
    buf.writeShort(value);
  }

  /** Reads unsigned big-endian from the buffer. */
  public static UInt16 read(ByteBuf buf) {
    // readUnsignedShort yields 0..65535, so the range check in of always holds.
    return of(buf.readUnsignedShort());
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (other == null || UInt16.class != other.getClass()) {
      return false;
    }
    UInt16 uInt16 = (UInt16) other;
    // Compares values, not instances, so ZERO equals any other UInt16 holding 0, such as one read
    // from a parcel.
    return value == uInt16.value;
  }

  @Override
  public int hashCode() {
    return value;
  }

  @Override
  public String toString() {
    return "UInt16{" +
        "0x" + Integer.toHexString(value) +
        '}';
  }

  /****************************************
   * Parcelable Related
   ***************************************/

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Stored as a full int; the Parcel constructor reads it back without the range check that of
    // applies.
    dest.writeInt(value);
  }

  public static final Creator<UInt16> CREATOR = new Creator<UInt16>() {
    @Override
    public UInt16 createFromParcel(Parcel in) {
      return readFromParcel(in);
    }

    @Override
    public UInt16[] newArray(int size) {
      return newUInt16Array(size);
    }

    public UInt16 readFromParcel(Parcel in) {
      return new UInt16(in);
    }

    public UInt16[] newUInt16Array(int size) {
      return new UInt16[size];
    }
  };

  protected UInt16(Parcel in) {
    value = in.readInt();
  }
}
