/*
 * Compiles one shader from source through GLES20 and returns its handle, or 0 after logging the
 * driver's info log when compilation fails; calls must run on a thread with a current GL context.
 */
package app.render;

import android.opengl.GLES20;
import android.util.Log;

public class ShaderCompiler {
    public static int compileShader(String shaderCode, int shaderType) {
        int[] compiled = new int[1];
        int shaderId = GLES20.glCreateShader(shaderType);
        GLES20.glShaderSource(shaderId, shaderCode);
        GLES20.glCompileShader(shaderId);
        GLES20.glGetShaderiv(shaderId, GLES20.GL_COMPILE_STATUS, compiled, 0);
        final int compileStatus = compiled[0];
        if (compileStatus == 0) {
            Log.d("Load Shader Failed", "Compilation\n" + GLES20.glGetShaderInfoLog(shaderId));
            // 0 is never a valid GL shader name, so callers detect failure by testing for it.
            return 0;
        }
        return shaderId;
    }
}
