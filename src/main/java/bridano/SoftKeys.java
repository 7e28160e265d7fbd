/*
 * A global table of key shortcuts that BaseForm consults for non-game keys and that the help
 * screen lists.
 */
package bridano;

import java.util.Hashtable;

final class SoftKeys {

    // Key code -> {command, label, key code}
    static final Hashtable shortcuts = new Hashtable();

    static void addShortcut(int paramCommand, int paramLabel, boolean paramLongPress, int paramKeyCode) {
        // A long press is stored under the negated key code so it does not replace the short
        // press, while the array keeps the positive code for display.
        shortcuts.put(new Integer(paramLongPress ? -paramKeyCode : paramKeyCode), new int[] {paramCommand, paramLabel, paramKeyCode});
    }

    static int commandFor(int paramKeyCode) {
        int[] shortcut = (int[]) shortcuts.get(new Integer(paramKeyCode));
        // An unknown key gives 0, which BaseForm.run ignores.
        return shortcut == null ? 0 : shortcut[0];
    }
}
