/*
 * Creates a VolumeProvider that forwards set and adjust requests unchanged to a VolumeCallback. It
 * is returned as Object, so callers must cast it to VolumeProvider to use it.
 */
package o;

import android.media.VolumeProvider;

class VolumeProviderFactory {

    public static Object create(int volumeControl, int maxVolume, int currentVolume, VolumeCallback callback) {

        return new VolumeProvider(volumeControl, maxVolume, currentVolume) {
            @Override
            public void onSetVolumeTo(int volume) {
                callback.onVolumeSet(volume);
            }

            @Override
            public void onAdjustVolume(int direction) {
                callback.onVolumeAdjusted(direction);
            }
        };
    }

    public interface VolumeCallback {

        void onVolumeSet(int volume);

        void onVolumeAdjusted(int direction);
    }
}
