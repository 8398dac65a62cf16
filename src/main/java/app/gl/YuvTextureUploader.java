/*
 * Converts a YUV byte array to RGBA through GPUImageNativeLibrary.YUVtoRBGA, writing into the
 * backing array of renderer.f, then uploads that buffer into a GL texture whose name is kept in
 * renderer.c. When c is -1, as TextureDeleter leaves it, a new texture is generated and allocated.
 * Otherwise the existing texture is overwritten in place. A change in width updates renderer.i and
 * renderer.j and calls b().
 */
package app.gl;

import android.opengl.GLES20;

import java.nio.IntBuffer;

import jp.co.cyberagent.android.gpuimage.GPUImageNativeLibrary;
import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;

public class YuvTextureUploader implements Runnable {
    public final byte[] yuvData;
    public final int width;
    public final int height;
    public final GPUImageRenderer renderer;

    public YuvTextureUploader(GPUImageRenderer renderer, byte[] yuvData, int width, int height) {
        this.renderer = renderer;
        this.yuvData = yuvData;
        this.width = width;
        this.height = height;

    }

    @Override
    public void run() {
        // The backing array of f must hold at least width*height ints, one RGBA pixel each; for
        // example, 640x480 needs 307200.
        GPUImageNativeLibrary.YUVtoRBGA(this.yuvData, this.width, this.height, this.renderer.f.array());
        GPUImageRenderer renderer = this.renderer;
        IntBuffer intBuffer = renderer.f;
        int width = this.width;
        int height = this.height;
        int currentTextureId = renderer.c;
        int[] textureIds = new int[1];
        // Create the RGBA texture on first use, otherwise update it in place
        if (currentTextureId == -1) {
            GLES20.glGenTextures(1, textureIds, 0);
            GLES20.glBindTexture(3553, textureIds[0]);
            GLES20.glTexParameterf(3553, 10240, 9729.0f);
            GLES20.glTexParameterf(3553, 10241, 9729.0f);
            GLES20.glTexParameterf(3553, 10242, 33071.0f);
            GLES20.glTexParameterf(3553, 10243, 33071.0f);
            GLES20.glTexImage2D(3553, 0, 6408, width, height, 0, 6408, 5121, intBuffer);
        } else {
            GLES20.glBindTexture(3553, currentTextureId);
            // glTexSubImage2D rewrites the existing storage without reallocating it, and the
            // current name is kept in textureIds so that the store below is the same in both
            // branches.
            GLES20.glTexSubImage2D(3553, 0, 0, 0, width, height, 6408, 5121, intBuffer);
            textureIds[0] = currentTextureId;
        }
        renderer.c = textureIds[0];
        GPUImageRenderer owner = this.renderer;
        // Only width is compared, so a change in height alone does not update j or call b().
        if (owner.i != this.width) {
            owner.i = this.width;
            owner.j = this.height;
            owner.b();
        }
    }
}
