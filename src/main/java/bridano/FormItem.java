/*
 * Base of a form's rows. It holds the owning form, text, alignment, focusability, colour and an
 * optional command, and paints by wrapping its text to the width. Subclasses override keyPressed
 * and paint; changed sends the command to the form, which ignores 0.
 */
package bridano;

import javax.microedition.lcdui.*;

abstract class FormItem {

    BaseForm form;
    String label;
    int alignment = Graphics.LEFT;
    boolean focusable = true;
    int color;
    private Font font;
    private int command;

    FormItem(BaseForm paramForm, String paramLabel) {
        this.form = paramForm;
        this.label = paramLabel;
    }

    void setFont(Font paramFont) {
        this.font = paramFont;
    }

    void setAction(int paramEvent, int paramCommand) {
        this.command = paramCommand;
    }

    void changed() {
        this.form.run(this.command);
    }

    boolean keyPressed(int paramAction) {
        return false;
    }

    int paint(Graphics paramGraphics, int paramY, int paramWidth) {
        paramGraphics.setColor(this.color);
        return drawText(paramGraphics, this.label, paramY, paramWidth);
    }

    // Wrapped, no line where empty; returns the height
    int drawText(Graphics paramGraphics, String paramText, int paramY, int paramWidth) {
        // An item's own font wins; otherwise it uses the form's current font, which follows the
        // font size setting.
        Font f = this.font == null ? this.form.font : this.font;
        paramGraphics.setFont(f);
        int y = paramY;
        String text = paramText + "\n";
        // The loop bound is the caller's text, so the appended newline only ends the last line:
        // "ab\ncd" and "ab\ncd\n" both draw two lines.
        for (int start = 0; start < paramText.length();) {
            int end = start;
            // A line grows while the next character still fits within the width less four pixels,
            // but always takes at least one character, so an over-wide character cannot stall the
            // loop.
            while ((text.charAt(end) != '\n') && ((end == start) || (f.substringWidth(text, start, end - start + 1) < paramWidth - 4))) {
                end++;
            }
            paramGraphics.drawString(text.substring(start, end), this.alignment == Graphics.HCENTER ? paramWidth / 2 : 2, y, this.alignment | Graphics.TOP);
            y += f.getHeight();
            // A newline that ended the line is skipped; after a width break the next line starts
            // at the character that did not fit.
            start = text.charAt(end) == '\n' ? end + 1 : end;
        }
        return y - paramY;
    }
}
