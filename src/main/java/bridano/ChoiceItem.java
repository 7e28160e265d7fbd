/*
 * Shows a label with the selected option between arrows and cycles through the options on key
 * actions, running the item's command after each change.
 */
package bridano;

import java.util.Vector;
import javax.microedition.lcdui.*;

final class ChoiceItem extends FormItem {

    private final Vector options = new Vector();
    private int selected;

    ChoiceItem(BaseForm paramForm, String paramLabel) {
        super(paramForm, paramLabel);
    }

    void addOption(String paramOption, Image paramImage) {
        this.options.addElement(paramOption);
    }

    void setSelected(String paramOption) {
        this.selected = this.options.indexOf(paramOption);
    }

    String getSelected() {
        return (String) this.options.elementAt(this.selected);
    }

    boolean keyPressed(int paramAction) {
        // Left adds size minus one, which steps back modulo size, and any other action steps
        // forward: with three options at index 0, left gives (0 + 2) % 3 = 2. Returning true keeps
        // fire from reaching the form's fire slot.
        this.selected = (this.selected + (paramAction == Canvas.LEFT ? this.options.size() - 1 : 1)) % this.options.size();
        changed();
        return true;
    }

    int paint(Graphics paramGraphics, int paramY, int paramWidth) {
        return drawText(paramGraphics, this.label + "\n< " + getSelected() + " >", paramY, paramWidth);
    }
}
