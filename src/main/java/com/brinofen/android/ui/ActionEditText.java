/*
 * Lets the superclass fill in the editor info, then rewrites its IME options before the keyboard
 * reads them. The connection is returned unchanged.
 */
package com.brinofen.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

/**
 * EditText whose keyboard shows the Done action even when the field is multi-line, so editor
 * action listeners receive IME_ACTION_DONE.
 */
public class ActionEditText extends EditText {

    public ActionEditText(Context context) {
        super(context);
    }

    public ActionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // Multi-line fields set NO_ENTER_ACTION, which would turn the action key into a new line.
        outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        // Clears whatever action the superclass or the layout set, such as Next or Search, and
        // puts Done in its place while keeping every other flag bit. ORing in Done without the
        // mask would mix two action values.
        outAttrs.imeOptions = (outAttrs.imeOptions & ~EditorInfo.IME_MASK_ACTION) | EditorInfo.IME_ACTION_DONE;
        return connection;
    }
}
