/*
 * Creates an offscreen OpenGL ES 2 rendering target of a given size using EGL10. The constructor
 * takes the default display, picks a config, creates a context and a pbuffer surface of width by
 * height, and makes them current on the calling thread. After that, the gl field and GLES calls
 * made on that same thread draw into the pbuffer. destroy undoes the setup in reverse order.
 */
package app.gl;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

public class OffscreenEglContext {
    public Bitmap bitmap;
    public EGLConfig config;
    /**
     * Holds every config matching chooseConfig's attributes; the first one becomes config.
     */
    public EGLConfig[] configs;
    public EGLContext context;
    public EGLDisplay display;
    public GLSurfaceView.Renderer renderer;
    public EGLSurface surface;
    /**
     * Holds the name of the thread that made the context current. EGL contexts are current per
     * thread, so GL work on this target must run on that thread.
     */
    public String threadName;
    public EGL10 egl;
    public GL10 gl;
    public int height;
    public int width;

    public OffscreenEglContext(int width, int height) {
        this.width = width;
        this.height = height;
        int[] version = new int[2];
        // Pbuffer size: EGL_WIDTH, EGL_HEIGHT, terminated by EGL_NONE
        int[] attributes = new int[5];
        attributes[0] = 12375;
        attributes[1] = width;
        attributes[2] = 12374;
        attributes[3] = height;
        attributes[4] = 12344;
        EGL10 eglInstance = (EGL10) EGLContext.getEGL();
        this.egl = eglInstance;
        EGLDisplay defaultDisplay = eglInstance.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        this.display = defaultDisplay;
        // eglInitialize fills version with the EGL major and minor numbers.
        this.egl.eglInitialize(defaultDisplay, version);
        // chooseConfig needs egl and display, so it must run after they are set and before the
        // context and surface are created.
        this.config = chooseConfig();
        // OpenGL ES 2 context (EGL_CONTEXT_CLIENT_VERSION = 2)
        this.context = this.egl.eglCreateContext(this.display, this.config, EGL10.EGL_NO_CONTEXT, new int[]{12440, 2, 12344});
        // The pbuffer gets the width and height from the attribute list built above.
        EGLSurface pbufferSurface = this.egl.eglCreatePbufferSurface(this.display, this.config, attributes);
        this.surface = pbufferSurface;
        // Binds the pbuffer as both draw and read surface with the new context, on the
        // constructing thread only.
        this.egl.eglMakeCurrent(this.display, pbufferSurface, pbufferSurface, this.context);
        // The GL10 wrapper comes from the context, so it is only usable while that context is
        // current.
        this.gl = (GL10) this.context.getGL();
        this.threadName = Thread.currentThread().getName();
    }

    public final EGLConfig chooseConfig() {
        int[] attributes = {12325, 0, 12326, 0, 12324, 8, 12323, 8, 12322, 8, 12321, 8, 12352, 4, 12344};
        int[] numConfig = new int[1];
        // The first call passes no array and only counts matching configs into numConfig. The
        // second call fills an array of exactly that size.
        this.egl.eglChooseConfig(this.display, attributes, (EGLConfig[]) null, 0, numConfig);
        EGLConfig[] configArray = new EGLConfig[numConfig[0]];
        this.configs = configArray;
        this.egl.eglChooseConfig(this.display, attributes, configArray, configArray.length, numConfig);
        // Returns the first match. If nothing matches, the array is empty and this index throws
        // ArrayIndexOutOfBoundsException.
        return this.configs[0];
    }

    /**
     * Releases what the constructor made: unbinds the context, destroys the pbuffer surface and the
     * context, and terminates the display. Call it on the constructing thread when done.
     */
    public void destroy() {
        this.egl.eglMakeCurrent(this.display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        this.egl.eglDestroySurface(this.display, this.surface);
        this.egl.eglDestroyContext(this.display, this.context);
        this.egl.eglTerminate(this.display);
    }
}
