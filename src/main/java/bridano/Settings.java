/*
 * Holds the app's settings in static fields and stores six string fields in record 1 of the
 * "settings" record store; autoLanguage and fontSize keep only their in-memory values. Both
 * methods are synchronized on the class, so a save from the session thread cannot interleave with
 * a load.
 */
package bridano;

import java.io.*;
import javax.microedition.rms.RecordStore;

final class Settings {

    static String login = "";
    static String password = "";
    static String phone = "";
    static String service = "";
    static String sessionId = "";
    static String language = "en";
    static boolean autoLanguage = true;
    static int fontSize = 1;

    static synchronized void load() {
        try {
            RecordStore store = RecordStore.openRecordStore("settings", true);
            // The record's bytes are copied out before the store closes. If there is no record 1
            // yet, the exception is swallowed and the defaults stay; a short record leaves the
            // fields not yet read unchanged.
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
            store.closeRecordStore();
            login = in.readUTF();
            password = in.readUTF();
            phone = in.readUTF();
            service = in.readUTF();
            sessionId = in.readUTF();
            language = in.readUTF();
        } catch (Exception e) {
        }
    }

    static synchronized void save() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            // The write order must match the read order in load.
            String[] values = {login, password, phone, service, sessionId, language};
            for (int i = 0; i < values.length; i++) {
                out.writeUTF(values[i]);
            }
            RecordStore store = RecordStore.openRecordStore("settings", true);
            // An empty store first gets a blank record, so record 1 exists for setRecord.
            if (store.getNumRecords() == 0) {
                store.addRecord(null, 0, 0);
            }
            store.setRecord(1, bytes.toByteArray(), 0, bytes.size());
            store.closeRecordStore();
        } catch (Exception e) {
        }
    }
}
