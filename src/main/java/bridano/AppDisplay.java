/*
 * Wraps the MIDP Display and remembers the Displayable last set through it, so getCurrent reports
 * what this code last showed; anything set on Display directly is not tracked.
 */
package bridano;

import javax.microedition.lcdui.*;
import javax.microedition.midlet.MIDlet;

final class AppDisplay {

    private final Display display;
    private Displayable current;

    AppDisplay(MIDlet paramMidlet) {
        this.display = Display.getDisplay(paramMidlet);
    }

    void setCurrent(Displayable paramDisplayable) {
        this.current = paramDisplayable;
        this.display.setCurrent(paramDisplayable);
    }

    Displayable getCurrent() {
        return this.current;
    }
}
