/*
 * Holds only static entry points; the private constructor prevents instances. Each call to with
 * returns a new, separate attacher, so its offset can be set before start.
 */
package com.calbedor;

import android.support.v7.widget.RecyclerView;

import com.calbedor.attachers.BaseAttacher;

/**
 * Load-more on scroll for a RecyclerView: with() prepares it, the returned attacher's start()
 * switches it on.
 */
public final class Calbedor {

    private Calbedor() {
    }

    public static BaseAttacher with(RecyclerView recyclerView, CalbedorCallbacks callbacks) {
        return new BaseAttacher(recyclerView, callbacks);
    }
}
