/*
 * Keeps one scroll listener per attacher and adds it to the RecyclerView in start. Each scroll
 * event reruns checkEndOffset, which reads the last visible position from whatever layout manager
 * is set at that moment.
 */
package com.calbedor.attachers;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.calbedor.CalbedorCallbacks;

/**
 * Watches a RecyclerView's scrolling (and each layout that changes its visible rows) and calls
 * onLoadMore when the last visible item is within the load-more offset of the end, unless a load
 * is running or all items are loaded. Works with LinearLayoutManager (GridLayoutManager too) and
 * StaggeredGridLayoutManager.
 */
public class BaseAttacher {

    private final RecyclerView recyclerView;
    private final CalbedorCallbacks callbacks;
    /**
     * 0 unless set, so loading starts only when the last item is visible. It can change after
     * start; the next scroll event uses the new value.
     */
    private int loadMoreOffset;

    private final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            checkEndOffset();
        }
    };

    public BaseAttacher(RecyclerView recyclerView, CalbedorCallbacks callbacks) {
        this.recyclerView = recyclerView;
        this.callbacks = callbacks;
    }

    /**
     * Number of items from the end of the list at which loading starts.
     */
    public void setLoadMoreOffset(int loadMoreOffset) {
        this.loadMoreOffset = loadMoreOffset;
    }

    public void start() {
        recyclerView.addOnScrollListener(onScrollListener);
    }

    private void checkEndOffset() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int lastVisiblePosition = RecyclerView.NO_POSITION;
        // GridLayoutManager extends LinearLayoutManager, so it takes this branch. Any other
        // manager leaves NO_POSITION and nothing happens.
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // Each span reports its own last position, and the largest one counts; spans at 17 and
            // 19, for example, give 19. Passing null lets the manager allocate the array.
            for (int position : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                lastVisiblePosition = Math.max(lastVisiblePosition, position);
            }
        }
        // NO_POSITION also comes back for an empty list or before the first layout.
        if (lastVisiblePosition == RecyclerView.NO_POSITION) {
            return;
        }
        int itemCount = layoutManager.getItemCount();
        // With 20 items and an offset of 3, any position from 16 upward triggers, since 20 - 1 - 3
        // = 16. This check runs on every scroll event, so the isLoading test is what stops one
        // drag from requesting many pages.
        if (lastVisiblePosition >= itemCount - 1 - loadMoreOffset
                && !callbacks.isLoading() && !callbacks.hasLoadedAllItems()) {
            callbacks.onLoadMore();
        }
    }
}
