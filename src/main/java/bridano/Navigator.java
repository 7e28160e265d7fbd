/*
 * Returns the command in a slot of the screen on top, or 0 when that screen is not a BaseForm,
 * such as an open TextBox.
 */
package bridano;

import javax.microedition.lcdui.Displayable;

final class Navigator {

    static int pendingCommand(int paramSlot) {
        Displayable current = AppCore.display.getCurrent();
        return current instanceof BaseForm ? ((BaseForm) current).commands[paramSlot] : 0;
    }
}
