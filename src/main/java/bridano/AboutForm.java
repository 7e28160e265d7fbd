/*
 * Builds a scrollable, centred about screen whose single command reports back to the supplied
 * listener. It shows a fixed credits block, then a block of platform details with total and free
 * memory, each as its own centred text item. Once both are added, focus goes to the first item.
 */
package bridano;

import javax.microedition.lcdui.Graphics;

final class AboutForm extends BaseForm {

    private FormText creditsText;
    private FormText memoryText;

    public AboutForm(AppDisplay paramDisplay, CommandListener paramCommandListener, int paramCommand) {
        super(paramDisplay);
        setListener(paramCommandListener);
        setScrollable(true);
        setAlignment(Graphics.HCENTER);
        setCaption(Strings.get(9));
        addCommand(paramCommand, 1, 2);
        String credits = "Palmtalk version 4.17.80\nJava edition\n© 2011-2012, Palmtalk Teams.\nAll Rights Reserved\n";
        credits += " \nThanks to:\n";
        credits += "Team Alpha (Member One ) & Team Beta ( Member Two)\n";
        credits += "alpha@conference.example\n";
        credits += "We are The Best Sam Rivers\n";
        credits += "If you want any thing\n";
        credits += "sam.rivers@mail.example\n";
        credits += "SAM RIVERS TEAM\n";
        credits += "beta@conference.example\n";
        credits += "My friend Alex Stone\n";
        credits += "Sam Rivers  - member99%@chat.example\n";
        this.creditsText = new FormText(this, credits, Graphics.HCENTER, false);
        append(this.creditsText);
        // Memory figures are integer-divided by 1024, so they are truncated to whole kilobytes:
        // 2,097,000 bytes reads as 2047 KB. The leading blank line separates this block from the
        // credits.
        String memoryInfo = " \n" + AppCore.platformInfo() + "\n" + Strings.get(370) + " " + AppCore.totalMemory() / 1024L + " KB" + "\n" + Strings.get(369) + " " + AppCore.freeMemory() / 1024L + " KB" + "\n";

        this.memoryText = new FormText(this, memoryInfo, Graphics.HCENTER, false);
        append(this.memoryText);
        focusItem(0);
    }
}
