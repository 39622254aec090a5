package app.resources2;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.Locale;

/**
 * A country of the phone-number country picker: ISO 3166 code, display name, international dial code
 * ("+" and the calling code, e.g. "+91") and flag drawable (0 when there is none).
 */
public class CountryCode {
    private final String code;
    private final String name;
    private final String dialCode;
    private final int flag;

    public CountryCode(String code, String name, String dialCode, int flag) {
        this.code = code;
        this.name = name;
        this.dialCode = dialCode;
        this.flag = flag;
    }

    /**
     * The country of ISO code {@code code} (any case), with its calling code from the phone number metadata.
     * An unknown or empty code gives a country with an empty dial code.
     */
    public static CountryCode fromCode(String code) {
        String iso = code == null ? "" : code.trim().toUpperCase(Locale.ROOT);
        int callingCode = iso.isEmpty() ? 0 : PhoneNumberUtil.getInstance().getCountryCodeForRegion(iso);
        String dialCode = callingCode > 0 ? "+" + callingCode : "";
        String name = iso.isEmpty() ? "" : new Locale("", iso).getDisplayCountry(Locale.ENGLISH);
        return new CountryCode(iso, name, dialCode, 0);
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getDialCode() {
        return dialCode;
    }

    public int getFlag() {
        return flag;
    }
}
