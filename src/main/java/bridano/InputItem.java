/*
 * An editable field that draws its label, then its value or hint, then a message in its own
 * colour. Fire opens a full-screen TextBox with this item as its listener. When the box's command
 * comes back, the text is copied, the form is shown again and the item's command runs.
 */
package bridano;

import javax.microedition.lcdui.*;

final class InputItem extends FormItem implements javax.microedition.lcdui.CommandListener {

    private String text;
    private final int constraints;
    // Keeps an empty field's line
    private String hint = " ";
    String message = "";
    int messageColor;

    InputItem(BaseForm paramForm, String paramLabel, String paramText, int paramConstraints) {
        super(paramForm, paramLabel);
        this.text = paramText;
        this.constraints = paramConstraints;
    }

    void setText(String paramText) {
        this.text = paramText;
    }

    String getString() {
        return this.text;
    }

    void setHint(String paramHint) {
        this.hint = paramHint;
    }

    void setMessage(String paramMessage) {
        this.message = paramMessage;
    }

    void setMessageColor(int paramColor) {
        this.messageColor = paramColor;
    }

    boolean keyPressed(int paramAction) {
        // Non-fire actions return false, and BaseForm then does nothing, since its fallback
        // handles fire only.
        if (paramAction != Canvas.FIRE) {
            return false;
        }
        // The box is capped at 256 characters and uses this field's input constraints.
        TextBox textBox = new TextBox(this.label, this.text, 256, this.constraints);
        textBox.addCommand(new Command("OK", Command.OK, 1));
        textBox.setCommandListener(this);
        this.form.getAppDisplay().setCurrent(textBox);
        return true;
    }

    /**
     * Any command from the box, here only OK, keeps the edited text.
     */
    public void commandAction(Command paramCommand, Displayable paramDisplayable) {
        this.text = ((TextBox) paramDisplayable).getString();
        this.form.getAppDisplay().setCurrent(this.form);
        changed();
    }

    int paint(Graphics paramGraphics, int paramY, int paramWidth) {
        // A password field shows one asterisk per character, built as n NUL characters replaced by
        // '*'.
        String shown = this.constraints == TextField.PASSWORD ? new String(new char[this.text.length()]).replace('\0', '*') : this.text;
        int height = drawText(paramGraphics, this.label + "\n" + (shown.length() == 0 ? this.hint : shown), paramY, paramWidth);
        paramGraphics.setColor(this.messageColor);
        // An empty message adds no height, since drawText draws no line for it.
        return height + drawText(paramGraphics, this.message, paramY + height, paramWidth);
    }
}
