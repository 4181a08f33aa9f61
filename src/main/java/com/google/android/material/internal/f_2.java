package com.google.android.material.internal;

import android.graphics.Rect;
import android.view.View;

import b.h.i.D;
import b.h.i.o;
import b.h.i.t;

class f_2 implements o {
    final ScrimInsetsFrameLayout a;

    f_2(ScrimInsetsFrameLayout scrimInsetsFrameLayout) {
        this.a = scrimInsetsFrameLayout;
    }

    /**
     * Copies the window insets into the layout and decides whether it needs to draw.
     */
    @Override
    public D a(View view, D d) {
        ScrimInsetsFrameLayout scrimInsetsFrameLayout = this.a;
        // The rect is allocated once on first use and then reused for later inset changes.
        if (scrimInsetsFrameLayout.insets == null) {
            scrimInsetsFrameLayout.insets = new Rect();
        }
        this.a.insets.set(d.c(), d.e(), d.d(), d.b());
        this.a.onInsetsChanged(d);
        // Drawing is skipped unless d.f() holds and an insetForeground is set.
        this.a.setWillNotDraw(!d.f() || this.a.insetForeground == null);
        t.A(this.a);
        return d.a();
    }
}
