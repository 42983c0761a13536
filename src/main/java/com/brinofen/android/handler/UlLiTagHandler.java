/*
 * Html.fromHtml calls handleTag for tags it does not handle itself; for example
 * "Terms<ul><li>A</li><li>B</li></ul>" becomes "Terms\n• A\n• B\n".
 */
package com.brinofen.android.handler;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

/**
 * Turns &lt;ul&gt;/&lt;li&gt; into bullet lines for Html.fromHtml on platforms that do not render
 * lists themselves: each item starts on its own line with a bullet.
 */
public class UlLiTagHandler implements Html.TagHandler {

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (tag.equalsIgnoreCase("li")) {
            if (opening) {
                startNewLine(output);
                output.append("\u2022 ");
            } else {
                startNewLine(output);
            }
        } else if (tag.equalsIgnoreCase("ul")) {
            startNewLine(output);
        }
    }

    private static void startNewLine(Editable output) {
        // No newline at the very start or after one already there, so adjacent list tags never
        // stack blank lines.
        if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
            output.append("\n");
        }
    }
}
