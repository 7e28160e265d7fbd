/*
 * Draws a full-screen Canvas form: a caption bar on top, FormItems stacked beneath it, and a
 * bottom bar naming up to three command slots. Each command is an int code that run delivers to a
 * listener, which is the form itself unless setListener replaces it; code 0 means none. Soft keys
 * run a slot command of the screen on top, and other non-game keys go through the shortcut table.
 * Up and down scroll or move focus, and other game actions go first to the focused item. show
 * records the screen to return to, and goBack restores it.
 */
package bridano;

import java.util.Vector;
import javax.microedition.lcdui.*;

class BaseForm extends Canvas implements CommandListener {

    private final AppDisplay display;
    private CommandListener listener = this;
    Vector items = new Vector();
    // Slot 1 left soft key, 2 right, 3 fire; labels at slot + 3
    int[] commands = new int[7];
    private String caption;
    private int alignment = Graphics.LEFT;
    private boolean scrollable;
    private int focusIndex = -1;
    private int scroll;
    private Displayable back;
    Font font = defaultFont();

    BaseForm(AppDisplay paramDisplay) {
        this.display = paramDisplay;
        setFullScreenMode(true);
    }

    AppDisplay getAppDisplay() {
        return this.display;
    }

    void setListener(CommandListener paramListener) {
        this.listener = paramListener;
    }

    void setScrollable(boolean paramScrollable) {
        this.scrollable = paramScrollable;
    }

    void setAlignment(int paramAlignment) {
        this.alignment = paramAlignment;
    }

    void setCaption(String paramCaption) {
        this.caption = paramCaption;
    }

    void addCommand(int paramCommand, int paramLabel, int paramSlot) {
        this.commands[paramSlot] = paramCommand;
        this.commands[paramSlot + 3] = paramLabel;
    }

    void append(FormItem paramItem) {
        this.items.addElement(paramItem);
        // Only the first focusable item gets focus on append, and removeAll resets it to -1 so the
        // next append can set it again.
        if ((this.focusIndex < 0) && (paramItem.focusable)) {
            this.focusIndex = this.items.size() - 1;
        }
    }

    void removeAll() {
        this.items.removeAllElements();
        this.focusIndex = -1;
    }

    void focusItem(int paramIndex) {
        this.focusIndex = paramIndex;
        repaint();
    }

    int getFocusIndex() {
        return this.focusIndex;
    }

    Font defaultFont() {
        return TextUtil.fontFor(Settings.fontSize);
    }

    public void applyFont() {
        this.font = defaultFont();
        repaint();
    }

    protected void showNotify() {
        applyFont();
    }

    void show(Displayable paramBack) {
        this.back = paramBack;
        this.display.setCurrent(this);
    }

    void goBack() {
        // Steps back from whatever form is on screen, not necessarily this one, using the back
        // screen that form got from show; the screen on top must be a BaseForm for the cast to
        // hold.
        this.display.setCurrent(((BaseForm) this.display.getCurrent()).back);
    }

    void close(boolean paramExit, int paramCode) {
        if (paramExit) {
            // Exit goes through destroyApp and then notifyDestroyed on the running instance;
            // otherwise the form only steps back.
            AppCore.midlet.destroyApp(true);
            AppCore.midlet.notifyDestroyed();
        } else {
            goBack();
        }
    }

    public void onCommand(int paramCommand) {
        if (paramCommand == 242) {
            goBack();
        }
    }

    void run(int paramCommand) {
        // Code 0 marks an empty slot or an unknown shortcut, so it is dropped here and never
        // reaches the listener.
        if (paramCommand != 0) {
            this.listener.onCommand(paramCommand);
        }
    }

    protected void keyPressed(int paramKeyCode) {
        // Soft keys send -6 and -7; digits are no game actions
        int action = paramKeyCode < 0 ? getGameAction(paramKeyCode) : 0;
        // Step is -1 for up, 1 for down and 0 for any other action, including none.
        int step = action == UP ? -1 : action == DOWN ? 1 : 0;
        if ((paramKeyCode == -6) || (paramKeyCode == -7)) {
            // Key -6 maps to slot 1 and -7 to slot 2, and the slot is read from the form Navigator
            // finds on screen.
            run(Navigator.pendingCommand(-5 - paramKeyCode));
        } else if (action == 0) {
            run(SoftKeys.commandFor(paramKeyCode));
        } else if ((step != 0) && (this.scrollable)) {
            // Scrolling moves one font line per key and stops at 0 at the top; focus does not
            // change.
            this.scroll = Math.max(0, this.scroll + step * this.font.getHeight());
        } else if (step != 0) {
            int next = this.focusIndex + step;
            // Focus moves only to the adjacent item and only if that item is focusable, so a
            // non-focusable neighbour blocks it.
            if ((next >= 0) && (next < this.items.size()) && (((FormItem) this.items.elementAt(next)).focusable)) {
                this.focusIndex = next;
            }
        } else if (((this.focusIndex < 0) || (!((FormItem) this.items.elementAt(this.focusIndex)).keyPressed(action))) && (action == FIRE)) {
            run(this.commands[3]);
        }
        repaint();
    }

    protected void paint(Graphics paramGraphics) {
        int width = getWidth();
        int height = getHeight();
        // Both bars are one font line plus two pixels high.
        int bar = this.font.getHeight() + 2;
        paramGraphics.setColor(16777215);
        paramGraphics.fillRect(0, 0, width, height);
        // Items start under the top bar and move up by the scroll offset; each item's paint
        // returns its height, which places the next item and sizes the focus frame.
        int y = bar - this.scroll;
        for (int i = 0; i < this.items.size(); i++) {
            paramGraphics.setColor(0);
            int itemHeight = ((FormItem) this.items.elementAt(i)).paint(paramGraphics, y, width);
            if (i == this.focusIndex) {
                paramGraphics.drawRect(0, y, width - 1, itemHeight - 1);
            }
            y += itemHeight;
        }
        paramGraphics.setColor(3355596);
        // The bars are filled after the items, so anything scrolled behind them is covered.
        paramGraphics.fillRect(0, 0, width, bar);
        paramGraphics.fillRect(0, height - bar, width, bar);
        paramGraphics.setColor(16777215);
        paramGraphics.setFont(this.font);
        paramGraphics.drawString(this.caption, this.alignment == Graphics.HCENTER ? width / 2 : 2, 1, this.alignment | Graphics.TOP);
        for (int slot = 1; slot < 4; slot++) {
            if (this.commands[slot] != 0) {
                // Slot 1 sits at the left edge with anchor 4, Graphics.LEFT, slot 2 at the right
                // edge with 8, Graphics.RIGHT, and slot 3 is centred; each label is the string id
                // stored at slot plus 3.
                paramGraphics.drawString(Strings.get(this.commands[slot + 3]), slot == 3 ? width / 2 : slot == 1 ? 2 : width - 2, height - 1, (slot == 3 ? Graphics.HCENTER : 4 * slot) | Graphics.BOTTOM);
            }
        }
    }
}
