/*
 * A status screen whose one centred text row is refreshed from Session.status on each paint; the
 * current session repaints the screen on top whenever its status changes. Its commands go to the
 * form that was on screen when it was built.
 */
package bridano;

import javax.microedition.lcdui.Graphics;

final class WaitForm extends BaseForm {

    private final FormText statusText;

    WaitForm(AppDisplay paramDisplay) {
        super(paramDisplay);
        setListener((CommandListener) paramDisplay.getCurrent());
        setCaption(Strings.get(110));
        addCommand(244, 2, 2);
        this.statusText = new FormText(this, "", Graphics.HCENTER, false);
        append(this.statusText);
    }

    protected void paint(Graphics paramGraphics) {
        this.statusText.setText(Session.status);
        super.paint(paramGraphics);
    }
}
