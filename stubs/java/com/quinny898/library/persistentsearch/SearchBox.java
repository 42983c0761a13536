/*
 * Listeners are read when events happen, so they may be set after construction. Any text change,
 * typed or from setSearchString, calls onSearchTermChanged.
 */
package com.quinny898.library.persistentsearch;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.balysv.materialmenu.ps.MaterialMenuView;

/**
 * Stand-in for the PersistentSearch library's SearchBox (not served by any registry): a bar with a
 * menu button (a {@link MaterialMenuView} with id {@code R.id.material_menu_button}) and a text
 * field. The button calls MenuListener.onMenuClick; the keyboard's search action (or Enter) calls
 * SearchListener.onSearch with the typed term.
 */
public class SearchBox extends LinearLayout {

    /**
     * This stub calls onSearchOpened only from openSearchForOnlyBack and never calls
     * onSearchCleared, onSearchClosed or onResultClick.
     */
    public interface SearchListener {
        void onSearchOpened();

        void onSearchCleared();

        void onSearchClosed();

        void onSearchTermChanged(String term);

        void onSearch(String searchTerm);

        void onResultClick(SearchResult result);
    }

    public interface MenuListener {
        void onMenuClick();
    }

    private final MaterialMenuView menuButton;
    private final EditText searchField;
    private SearchListener searchListener;
    private MenuListener menuListener;
    private boolean onlyBack;

    public SearchBox(Context context) {
        this(context, null);
    }

    public SearchBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        int buttonSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                getResources().getDisplayMetrics());

        menuButton = new MaterialMenuView(context);
        menuButton.setId(R.id.material_menu_button);
        menuButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuListener != null) {
                    menuListener.onMenuClick();
                }
            }
        });
        addView(menuButton, new LayoutParams(buttonSize, buttonSize));

        searchField = new EditText(context);
        searchField.setSingleLine(true);
        searchField.setInputType(InputType.TYPE_CLASS_TEXT);
        searchField.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchField.setHint("Search");
        searchField.setTextColor(Color.BLACK);
        searchField.setHintTextColor(Color.GRAY);
        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean searchKey = actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER);
                if (!searchKey) {
                    return false;
                }
                // Enter comes as a down and an up event: search once, on the down event.
                if ((event == null || event.getAction() == KeyEvent.ACTION_DOWN) && searchListener != null) {
                    searchListener.onSearch(searchField.getText().toString());
                }
                return true;
            }
        });
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (searchListener != null) {
                    searchListener.onSearchTermChanged(s.toString());
                }
            }
        });
        addView(searchField, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }

    public void setMenuListener(MenuListener menuListener) {
        this.menuListener = menuListener;
    }

    /**
     * Shows the term in the text field.
     */
    public void setSearchString(String term) {
        searchField.setText(term);
        searchField.setSelection(searchField.getText().length());
    }

    /**
     * Marks the menu button as a back button (it still calls MenuListener.onMenuClick).
     */
    public void setOnlyBack(boolean onlyBack) {
        // onlyBack only gates openSearchForOnlyBack; the button's icon never changes.
        this.onlyBack = onlyBack;
        menuButton.setContentDescription(onlyBack ? "Back" : "Menu");
    }

    /**
     * Opens the box for searching when it is a back-only box: the field takes the focus.
     */
    public void openSearchForOnlyBack() {
        if (onlyBack) {
            searchField.requestFocus();
            if (searchListener != null) {
                searchListener.onSearchOpened();
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The children are disabled one by one, since a ViewGroup's enabled state does not pass to
        // them.
        super.setEnabled(enabled);
        menuButton.setEnabled(enabled);
        searchField.setEnabled(enabled);
    }
}
