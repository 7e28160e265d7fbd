package bridano;

/**
 * Scrollable about screen with credits and memory figures.
 */
final class AboutForm extends BaseForm {

    private FormText creditsText;
    private FormText memoryText;

    public AboutForm(AppDisplay paramDisplay, CommandListener paramCommandListener, int paramInt) {
        super(paramDisplay);
        setListener(paramCommandListener);
        setScrollable(true);
        setAlignment(1);
        setCaption(Strings.get(9));
        // The caller picks the command ID, which is delivered to paramCommandListener.
        addCommand(paramInt, 1, 2);
        String str = "Palmtalk version 4.17.80\nJava edition\n© 2011-2012, Palmtalk Teams.\nAll Rights Reserved\n";
        str = str + " \nThanks to:\n";
        str = str + "Team Alpha (Member One ) & Team Beta ( Member Two)\n";
        str = str + "alpha@conference.example\n";
        str = str + "We are The Best Sam Rivers\n";
        str = str + "If you want any thing\n";
        str = str + "sam.rivers@mail.example\n";
        str = str + "SAM RIVERS TEAM\n";
        str = str + "beta@conference.example\n";
        str = str + "My friend Alex Stone\n";
        str = str + "Sam Rivers  - member99%@chat.example\n";
        this.creditsText = new FormText(this, str, 1, false);
        append(this.creditsText);
        // Integer division by 1024 drops the remainder, so 1536100 bytes shows "1500 KB".
        String str1 = " \n" + AppCore.platformInfo() + "\n" + Strings.get(370) + " " + AppCore.totalMemory() / 1024L + " KB" + "\n" + Strings.get(369) + " " + AppCore.freeMemory() / 1024L + " KB" + "\n";

        this.memoryText = new FormText(this, str1, 1, false);
        append(this.memoryText);
        focusItem(0);
    }
}
