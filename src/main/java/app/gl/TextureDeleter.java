/*
 * Deletes the one GL texture whose name is held in renderer.c and sets c to -1. -1 is the value
 * YuvTextureUploader checks to generate a fresh texture next time. It must run with the GL context
 * current.
 */
package app.gl;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;

public class TextureDeleter implements Runnable {
    public final GPUImageRenderer renderer;

    public TextureDeleter(GPUImageRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void run() {
        GPUImageRenderer renderer = this.renderer;
        GLES20.glDeleteTextures(1, new int[]{renderer.c}, 0);
        renderer.c = -1;
    }
}
