// Stand-in for the country picker library (package com.ybs.countrypicker, not served by the registry): told the
// country the customer picked.
package com.ybs.countrypicker;

public interface CountryPickerListener {
    void onSelectCountry(String name, String code, String dialCode, int flagDrawableResID);
}
