/*
 * Collects the sign-in details (service, account, password, an optional confirmation and phone),
 * checks them, then writes them into the shared Settings and starts a session. The constructor
 * picks the command set, loads values from Settings and creates the widgets, and buildForm appends
 * them. When the service choice fires command 245, readFields first captures the typed values and
 * the form is rebuilt the same way. All actions arrive through onCommand, which validates in a
 * fixed order and stops at the first failing field, marking it and focusing it.
 */
package bridano;

import javax.microedition.lcdui.*;

final class LoginForm extends BaseForm {

    private WaitForm waitForm = null;
    private AboutForm aboutForm = null;
    private InputItem accountField;
    private InputItem passwordField;
    private InputItem confirmField;
    private InputItem phoneField;
    private FormText statusText;
    private ChoiceItem serviceChoice;
    /**
     * These are working copies of the form values. They are seeded from Settings and refreshed by
     * readFields, so a rebuild keeps what was typed.
     */
    private String statusMessage;
    private String account;
    private String password;
    private String phone;
    /**
     * The hints, the confirmation field and the checks compare this against the exact option
     * labels.
     */
    String service;

    public LoginForm(AppDisplay paramAppDisplay, String paramStatus, boolean paramInitial) {
        super(paramAppDisplay);
        setCaption(Strings.get(112));
        // On the first showing with a saved login, the user can continue with the stored details
        // (253) or save and continue (254). Otherwise the commands are start with a cleared
        // session id (252) and exit (255), plus number-key shortcuts for the wait screen, about
        // and help.
        if ((paramInitial) && (Settings.login.length() != 0)) {
            addCommand(253, 4, 3);
            addCommand(254, 6, 1);
        } else {
            addCommand(252, 109, 2);
            addCommand(255, 43, 1);
            SoftKeys.addShortcut(247, 110, false, KEY_NUM2);
            SoftKeys.addShortcut(246, 9, false, KEY_NUM5);
            SoftKeys.addShortcut(249, 45, false, KEY_NUM9);
        }
        this.statusMessage = paramStatus;
        this.account = Settings.login;
        this.password = Settings.password;
        this.phone = TextUtil.formatPhone(Settings.phone);
        // Without a saved service, the registration option is preselected, which also brings in
        // the confirmation field.
        this.service = Settings.service.length() == 0 ? "Register Or use SyriaArab Name" : Settings.service;
        this.statusText = new FormText(this, "", defaultFont(), Graphics.HCENTER);
        this.statusText.setColor(16711680);
        this.serviceChoice = new ChoiceItem(this, Strings.get(113));
        this.serviceChoice.addOption("Gizmo Project", Icons.get(32));
        this.serviceChoice.addOption("Google Talk", Icons.get(32));
        this.serviceChoice.addOption("Jabber", Icons.get(32));
        this.serviceChoice.addOption("Bridano", Icons.get(32));
        this.serviceChoice.addOption("Register Or use SyriaArab Name", Icons.get(32));
        // Changing the choice fires command 245, which rebuilds the form so that the hint and the
        // confirmation field match the new service.
        this.serviceChoice.setAction(12, 245);
        this.serviceChoice.setSelected(Settings.service.length() == 0 ? "Register Or use SyriaArab Name" : Settings.service);
        this.accountField = new InputItem(this, Strings.get(39), "", TextField.URL);
        this.passwordField = new InputItem(this, Strings.get(114), "", TextField.PASSWORD);
        this.confirmField = new InputItem(this, Strings.get(115), "", TextField.PASSWORD);
        this.phoneField = new InputItem(this, Strings.get(116), "", TextField.PHONENUMBER);
        // Editing the phone fires command 251, which shows the matching country.
        this.phoneField.setAction(12, 251);
        buildForm();
    }

    /**
     * Items are appended in a fixed order that the focus indices in onCommand depend on: status 0,
     * service 1, account 2, password 3, then confirmation 4 and phone 5 for registration, or phone
     * 4 otherwise. Values come from the working fields, so readFields must run before a rebuild.
     */
    private void buildForm() {
        this.statusText.setText(this.statusMessage);
        append(this.statusText);

        this.serviceChoice.setSelected(this.service);
        append(this.serviceChoice);

        this.accountField.setText(this.account);
        if (this.service.equals("Google Talk")) {
            this.accountField.setHint(Strings.get(127));
        } else if (this.service.equals("Gizmo Project")) {
            this.accountField.setHint(Strings.get(39));
        } else if (this.service.equals("Jabber")) {
            this.accountField.setHint(Strings.get(106));
        } else if ((this.service.equals("Bridano")) || (this.service.equals("Register Or use SyriaArab Name"))) {
            this.accountField.setHint(Strings.get(128));
        }
        this.passwordField.setText(this.password);
        // The confirmation is prefilled with the same password, so stored details pass the match
        // check unchanged.
        this.confirmField.setText(this.password);
        this.phoneField.setText(this.phone);
        // A prefilled phone shows its country at once. This only sets the field's message, so it
        // works before the field is appended.
        if (this.phone.length() > 0) {
            onCommand(251);
        }
        append(this.accountField);
        append(this.passwordField);
        if (this.service.equals("Register Or use SyriaArab Name")) {
            append(this.confirmField);
        }
        append(this.phoneField);
    }

