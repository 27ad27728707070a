/*
 * Pairs easing functions for animation. forId picks a shared instance, accelerate and decelerate
 * map a time fraction, and getScaleFactor gives a multiplier that is 1 unless a subclass overrides
 * it.
 */
package app.ui.widget;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

public abstract class Curve {
    public static final Curve LINEAR = new LinearCurve();

    public static final Curve ACCELERATE_DECELERATE = new AccelerateDecelerateCurve();

    /**
     * Id 0 gives the accelerate-decelerate curve and id 1 the linear one; any other id throws.
     */
    public static Curve forId(int id) {
        switch (id) {
            case 0:
                return ACCELERATE_DECELERATE;
            case 1:
                return LINEAR;
        }
        throw new IllegalArgumentException("Unknown id: " + id);
    }

    public abstract float accelerate(float time);

    public abstract float decelerate(float time);

    public float getScaleFactor(float f) {
        return 1.0F;
    }

    public static class LinearCurve extends Curve {
        public LinearCurve() {}

        public float accelerate(float f) {
            return f;
        }

        public float decelerate(float f) {
            return f;
        }
    }

    public static class AccelerateDecelerateCurve extends Curve {
        private final Interpolator accelerator;

        private final Interpolator decelerator;

        public AccelerateDecelerateCurve() {
            // With the default factor 3, acceleration follows t^6 and deceleration follows 1 - (1
            // - t)^6.
            this(3.0F);
        }

        public AccelerateDecelerateCurve(float factor) {
            this.accelerator = new AccelerateInterpolator(factor);
            this.decelerator = new DecelerateInterpolator(factor);
        }

        public float accelerate(float f) {
            return this.accelerator.getInterpolation(f);
        }

        public float decelerate(float f) {
            return this.decelerator.getInterpolation(f);
        }

        public float getScaleFactor(float f) {
            // At f = 0 and f = 1 the two curves agree, so the result is 1. At f = 0.5 with factor
            // 3, accelerate is 0.015625 and decelerate is 0.984375, giving 1 / 1.96875 ≈ 0.508.
            return 1.0F / (1.0F - accelerate(f) + decelerate(f));
        }
    }
}
