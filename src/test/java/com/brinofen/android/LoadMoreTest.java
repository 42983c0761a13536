/*
 * Exercises the Calbedor load-more attacher on a bare list of twenty rows, each 100 px high. The
 * callbacks read this test's own fields, so each check can flip loading and complete between
 * scrolls. The number of onLoadMore calls is the only outcome checked.
 */
package com.brinofen.android;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.Calbedor;
import com.calbedor.CalbedorCallbacks;
import com.calbedor.attachers.BaseAttacher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The load-more rule that category and outlet details page through: a list scrolled to within the
 * offset of its end asks for more only while it is neither loading nor complete.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadMoreTest {

    /**
     * Returned by isLoading. While it is true, onLoadMore must not be called.
     */
    private boolean loading;
    /**
     * Returned by hasLoadedAllItems. While it is true, onLoadMore must not be called.
     */
    private boolean complete;
    /**
     * Counts onLoadMore calls.
     */
    private int loads;

    @Test
    public void loadsMoreNearTheEndOnlyWhenNotLoadingAndNotComplete() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        // Rows are empty fixed-height views and bind nothing, so only positions matter.
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View row = new View(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 20;
            }
        });
        BaseAttacher attacher = Calbedor.with(list, new CalbedorCallbacks() {
            @Override
            public void onLoadMore() {
                loads++;
            }

            @Override
            public boolean isLoading() {
                return loading;
            }

            @Override
            public boolean hasLoadedAllItems() {
                return complete;
            }
        });
        // Three rows from the end of twenty. The attacher is started only after its offset is set.
        attacher.setLoadMoreOffset(3);
        attacher.start();
        Ui.layout(list, 500, 500); // rows 0-4 shown
        // Each row is 100 px in a 500 px window, so a 1000 px scroll shows rows 10 to 14.
        list.scrollBy(0, 1000); // last row shown 14: not within 3 of the last, 19
        assertEquals(0, loads);
        loading = true;
        list.scrollBy(0, 200); // 16
        assertEquals(0, loads);
        loading = false;
        complete = true;
        list.scrollBy(0, 100); // 17
        assertEquals(0, loads);
        complete = false;
        list.scrollBy(0, 100); // 18
        assertEquals(1, loads);
    }
}
