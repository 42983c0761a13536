/*
 * BaseAttacher asks isLoading and hasLoadedAllItems only once the end is near, and calls
 * onLoadMore only when both return false.
 */
package com.calbedor;

/**
 * What a paged list tells the load-more attacher, and what it is asked to do.
 */
public interface CalbedorCallbacks {

    /**
     * The list is scrolled near its end while nothing is loading and items remain.
     */
    void onLoadMore();

    boolean isLoading();

    boolean hasLoadedAllItems();
}
