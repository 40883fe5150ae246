package unnamed;

import java.util.Locale;

/**
 * A language with an optional country, written "la" or "la-co" as in RFC 1766 (e.g. "en-gb").
 */
public class Language {

    /** the two letter language codes of ISO 639 */
    public static final String[] LANGUAGE_CODES = Locale.getISOLanguages();

    /** the two letter country codes of ISO 3166, in lower case */
    public static final String[] COUNTRY_CODES = lowerCase(Locale.getISOCountries());

    public String language;

    /** the country code, "" when none is given */
    public String country;

    /**
     * @param tag "la" or "la-co"
     */
    public Language(String tag) {
        // Only the first dash splits, so "en-gb-x" gives language "en" and country "gb-x".
        int dash = tag.indexOf('-');
        if (dash < 0) {
            language = tag;
            country = "";
        } else {
            language = tag.substring(0, dash);
            country = tag.substring(dash + 1);
        }
    }

    public Language(String language, String country) {
        this.language = language;
        // A null country is stored as "", so toString never meets null.
        this.country = (country == null) ? "" : country;
    }

    public String toString() {
        return country.equals("") ? language : language + "-" + country;
    }

    public boolean equals(Object o) {
        // The comparison ignores case, so "en-GB" equals "en-gb"; hashCode lower-cases to match.
        return (o instanceof Language) && toString().equalsIgnoreCase(o.toString());
    }

    public int hashCode() {
        return toString().toLowerCase().hashCode();
    }

    private static String[] lowerCase(String[] codes) {
        // Lower-cases the given array in place and returns that same array.
        for (int i = 0; i < codes.length; i++)
            codes[i] = codes[i].toLowerCase();
        return codes;
    }
}
