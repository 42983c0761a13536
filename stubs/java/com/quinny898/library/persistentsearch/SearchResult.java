package com.quinny898.library.persistentsearch;

/**
 * Stand-in for the PersistentSearch library's SearchResult (not served by any registry): the type of
 * a suggestion handed to SearchBox.SearchListener.onResultClick. This stand-in shows no suggestions,
 * so the callers only name the type.
 */
public class SearchResult {
}
