/*
 * Loads one language's string table into memory and looks up text by numeric id.
 */
package bridano;

import java.io.*;

final class Strings {

    // "\n" and the resource /strings_LANGUAGE.txt, a line "id=text" each
    private static String table;

    static void setLanguage(String paramLanguage) {
        try {
            InputStreamReader in = new InputStreamReader(Strings.class.getResourceAsStream("/strings_" + paramLanguage + ".txt"), "UTF-8");
            StringBuffer text = new StringBuffer("\n");
            for (int c = in.read(); c >= 0; c = in.read()) {
                text.append((char) c);
            }
            table = text.toString();
        } catch (IOException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    static String get(int paramId) {
        // Searching for newline, id and "=" keeps id 1 from matching "11=", and the leading
        // newline lets the first line match. For id 45 the value starts 2 + 2 characters after the
        // match and runs to the next newline.
        int start = table.indexOf("\n" + paramId + "=") + String.valueOf(paramId).length() + 2;
        return table.substring(start, table.indexOf('\n', start));
    }
}
