/*
 * Runs one XMPP login on its own thread and publishes progress through the static status string
 * that WaitForm paints. start closes the previous session and replaces current before starting the
 * thread. setStatus ignores any session that is no longer current, so an old connection cannot
 * overwrite the status. run authenticates with SASL PLAIN, sends a new stream header, binds a
 * resource, saves the returned resource as the session id and then reads until the stream ends.
 * close marks the session closed before closing the socket, which lets run tell a cancel from a
 * network error.
 */
package bridano;

import java.io.*;
import javax.microedition.io.*;

final class Session implements Runnable {

    static Session current = new Session();
    static String status = Strings.get(134);
    private StreamConnection connection;
    private InputStreamReader in;
    private OutputStream out;
    private boolean closed;

    /**
     * The wait screen gets the current screen as its back target and, in WaitForm, as its
     * listener.
     */
    static void start() {
        current.close();
        current = new Session();
        current.setStatus(Strings.get(130));
        new Thread(current).start();
        new WaitForm(AppCore.display).show(AppCore.display.getCurrent());
    }

    public void run() {
        String jid = Settings.login;
        if (jid.indexOf('@') < 0) {
            // A login without '@' gets a fixed domain chosen by the service setting.
            jid += Settings.service.equals("Google Talk") ? "@gmail.com" : Settings.service.equals("Gizmo Project") ? "@chat.gizmoproject.com" : "@jabber.ufanet.ru";
        }
        String user = jid.substring(0, jid.indexOf('@'));
        String domain = jid.substring(jid.indexOf('@') + 1);
        String host = System.getProperty("xmpp.host");
        try {
            // The xmpp.host system property, when set, replaces the domain as the socket host; the
            // port is always 5222.
            this.connection = (StreamConnection) Connector.open("socket://" + (host == null ? domain : host) + ":5222");
            this.in = new InputStreamReader(this.connection.openInputStream(), "UTF-8");
            this.out = this.connection.openOutputStream();
            String header = "<stream:stream to='" + escape(domain) + "' xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams' version='1.0'>";
            String register = "<iq type='set'><query xmlns='jabber:iq:register'><username>" + escape(user) + "</username><password>" + escape(Settings.password) + "</password></query></iq>";
            // The PLAIN payload is a NUL, the user, a NUL and the password, in base64. The
            // register request is sent first only for one service value, and a failure reply gives
            // status 132.
            if (exchange(header + (Settings.service.equals("Register Or use SyriaArab Name") ? register : "") + "<auth xmlns='urn:ietf:params:xml:ns:xmpp-sasl' mechanism='PLAIN'>" + base64(("\0" + user + "\0" + Settings.password).getBytes("UTF-8")) + "</auth>", "<success") == null) {
                setStatus(Strings.get(132));
                close();
                return;
            }
            // A new stream header is sent after authentication; a stored session id, if any, is
            // requested as the resource, and presence follows the bind.
            String reply = exchange(header + "<iq type='set' id='bind'><bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'>" + (Settings.sessionId.length() == 0 ? "" : "<resource>" + Settings.sessionId + "</resource>") + "</bind></iq><presence/>", "</jid>");
            // The reply ends with "</jid>", six characters, and the JID begins five characters
            // after "<jid>": "...<jid>u@d/r</jid>" yields "u@d/r", and the next line keeps "r".
            String fullJid = reply.substring(reply.indexOf("<jid>") + 5, reply.length() - 6);
            Settings.sessionId = fullJid.substring(fullJid.indexOf('/') + 1);
            Settings.save();
            setStatus(Strings.get(131) + " " + fullJid);
            // Data that arrives after login is read and discarded until the server ends the
            // stream.
            while (this.in.read() >= 0) {
            }
            setStatus(Strings.get(134));
        } catch (IOException e) {
            // An error after close was called counts as a cancel and shows status 134; any other
            // error shows 133.
            setStatus(Strings.get(this.closed ? 134 : 133));
        }
        close();
    }

    void close() {
        this.closed = true;
        try {
            if (this.connection != null) {
                this.connection.close();
            }
        } catch (IOException e) {
        }
    }

    private void setStatus(String paramStatus) {
        if (current == this) {
            status = paramStatus;
            if (AppCore.display.getCurrent() instanceof BaseForm) {
                ((BaseForm) AppCore.display.getCurrent()).repaint();
            }
        }
    }

    // Returns what was read up to paramEnd, or null at a failure
    private String exchange(String paramXml, String paramEnd) throws IOException {
        // A session already marked closed fails here before writing anything.
        if (this.closed) {
            throw new IOException();
        }
        this.out.write(paramXml.getBytes("UTF-8"));
        this.out.flush();
        StringBuffer read = new StringBuffer();
        // "<failure" is checked before each read, so the exchange stops as soon as that tag opens;
        // otherwise reading goes on until the text ends exactly with the marker.
        while (!read.toString().endsWith(paramEnd)) {
            if (read.toString().endsWith("<failure")) {
                return null;
            }
            int c = this.in.read();
            if (c < 0) {
                throw new IOException();
            }
            read.append((char) c);
        }
        return read.toString();
    }

    /**
     * Only & and < become entities; all other characters pass through.
     */
    private static String escape(String paramText) {
        StringBuffer escaped = new StringBuffer();
        for (int i = 0; i < paramText.length(); i++) {
            char c = paramText.charAt(i);
            escaped.append(c == '&' ? "&amp;" : c == '<' ? "&lt;" : String.valueOf(c));
        }
        return escaped.toString();
    }

    private static String base64(byte[] paramBytes) {
        StringBuffer encoded = new StringBuffer();
        for (int i = 0; i < paramBytes.length; i += 3) {
            int bits = 0;
            for (int j = i; j < i + 3; j++) {
                // Each group of three bytes is packed into 24 bits, with missing bytes as zero and
                // each byte masked to 0 to 255.
                bits = bits << 8 | (j < paramBytes.length ? paramBytes[j] & 255 : 0);
            }
            for (int j = 0; j < 4; j++) {
                // Character j is written while j does not exceed the bytes left, otherwise '=':
                // one byte left gives two characters and "==", two give three characters and "=".
                encoded.append(j <= paramBytes.length - i ? "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(bits >> 18 - 6 * j & 63) : '=');
            }
        }
        return encoded.toString();
    }
}
