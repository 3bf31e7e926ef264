/*
 * Each frame sets the angle linearly between fromDegrees and toDegrees and moves the view along
 * the camera's Z axis. It then shifts the matrix so the rotation pivots on (centerX, centerY)
 * instead of the view's top-left corner.
 */
package unnamed;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/** Rotates a view about its Y axis through a 3D camera, moving it back in depth when asked. */
public class Rotate3dAnimation extends Animation {
    private final float fromDegrees;
    private final float toDegrees;
    private final float centerX;
    private final float centerY;
    private final float depthZ;
    private final boolean reverse;
    private Camera camera;

    public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, float depthZ, boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depthZ = depthZ;
        this.reverse = reverse;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The camera is only created here, so applyTransformation relies on initialize having run
        // first.
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float t, Transformation transformation) {
        // t runs from 0 to 1; with 0 and 90 degrees, t = 0.5 gives 45.
        float degrees = fromDegrees + (toDegrees - fromDegrees) * t;
        Matrix matrix = transformation.getMatrix();
        camera.save();
        // With reverse set, depth grows from 0 to depthZ, so the view moves away. Without it,
        // depth shrinks from depthZ to 0.
        camera.translate(0.0f, 0.0f, reverse ? depthZ * t : depthZ * (1.0f - t));
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // The pre-translate moves the pivot to the origin before the camera transform, and the
        // post-translate moves it back.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
