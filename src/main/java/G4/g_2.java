package G4;

import j4.E_2;

/**
 * Every method here forwards its arguments unchanged to i_2 or h_2 and returns that result. The
 * mask and marker overloads only pass those two values along.
 */
public final class g_2 {
    public static final <T> T_2<T> a(L_2 scope, n4.j_2 context, N_2 start,
            w4.p_2<? super L_2, ? super n4.f_2<? super T>, ? extends Object> block) {
        return i_2.a(scope, context, start, block);
    }

    public static T_2 b(L_2 scope, n4.j_2 context, N_2 start, w4.p_2 block, int mask, Object marker) {
        return i_2.b(scope, context, start, block, mask, marker);
    }

    public static final v0_2 c(L_2 scope, n4.j_2 context, N_2 start,
            w4.p_2<? super L_2, ? super n4.f_2<? super E_2>, ? extends Object> block) {
        return i_2.c(scope, context, start, block);
    }

    public static v0_2 d(L_2 scope, n4.j_2 context, N_2 start, w4.p_2 block, int mask, Object marker) {
        return i_2.d(scope, context, start, block, mask, marker);
    }

    /**
     * e and f declare InterruptedException because the h_2 calls they forward to may throw it.
     */
    public static final <T> T e(n4.j_2 context, w4.p_2<? super L_2, ? super n4.f_2<? super T>, ? extends Object> block)
            throws InterruptedException {
        return h_2.a(context, block);
    }

    public static Object f(n4.j_2 context, w4.p_2 block, int mask, Object marker) throws InterruptedException {
        return h_2.b(context, block, mask, marker);
    }

    public static final <T> Object g(n4.j_2 context, w4.p_2<? super L_2, ? super n4.f_2<? super T>, ? extends Object> block,
            n4.f_2<? super T> completion) {
        return i_2.e(context, block, completion);
    }
}
