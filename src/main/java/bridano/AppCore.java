/*
 * Starts the MIDlet and keeps the running instance and its display in static fields that the other
 * classes read. startApp loads stored settings first, because the language it passes to Strings
 * comes from them. It then builds the display wrapper, shows a login form and calls that form's
 * resumeIfPending. openHelp lists every registered key shortcut on a text screen whose Back
 * returns to the current screen.
 */
package bridano;

import java.util.Enumeration;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public final class AppCore extends MIDlet {

    static AppDisplay display;
    static AppCore midlet;

    protected void startApp() {
        // A repeated startApp on the same instance, as after a pause, returns here so the screens
        // are not rebuilt; a new instance passes and starts over.
        if (midlet == this) {
            return;
        }
        midlet = this;
        Settings.load();
        Strings.setLanguage(Settings.language);
        display = new AppDisplay(this);
        LoginForm loginForm = new LoginForm(display, "", true);
        loginForm.show(null);
        loginForm.resumeIfPending();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean paramUnconditional) {
    }

    static String platformInfo() {
        return System.getProperty("microedition.platform");
    }

    static long totalMemory() {
        return Runtime.getRuntime().totalMemory();
    }

    static long freeMemory() {
        return Runtime.getRuntime().freeMemory();
    }

    static void openHelp() {
        BaseForm helpForm = new BaseForm(display);
        helpForm.setCaption(Strings.get(45));
        helpForm.addCommand(242, 1, 2);
        String text = "";
        for (Enumeration e = SoftKeys.shortcuts.elements(); e.hasMoreElements();) {
            int[] shortcut = (int[]) e.nextElement();
            // The key code is cast to a character, so shortcut key code 50 shows as "2", followed
            // by the label looked up by its string id.
            text += (char) shortcut[2] + " - " + Strings.get(shortcut[1]) + "\n";
        }
        helpForm.append(new FormText(helpForm, text, Graphics.LEFT, false));
        helpForm.show(display.getCurrent());
    }
}