    /**
     * The status text is captured too, so a rebuild after a service change keeps the message
     * passed in.
     */
    private void readFields() {
        this.statusMessage = this.statusText.getText();
        this.service = this.serviceChoice.getSelected();
        this.account = this.accountField.getString();
        this.password = this.passwordField.getString();
        this.phone = this.phoneField.getString();
    }

    // Builds a JID from the account field, adding the selected service's default domain, and validates it.
    private boolean isAccountValid() {
        String username;
        String domain;
        // The input is split at the first '@'. With the registration option, input 'user' becomes
        // 'user' plus the fixed default domain, while input naming any other domain is rejected
        // below.
        int atIndex = this.accountField.getString().indexOf("@");
        if (atIndex != -1) {
            username = this.accountField.getString().substring(0, atIndex);
            domain = this.accountField.getString().substring(atIndex + 1);
        } else {
            username = this.accountField.getString();
            domain = "";
        }
        // Bridano and registration accounts reject any domain other than their fixed default.
        if ((domain.length() > 0) && (!domain.equals("jabber.ufanet.ru")) && ((this.serviceChoice.getSelected().equals("Bridano")) || (this.serviceChoice.getSelected().equals("Register Or use SyriaArab Name")))) {
            return false;
        }
        // Only three services get a default domain. For "Jabber" an empty domain stays empty, so
        // the candidate ends in '@' and whether it passes is left to TextUtil.isValidJid.
        if ((domain.length() == 0) && (this.serviceChoice.getSelected().equals("Google Talk"))) {
            domain = "gmail.com";
        } else if ((domain.length() == 0) && ((this.serviceChoice.getSelected().equals("Bridano")) || (this.serviceChoice.getSelected().equals("Register Or use SyriaArab Name")))) {
            domain = "jabber.ufanet.ru";
        } else if ((domain.length() == 0) && (this.serviceChoice.getSelected().equals("Gizmo Project"))) {
            domain = "chat.gizmoproject.com";
        }
        return TextUtil.isValidJid(username + "@" + domain);
    }

