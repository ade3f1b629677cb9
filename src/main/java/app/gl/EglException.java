/*
 * GLException subtype that carries an EGL error code along with its message.
 */
package app.gl;

import android.opengl.GLException;

public final class EglException extends GLException {
    public EglException(int error, String message) {
        super(error, message);
    }
}
