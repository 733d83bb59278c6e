/*
 * Immutable value object holding a zoom ratio, its allowed maximum and minimum, and a linear zoom
 * value. The getters return the stored floats. equals and hashCode both work on the raw bit
 * patterns of the same four values, so equal objects hash alike.
 */
package o;

final class ImmutableZoomState extends AbstractZoomState {
    ImmutableZoomState(float zoomRatio, float maxZoomRatio, float minZoomRatio, float linearZoom) {
        this.zoomRatio = zoomRatio;
        this.maxZoomRatio = maxZoomRatio;
        this.minZoomRatio = minZoomRatio;
        this.linearZoom = linearZoom;
    }

    @Override
    public float getZoomRatio(){
        return this.zoomRatio;
    }

    @Override
    public float getMaxZoomRatio(){
        return this.maxZoomRatio;
    }

    @Override
    public float getMinZoomRatio(){
        return this.minZoomRatio;
    }

    @Override
    public float getLinearZoom(){
        return this.linearZoom;
    }

    private final float zoomRatio;
    private final float maxZoomRatio;
    private final float minZoomRatio;
    private final float linearZoom;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ImmutableZoomState{zoomRatio=");
        sb.append(zoomRatio);
        sb.append(", maxZoomRatio=");
        sb.append(maxZoomRatio);
        sb.append(", minZoomRatio=");
        sb.append(minZoomRatio);
        sb.append(", linearZoom=");
        sb.append(linearZoom);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        boolean z = true;
        if (o == this) {
            return true;
        }
        // Any AbstractZoomState is accepted and read through its getters, so another
        // implementation with the same four values compares equal.
        if (!(o instanceof AbstractZoomState)) {
            return false;
        }
        AbstractZoomState uIZoomState = (AbstractZoomState) o;
        // Comparing floatToIntBits makes NaN equal to NaN and makes 0.0f and -0.0f unequal, unlike
        // ==.
        if (Float.floatToIntBits(getZoomRatio()) != Float.floatToIntBits(uIZoomState.getZoomRatio()) || Float.floatToIntBits(getMaxZoomRatio()) != Float.floatToIntBits(uIZoomState.getMaxZoomRatio()) || Float.floatToIntBits(getMinZoomRatio()) != Float.floatToIntBits(uIZoomState.getMinZoomRatio()) || Float.floatToIntBits(getLinearZoom()) != Float.floatToIntBits(uIZoomState.getLinearZoom())) {
            z = false;
        }
        return z;
    }

    @Override
    public int hashCode() {
        // Each field is folded in by XOR and then multiplied by 1000003, so field order matters.
        // For example, swapping the max and min values generally changes the hash.
        int hash = (Float.floatToIntBits(zoomRatio) ^ 1000003) * 1000003;
        hash = (hash ^ Float.floatToIntBits(maxZoomRatio)) * 1000003;
        hash = (hash ^ Float.floatToIntBits(minZoomRatio)) * 1000003;
        return hash ^ Float.floatToIntBits(linearZoom);
    }
}
