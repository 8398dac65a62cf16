package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.l.p_2;

import core.Callbacks;

public final class b0_2 implements p_2.a_2, Callbacks.Listener {

    public final Object b;

    public final boolean a;

    public b0_2(final Object target, final boolean enabled) {
        this.b = target;
        this.a = enabled;
    }

    /**
     * b must be an event time. The flag a is forwarded unchanged.
     */
    @Override
    public void invoke(final Object o) {
        a_2.B((b_2.a_2)this.b, this.a, (b_2)o);
    }

}
