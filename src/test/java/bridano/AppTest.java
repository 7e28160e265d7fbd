/*
 * Drives the app in a headless emulator by sending key codes to the form on top and reading that
 * form's screen through a Graphics stub that records each drawn string. start writes settings and
 * launches a new AppCore, so each test begins from stored values. The XMPP tests poll
 * Session.status until the wanted string appears and rely on their timeouts to stop.
 */
package bridano;

import static org.junit.Assert.*;

import java.io.*;
import javax.microedition.lcdui.*;
import javax.microedition.midlet.MIDlet;
import org.junit.*;
import org.microemu.app.Headless;

// Keys: -6/-7 soft keys, -5 fire, -4 right. XMPP tests need the README's prosody.
public class AppTest {

    @BeforeClass
    public static void emulator() {
        // Sessions then connect to localhost instead of the account's domain; stderr is silenced.
        Headless.main(new String[0]);
        System.setProperty("xmpp.host", "localhost");
        System.setErr(new PrintStream(new ByteArrayOutputStream()));
    }

    static BaseForm start(String login, String service, String phone, int... keys) {
        Settings.login = login;
        Settings.password = "secret1";
        Settings.service = service;
        Settings.phone = phone;
        Settings.language = "en";
        Settings.save();
        new AppCore().startApp();
        return key(keys);
    }

    static BaseForm key(int... keys) {
        for (int i = 0; i < keys.length; i++) {
            // Each key goes to whatever form is on top after the previous key, so one call can
            // walk across screens.
            key().keyPressed(keys[i]);
        }
        return (BaseForm) AppCore.display.getCurrent();
    }

    // What the screen on top draws, a "|" after each string.
    static String screen() {
        StringBuffer text = new StringBuffer();
        key().paint(new Graphics() {
            public void drawString(String s, int x, int y, int anchor) {
                // Strings arrive in paint order: items, then caption, then slot labels.
                text.append(s).append('|');
            }
        });
        return text.toString();
    }

    static InputItem field(int index) {
        return (InputItem) key().items.elementAt(index);
    }

    static void fill(String account, String password, String phone) {
        int last = key().items.size() - 1;
        // Index 2 gets the account, the last index the phone, and every field between them a
        // password, so the helper fits forms with one or two password fields.
        for (int i = 2; i <= last; i++) {
            field(i).setText(i == last ? phone : i == 2 ? account : password);
        }
    }

    static String awaitStatus(int id) throws InterruptedException {
        while (!Session.status.startsWith(Strings.get(id))) {
            Thread.sleep(100);
        }
        return Session.status;
    }

    @Test
    public void loginFormKeysAboutAndHelp() throws Exception {
        start("", "", "");
        assertTrue(screen().matches("Service\\|< Reg.*\\|Confirm password.*\\|Phone\\| \\|Login\\|Exit\\|Sign in\\|"));
        // Keys 50 and 53 are the '2' and '5' shortcuts.
        assertTrue(key(50) instanceof WaitForm && key(-7, 53) instanceof AboutForm);
        assertTrue(screen().matches(".*\\|MicroEmulator-2.0\\|Total memory: \\d+ KB\\|Free memory: \\d+ KB\\|About\\|Back\\|"));
        key(-7, 57);
        // The three help lines may appear in any order, since the shortcuts Hashtable has no fixed
        // enumeration order.
        assertTrue(screen().matches("(2 - Status\\||5 - About\\||9 - Help\\|){3}Help\\|Back\\|"));
        key(-7);
        // MIDlet keeps its destroyed flag private, so reflection reads it to check that -6 exited.
        java.lang.reflect.Field destroyed = MIDlet.class.getDeclaredField("destroyed");
        destroyed.setAccessible(true);
        key(-6);
        assertTrue(destroyed.getBoolean(AppCore.midlet));
    }

