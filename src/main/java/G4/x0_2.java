package G4;

import java.util.concurrent.CancellationException;

/**
 * Each method forwards its arguments unchanged to the y0_2 method of the same name. The mask and
 * marker overloads only pass those values through.
 */
public final class x0_2 {
    public static final y_2 a(v0_2 parent) {
        return y0_2.a(parent);
    }

    public static y_2 b(v0_2 parent, int mask, Object marker) {
        return y0_2.b(parent, mask, marker);
    }

    public static final void c(n4.j_2 context, CancellationException cause) {
        y0_2.c(context, cause);
    }

    public static void d(n4.j_2 context, CancellationException cause, int mask, Object marker) {
        y0_2.d(context, cause, mask, marker);
    }

    public static final void e(v0_2 job) {
        y0_2.e(job);
    }

    public static final void f(n4.j_2 context) {
        y0_2.f(context);
    }

    public static final c0_2 g(v0_2 job, boolean enabled, z0_2 handler) {
        return y0_2.g(job, enabled, handler);
    }

    public static c0_2 h(v0_2 job, boolean enabled, z0_2 handler, int mask, Object marker) {
        return y0_2.h(job, enabled, handler, mask, marker);
    }
}
