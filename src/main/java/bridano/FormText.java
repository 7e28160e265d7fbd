/*
 * A text row whose label is its text. It is focusable only when the first constructor is told so;
 * the font constructor always makes it non-focusable.
 */
package bridano;

import javax.microedition.lcdui.*;

final class FormText extends FormItem {

    FormText(BaseForm paramForm, String paramText, int paramAlignment, boolean paramFocusable) {
        super(paramForm, paramText);
        this.alignment = paramAlignment;
        this.focusable = paramFocusable;
    }

    FormText(BaseForm paramForm, String paramText, Font paramFont, int paramAlignment) {
        this(paramForm, paramText, paramAlignment, false);
        setFont(paramFont);
    }

    void setText(String paramText) {
        this.label = paramText;
    }

    String getText() {
        return this.label;
    }

    void setColor(int paramColor) {
        this.color = paramColor;
    }
}
