/*
 * Normalizes, formats and checks phones, JIDs and passwords, and picks the form font.
 */
package bridano;

import javax.microedition.lcdui.Font;

final class TextUtil {

    static String normalizePhone(String paramPhone) {
        StringBuffer digits = new StringBuffer();
        // A leading "00" is dropped and only digits are kept, so "00963 11" gives "+96311"; input
        // with no digits gives "".
        for (int i = paramPhone.startsWith("00") ? 2 : 0; i < paramPhone.length(); i++) {
            if (Character.isDigit(paramPhone.charAt(i))) {
                digits.append(paramPhone.charAt(i));
            }
        }
        return digits.length() == 0 ? "" : "+" + digits;
    }

    static String formatPhone(String paramPhone) {
        String code = CountryUtil.countryCode(paramPhone);
        // A space goes after a known country prefix: "+963112233" becomes "+963 112233", and other
        // numbers stay unchanged.
        return code.length() == 0 ? paramPhone : code + " " + paramPhone.substring(code.length());
    }

    static boolean isValidJid(String paramJid) {
        int at = paramJid.indexOf('@');
        // Requires exactly one '@', neither first nor last, and no spaces.
        return (at > 0) && (at == paramJid.lastIndexOf('@')) && (at < paramJid.length() - 1) && (paramJid.indexOf(' ') < 0);
    }

    static boolean isValidPassword(String paramPassword) {
        return paramPassword.length() >= 6;
    }

    static Font fontFor(int paramSize) {
        // Size 0, 1 or 2 picks small, medium or large; the default setting 1 is medium.
        return Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, new int[] {Font.SIZE_SMALL, Font.SIZE_MEDIUM, Font.SIZE_LARGE}[paramSize]);
    }
}
