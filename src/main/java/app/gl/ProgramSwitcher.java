/*
 * Swaps the filter program held in renderer.a_5 for the given one, and must run where the GL
 * context is current. The old program is destroyed, and the new one is initialised and made the
 * active GL program. The new program then gets renderer.g and renderer.h through
 * onOutputSizeChanged.
 */
package app.gl;

import android.opengl.GLES20;

import java.util.Objects;

import gpufilter.GpuFilterProgram;
import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;

public class ProgramSwitcher implements Runnable {
    public final GpuFilterProgram filter;
    public final GPUImageRenderer renderer;

    public ProgramSwitcher(GPUImageRenderer renderer,GpuFilterProgram filter) {
        this.renderer = renderer;
        this.filter = filter;
    }

    @Override
    public void run() {
        GPUImageRenderer renderer = this.renderer;
        // The previous filter is captured before the field is overwritten, so it can still be
        // destroyed.
        GpuFilterProgram filter = renderer.a_5;
        GpuFilterProgram replacement = this.filter;
        renderer.a_5 = replacement;
        // A null previous filter is skipped.
        if (filter != null) {
            filter.destroy();
        }
        // The new filter is initialised before its programId is passed to glUseProgram.
        this.renderer.a_5.init();
        GLES20.glUseProgram(this.renderer.a_5.programId);
        GpuFilterProgram currentFilter = renderer.a_5;
        int outputWidth = renderer.g;
        int outputHeight = renderer.h;
        Objects.requireNonNull(currentFilter);
        currentFilter.onOutputSizeChanged(outputWidth, outputHeight);
    }
}