    /**
     * Dispatches every command by number. Commands with no branch of their own fall through to the
     * base form, while 251 ends at the country display at the bottom.
     */
    public final void onCommand(int paramCommand) {
        if (paramCommand == 255) {
            close(true, 0);
            return;
        }
        if (paramCommand == 242) {
            goBack();
            return;
        }
        if (paramCommand == 247) {
            // A new wait screen is created on every press and shown over this form.
            this.waitForm = new WaitForm(getAppDisplay());
            this.waitForm.show(this);
            return;
        }
        if (paramCommand == 246) {
            // Collection is requested before the about screen is built, so its free-memory figure
            // is read afterwards.
            System.gc();
            // 242 becomes the about screen's command, and it is handled above by goBack.
            this.aboutForm = new AboutForm(getAppDisplay(), this, 242);
            this.aboutForm.show(this);
            return;
        }
        if ((paramCommand == 252) || (paramCommand == 254)) {
            // Old messages are cleared so that only the first failure of this attempt is shown.
            this.accountField.setMessage("");
            this.passwordField.setMessage("");
            this.confirmField.setMessage("");
            // An empty account gets a Jabber-specific message here, and the other services fall
            // through to the generic one below.
            if ((this.serviceChoice.getSelected().equals("Jabber")) && (this.accountField.getString().length() == 0)) {
                this.accountField.setMessage(Strings.get(117));
                this.accountField.setMessageColor(16711680);
                focusItem(2);
                return;
            }
            if (this.accountField.getString().length() == 0) {
                this.accountField.setMessage(Strings.get(118));
                this.accountField.setMessageColor(16711680);
                focusItem(2);
                return;
            }
            // Each service has its own invalid-account message, and every one of them focuses the
            // account field at index 2.
            if ((this.serviceChoice.getSelected().equals("Jabber")) && (!isAccountValid())) {
                this.accountField.setMessage(Strings.get(119));
                this.accountField.setMessageColor(16711680);
                focusItem(2);
                return;
            }
            if ((this.serviceChoice.getSelected().equals("Bridano")) || (this.serviceChoice.getSelected().equals("Register Or use SyriaArab Name"))) {
                if (!isAccountValid()) {
                    this.accountField.setMessage(Strings.get(120));
                    this.accountField.setMessageColor(16711680);
                    focusItem(2);
                    return;
                }
            }
            if ((this.serviceChoice.getSelected().equals("Google Talk")) && (!isAccountValid())) {
                this.accountField.setMessage(Strings.get(121));
                this.accountField.setMessageColor(16711680);
                focusItem(2);
                return;
            }
            if ((this.serviceChoice.getSelected().equals("Gizmo Project")) && (!isAccountValid())) {
                this.accountField.setMessage(Strings.get(260));
                this.accountField.setMessageColor(16711680);
                focusItem(2);
                return;
            }
            if (this.passwordField.getString().length() == 0) {
                this.passwordField.setMessage(Strings.get(122));
                this.passwordField.setMessageColor(16711680);
                focusItem(3);
                return;
            }
            if (!TextUtil.isValidPassword(this.passwordField.getString())) {
                this.passwordField.setMessage(Strings.get(123));
                this.passwordField.setMessageColor(16711680);
                focusItem(3);
                return;
            }
            // Only the registration option compares the confirmation, since only then is that
            // field appended.
            if (this.serviceChoice.getSelected().equals("Register Or use SyriaArab Name")) {
                if (!this.passwordField.getString().equals(this.confirmField.getString())) {
                    this.confirmField.setMessage(Strings.get(124));
                    this.confirmField.setMessageColor(16711680);
                    focusItem(4);
                    return;
                }
            }
            if (this.phoneField.getString().length() == 0) {
                this.phoneField.setMessage(Strings.get(125));
                this.phoneField.setMessageColor(16711680);
                // The phone sits at index 5 when the confirmation field is present, and at 4
                // otherwise.
                focusItem(this.serviceChoice.getSelected().equals("Register Or use SyriaArab Name") ? 5 : 4);
                return;
            }
            // An empty country code means the prefix of the normalized number was not recognised.
            if (CountryUtil.countryCode(TextUtil.normalizePhone(this.phoneField.getString())).length() == 0) {
                this.phoneField.setMessage(Strings.get(126));
                this.phoneField.setMessageColor(16711680);

                focusItem(this.serviceChoice.getSelected().equals("Register Or use SyriaArab Name") ? 5 : 4);
                return;
            }
            this.statusText.setText("");
            // Values are copied only after every check passes. The phone is stored normalized, not
            // as displayed.
            readFields();
            Settings.login = this.account;
            Settings.password = this.password;
            Settings.service = this.service;
            Settings.phone = TextUtil.normalizePhone(this.phone);
            // With automatic language on, a +7 prefix switches the interface to Russian at once.
            if ((Settings.autoLanguage) && (CountryUtil.countryCode(Settings.phone).equals("+7"))) {
                Settings.language = "ru";
                Strings.setLanguage(Settings.language);
            }
            // 252 goes through resetAndStart, which clears the session id and saves. 254 saves and
            // starts while keeping the stored id.
            if (paramCommand == 252) {
                resetAndStart();
            } else {
                Settings.save();
                proceed();
            }
            return;
        }
        if (paramCommand == 253) {
            proceed();
            return;
        }
        if (paramCommand == 249) {
            AppCore.openHelp();
            return;
        }
        // Every remaining command except 251 is handled in this block and returns. 251 continues
        // to the country display below.
        if (paramCommand != 251) {
            if (paramCommand == 245) {
                readFields();
                // Focus is kept by index because the item list is replaced. The bounds check
                // matters because leaving registration drops the confirmation field, which
                // shortens the list by one.
                int focusIndex = getFocusIndex();
                removeAll();
                buildForm();
                if ((focusIndex >= 0) && (focusIndex < this.items.size())) {
                    focusItem(focusIndex);
                }
            } else if (paramCommand == 244) {
                closeSession();
                goBack();
            } else {
                super.onCommand(paramCommand);
            }
            return;
        }
        // An empty phone shows nothing. Otherwise the message shows the code and country name in
        // colour 0, such as "(+7)" and its country, or the error text in the error colour.
        if (this.phoneField.getString().length() > 0) {
            String countryCode = CountryUtil.countryCode(TextUtil.normalizePhone(this.phoneField.getString()));
            if (countryCode.length() > 0) {
                String country = CountryUtil.countryName(countryCode);
                this.phoneField.setMessage(Strings.get(27) + " (" + countryCode + ") " + country);
                this.phoneField.setMessageColor(0);
            } else {
                this.phoneField.setMessage(Strings.get(126));
                this.phoneField.setMessageColor(16711680);
            }
        }
    }

    /**
     * The configured size is applied to the choice and every input field, including a confirmation
     * field that is not appended, before the base form's own handling runs.
     */
    public final void applyFont() {
        this.serviceChoice.setFont(TextUtil.fontFor(Settings.fontSize));
        this.accountField.setFont(TextUtil.fontFor(Settings.fontSize));
        this.passwordField.setFont(TextUtil.fontFor(Settings.fontSize));
        this.confirmField.setFont(TextUtil.fontFor(Settings.fontSize));
        this.phoneField.setFont(TextUtil.fontFor(Settings.fontSize));
        super.applyFont();
    }

    public final void resumeIfPending() {
        // The form continues on its own only when the navigator reports a pending 253, the
        // continue-with-stored-details command.
        if (Navigator.pendingCommand(3) == 253) {
            proceed();
        }
    }

    private static void proceed() {
        Session.start();
    }

    private static void closeSession() {
        Session.current.close();
    }

    /**
     * The cleared session id is saved before the session starts.
     */
    private static void resetAndStart() {
        Settings.sessionId = "";
        Settings.save();

        Session.start();
    }
}
