/*
 * Sets up three direct float buffers for a drawing pass, one of quad vertices, one of plain
 * texture coordinates and one of coordinates from TextureRotationUtil.getRotation, plus two
 * per-program maps of handle defaults. The constructor fills every buffer once, and the fields are
 * not reassigned afterwards.
 */
package o;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;

import sensetime.glutils.TextureRotationUtil;

public class GlBuffers {
    /**
     * Two entries, each starting with program 0 and the three other handles at -1.
     */
    private ArrayList<HashMap<String, Integer>> programInfos = new ArrayList<HashMap<String, Integer>>(2) {
        {
            for (int i = 0; i < 2; i++) {
                HashMap<String, Integer> obj = new HashMap<>();
                obj.put("program", 0);
                obj.put("position", -1);
                obj.put("inputImageTexture", -1);
                obj.put("inputTextureCoordinate", -1);
                add(obj);
            }
        }
    };
    private final FloatBuffer cubeBuffer;
    private final FloatBuffer textureBuffer;
    private final FloatBuffer rotatedTextureBuffer;

    public GlBuffers() {
        // Each float takes 4 bytes, and native byte order matches what the platform reads.
        cubeBuffer = ByteBuffer.allocateDirect(4 * TextureRotationUtil.CUBE.length)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Rewinding to 0 after put makes later reads start at the first value.
        cubeBuffer.put(TextureRotationUtil.CUBE).position(0);
        textureBuffer = ByteBuffer.allocateDirect(4 * TextureRotationUtil.TEXTURE_NO_ROTATION.length)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        textureBuffer.put(TextureRotationUtil.TEXTURE_NO_ROTATION).position(0);
        // Sized by the length of TEXTURE_NO_ROTATION, so a longer array from getRotation would
        // make put throw BufferOverflowException.
        rotatedTextureBuffer = ByteBuffer.allocateDirect(4 * TextureRotationUtil.TEXTURE_NO_ROTATION.length)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        rotatedTextureBuffer
                .put(TextureRotationUtil.getRotation(0, false, true)).position(0);
    }

}
