package o;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class RotatedBitmap {
    private Bitmap bitmap;
    private int rotation;

    public RotatedBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.rotation = 0;
    }
    
    public void setRotation(int degrees) {
        this.rotation = degrees;
    }
    
    public int getRotation() {
        return rotation;
    }
    
    public Bitmap getBitmap() {
        return bitmap;
    }
    
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
    
    public Matrix getMatrix() {
        Matrix matrix = new Matrix();
        if (rotation != 0) {
            // Set the center of rotation to image center
            int cx = bitmap.getWidth() / 2;
            int cy = bitmap.getHeight() / 2;
            
            // Translate image to center
            matrix.preTranslate(-cx, -cy);
            
            // Rotate
            matrix.postRotate(rotation);
            
            // Translate image back, centered in the new display size
            int newWidth = getDisplayWidth();
            int newHeight = getDisplayHeight();
            matrix.postTranslate(newWidth / 2, newHeight / 2);
        }
        return matrix;
    }
    
    /**
     * Check if the image dimensions are swapped due to rotation
     */
    public boolean isDimensionsSwapped() {
        return (rotation / 90) % 2 != 0;
    }
    
    /**
     * Get the display height accounting for rotation
     */
    public int getDisplayHeight() {
        return isDimensionsSwapped() ? bitmap.getWidth() : bitmap.getHeight();
    }
    
    /**
     * Get the display width accounting for rotation
     */
    public int getDisplayWidth() {
        return isDimensionsSwapped() ? bitmap.getHeight() : bitmap.getWidth();
    }
}