    @Test
    public void editingAndServiceChange() {
        BaseForm form = start("", "", "");
        form.focusItem(3);
        form.keyPressed(-5);
        TextBox box = (TextBox) AppCore.display.getCurrent();
        box.setString("secret");
        ((InputItem) form.items.elementAt(3)).commandAction(null, box);
        assertTrue(box.getConstraints() == TextField.PASSWORD && screen().contains("|Account|name|Password|******|"));
        form.focusItem(1);
        // Right on the focused service choice advances it by one while focus stays on index 1.
        assertTrue(key(-4).getFocusIndex() == 1 && screen().contains("< Gizmo Project >|Account|Account|Password|******|Phone|"));
    }

    @Test
    public void validation() {
        String[] cases = {"Jabber,,,,2,117", "Bridano,bob@gmail.com,,,2,120", ",bob,12345,,3,123",
            ",bob,123456,,5,125", "Bridano,bob,123456,,4,125", ",bob,123456,+999,5,126"};
        for (int i = 0; i < cases.length; i++) {
            String[] c = (cases[i] + ",").split(","); // service, account, password, phone, focus, message
            start("", c[0], "");
            fill(c[1], c[2], c[3]);
            int focus = key(-7).getFocusIndex();
            // Focus index, message text and message colour are joined so one assertEquals checks
            // all three; every case expects colour 0xFF0000.
            assertEquals(c[4] + Strings.get(Integer.parseInt(c[5])) + 0xFF0000, focus + field(focus).message + field(focus).messageColor);
        }
        field(4).setText("654321");
        // Changing field 4 moves the error to message 124 on that same field and leaves field 2
        // without a message.
        assertTrue(key(-7).getFocusIndex() == 4 && field(4).message.equals(Strings.get(124)) && field(2).message.length() == 0);
    }

    @Test
    public void saveAndLanguage() {
        start("bob", "Bridano", "+963112233", -7);
        fill("carol", "secret1", "+7 912 1234567");
        key(-6);
        Settings.login = "";
        Settings.language = "en";
        new AppCore().startApp();
        key(-7);
        // The expected text holds the stored values, the phone spaced after its country prefix and
        // labels from a table other than "en", although "en" was set in memory before the restart.
        assertTrue(screen().contains("|carol|Пароль|*******|Телефон|+7 9121234567|Страна: (+7) Russia|"));
    }

    @Test(timeout = 20000)
    public void xmppRegisterAndCancel() throws Exception {
        // nanoTime makes the user name unique, so each run registers a fresh account.
        String user = "u" + System.nanoTime();
        start("", "", "");
        fill(user, "secret1", "+963 1");
        key(-7);
        // The status must end with the default-domain JID whose resource equals the saved session
        // id.
        assertTrue(awaitStatus(131).endsWith(" " + user + "@jabber.ufanet.ru/" + Settings.sessionId));
        String first = Settings.sessionId;
        assertTrue(key(-7) instanceof LoginForm);
        awaitStatus(134);
        key(50);
        assertTrue(screen().startsWith("Offline|Status|"));
        key(-7, -7);
        awaitStatus(131);
        // The second login must get a resource different from the first.
        assertFalse(first.equals(Settings.sessionId));
    }

    @Test(timeout = 20000)
    public void xmppStoredLoginGoogleTalkAndNoServer() throws Exception {
        String user = "s" + System.nanoTime();
        start(user, "Bridano", "");
        // A stored login under this service that was never registered fails authentication with
        // status 132.
        awaitStatus(132);
        start(user + "@gmail.com", "Register Or use SyriaArab Name", "");
        awaitStatus(131);
        start(user, "Google Talk", "+963 1", -7, -6);
        assertTrue(awaitStatus(131).contains(" " + user + "@gmail.com/"));
        // A host with no server gives status 133; the property is restored for later tests.
        System.setProperty("xmpp.host", "127.0.0.2");
        start(user, "Bridano", "");
        awaitStatus(133);
        System.setProperty("xmpp.host", "localhost");
    }
}
