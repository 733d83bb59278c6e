/*
 * Adapts value-numbered enums to Wire's ProtoAdapter, writing each constant as a varint of its
 * getValue number and reading it back through the subclass's fromValue.
 */
package o;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

public abstract class EnumAdapter<E extends ValueEnum> extends ProtoAdapter {
    /**
     * The untyped ProtoAdapter overrides cast the value to E and delegate to the typed final
     * methods.
     */
    @Override
    public int encodedSize(Object value) {
        return encodedSizeValue((E) (ValueEnum) value);
    }

    @Override
    public void encode(ProtoOutput writer, Object value) throws IOException {
        encodeValue(writer, (E) (ValueEnum) value);
    }

    @Override
    public Object decode(ProtoInput reader) throws IOException {
        return decodeValue(reader);
    }

    /**
     * Returns the constant for a wire number, or null when no constant matches.
     */
    protected abstract E fromValue(int i);

    public final int encodedSizeValue(E value) {
        return ProtoOutput.varint32Size(value.getValue());
    }

    public final void encodeValue(ProtoOutput writer, E value) throws IOException {
        writer.writeVarint32(value.getValue());
    }

    public final E decodeValue(ProtoInput reader) throws IOException {
        int intValue = reader.readVarint32();
        E actualEnum = fromValue(intValue);
        // An unknown number is reported as an exception rather than returned as null.
        if (actualEnum != null) {
            return actualEnum;
        }
        throw new ProtoAdapter.EnumConstantNotFoundException(intValue, getEndTime);
    }

    public EnumAdapter(Class<E> type) {
        super(FieldEncoding.VARINT, type);
    }
}
