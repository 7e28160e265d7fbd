/*
 * Maps phone prefixes to country names through one array of prefix and name pairs.
 */
package bridano;

final class CountryUtil {

    private static final String[] COUNTRIES = {"+1", "USA", "+1876", "Jamaica", "+44", "UK", "+7", "Russia", "+963", "Syria", "+971", "UAE"};

    static String countryCode(String paramPhone) {
        String code = "";
        for (int i = 0; i < COUNTRIES.length; i += 2) {
            // Keeps the longest matching prefix, so "+18761234" yields "+1876" rather than "+1";
            // no match leaves the empty string.
            if ((paramPhone.startsWith(COUNTRIES[i])) && (COUNTRIES[i].length() > code.length())) {
                code = COUNTRIES[i];
            }
        }
        return code;
    }

    static String countryName(String paramCode) {
        for (int i = 0; i < COUNTRIES.length; i += 2) {
            if (COUNTRIES[i].equals(paramCode)) {
                return COUNTRIES[i + 1];
            }
        }
        return "";
    }
}
