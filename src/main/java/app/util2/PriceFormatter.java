/*
 * Turns raw float prices into display strings in three steps: optional multi-currency conversion,
 * then a NumberFormat chosen from static separators, app config and country, then wrapping the
 * number in the configured price template. The state it reads is global: the two separator fields
 * here, AppConfig flags and formats, CurrencyHelper rates and the selected currency stored in
 * Preferences2. Conversion can rewrite AppConfig's price format as a side effect, so the template
 * used later in the same call may come from the selected currency. Exceptions inside each try
 * block are reported and the method carries on with the value it already has. Smaller helpers
 * cover fixed two-decimal output, discount labels, number extraction and decimal truncation.
 */
package app.util2;

import com.qualaro.model.AppConfig;
import com.qualaro.model.AppConstants;
import com.qualaro.robin.kotlin.MyApplicationKt;

import app.localdb.Preferences2;
import app.cart.limits.CurrencyHelper;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import app.core.AppContextProvider;

public class PriceFormatter {
    /**
     * Only the first character is used. An empty value keeps the locale's grouping symbol and
     * sends formatPriceWithOptions to a locale or non-grouping formatter.
     */
    public static String groupingSeparator = "";
    /**
     * Only the first character is used, and an empty value keeps the decimal symbol of the chosen
     * locale.
     */
    public static String decimalSeparator = "";
    /**
     * Joins every run of digits, keeping a decimal part only when digits sit on both sides of the
     * dot; for example, "Rs. 1,299.50" yields "1" and "299.50", giving "1299.50".
     */
    public static String extractNumber(String value) {

        StringBuffer sb = new StringBuffer();

        Pattern p = Pattern.compile("(\\d+\\.\\d+)|(\\d+)");

        Matcher m = p.matcher(value);

        while (m.find())  {

            sb.append(m.group());

        }

        return sb.toString();

    }


    public static String formatPrice(Float price) {
        return formatPriceIntegerOption(price, false);
    }

    public static String formatPriceIntegerOption(Float price, Boolean truncateDecimals) {
        return formatPriceWithOptions(price, truncateDecimals, false);
    }

    /**
     * truncateDecimals takes precedence over the configured decimal places, and roundDown switches
     * rounding from the default half-even to toward-zero.
     */
    public static String formatPriceWithOptions(Float price, Boolean truncateDecimals, Boolean roundDown) {


            // Conversion happens only when multi-currency is on and markets mode is off; markets
            // prices are formatted as given.
            if (AppConfig.multiCurrencyEnabled && !AppConfig.shopifyMarketsEnabled) {
                try {

                    String baseCurrency = CurrencyHelper.baseCurrency;
                    String selectedCurrency = Preferences2.getString("selected_currency_code");
                    // With no stored selection, the app's configured currency code is used
                    // instead.
                    if (selectedCurrency.isEmpty())
                        selectedCurrency = AppConfig.isoCurrencyCode;
                    if (selectedCurrency.length() > 0) {
                        JSONObject currencyRates = CurrencyHelper.multiCurrencyConfig;
                        if (currencyRates != null) {
                            // The lookup path multiplies by the rate and rounds up; for example,
                            // 10.2 at rate 3 gives 30.6, which becomes 31. A rate that is not
                            // positive leaves the price unchanged.
                            if (DimensionUtils.isCurrencyRateLookupEnabled() && !selectedCurrency.equals(CurrencyHelper.baseCurrency)) {
                                Double round_results = DimensionUtils.getCurrencyRate(selectedCurrency);
                                if (round_results > 0)
                                    price = (float)Math.ceil(price * round_results);
                            } else {
                                // Converts through the rate table as price times baseRate divided
                                // by selectedRate; for example, rates 1.0 and 0.5 turn 10 into 20.
                                // A missing key throws before price is assigned, so the price
                                // stays unconverted.
                                double baseRate = currencyRates.getDouble(baseCurrency);
                                double selectedRate = currencyRates.getDouble(selectedCurrency);
                                price = (float) (price * baseRate / selectedRate);
                            }
                            // Changes the global price format, which the template step below reads
                            // in this same call.
                            String currencyFormat = Preferences2.getString("selected_currency_format");
                            if (currencyFormat.length() > 0)
                                AppConfig.setPriceFormat(currencyFormat);
                        }
                    }
                } catch (Exception e) {
                    MyApplicationKt.reportException(e, false);
                    e.printStackTrace();
                }
            }



        NumberFormat formatter = null;

        try {
            DecimalFormatSymbols symbols;
            if (AppConfig.productPriceFormatEnglishEnabled)
                symbols = DecimalFormatSymbols.getInstance(Locale.US);
            else
                symbols = DecimalFormatSymbols.getInstance();
            // Custom separators apply to the US or default-locale symbols chosen just above.
            if (decimalSeparator.length() >0 ) {
                symbols.setDecimalSeparator(decimalSeparator.charAt(0));
            }
            if (groupingSeparator.length() >0 ) {
                symbols.setGroupingSeparator(groupingSeparator.charAt(0));
                if (AppConstants.DEFAULT_COUNTRY.equalsIgnoreCase("IN") )
                    formatter = new DecimalFormat("##,##,###.###", symbols);
                else
                    formatter = new DecimalFormat("#,###,###.###", symbols);
            }
            else if (AppConfig.isCurrencyCommaEnabled())
                formatter = NumberFormat.getInstance(Locale.getDefault());
            else
                formatter = new DecimalFormat("##.###", symbols);
        } catch (Exception e) {
            MyApplicationKt.reportException(e, false);
            e.printStackTrace();
            // Falls back to a pattern without custom symbols, so formatting can still go ahead.
            formatter = new DecimalFormat("##.###");
        }


        // The patterns start with optional digits, so without this 0.5 would print as ".5" instead
        // of "0.5".
        formatter.setMinimumIntegerDigits(1);
        // A value of -1 keeps each pattern's limit of up to three fraction digits. Otherwise the
        // fraction digits are fixed: with 2 places, 12.5 prints "12.50"; with truncation and
        // half-even rounding, 12.5 prints "12" and 13.5 prints "14".
        if (truncateDecimals || AppConfig.currencyDecimalPlaces != -1) {
            if (truncateDecimals) {
                formatter.setMaximumFractionDigits(0);
                formatter.setMinimumFractionDigits(0);
            } else {
                formatter.setMaximumFractionDigits(AppConfig.currencyDecimalPlaces);
                formatter.setMinimumFractionDigits(AppConfig.currencyDecimalPlaces);
            }
        }
        // With 2 places, 9.999 prints "9.99" instead of "10.00".
        if (roundDown)
            formatter.setRoundingMode(RoundingMode.DOWN);
        String formattedPrice = formatter.format(price);
        try {
            // Markets mode only prefixes the amount and adds no suffix.
            if (AppConfig.shopifyMarketsEnabled && !AppConfig.marketPriceFormat.isEmpty()) {
                formattedPrice = AppConfig.marketPriceFormat + formattedPrice;
            }
            else if (AppConfig.getPriceFormat() != null && AppConfig.getPriceFormat().contains("{{amount}}")) {
                formattedPrice = AppConfig.getPriceFormat().replace("{{amount}}", formattedPrice);
            } else {
                // Without a placeholder, the format serves as a prefix and getrPriceFormat as a
                // suffix.
                formattedPrice = AppConfig.getPriceFormat() + formattedPrice + AppConfig.getrPriceFormat();
            }
        } catch (Exception e) {
            MyApplicationKt.reportException(e, false);
            e.printStackTrace();
        }


        return formattedPrice;
    }

    /**
     * Always shows exactly two decimals with default-locale symbols, skips conversion and the
     * separator fields, and ignores markets mode; for example, 5 prints "5.00".
     */
    public static String formatPriceTwoDecimals(Float price) {

        NumberFormat formatter = null;

        try {
            DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
            if (AppConstants.DEFAULT_COUNTRY.equalsIgnoreCase("IN") )
                formatter = new DecimalFormat("##,##,###.###", symbols);
            else
                formatter = new DecimalFormat("#,###,###.###", symbols);
        } catch (Exception e) {
            MyApplicationKt.reportException(e, false);
            e.printStackTrace();
            formatter = new DecimalFormat("##.###");
        }


        formatter.setMinimumIntegerDigits(1);

        formatter.setMaximumFractionDigits(2);
        formatter.setMinimumFractionDigits(2);

        String formattedPrice = formatter.format(price);
        try {
            // An exception here, including a null format, is caught, and the unwrapped number is
            // returned.
            if (AppConfig.getPriceFormat().contains("{{amount}}")) {
                formattedPrice = AppConfig.getPriceFormat().replace("{{amount}}", formattedPrice);
            } else {
                formattedPrice = AppConfig.getPriceFormat() + formattedPrice + AppConfig.getrPriceFormat();
            }
        } catch (Exception e) {
            MyApplicationKt.reportException(e, false);
            e.printStackTrace();
        }
        return formattedPrice;
    }

    /**
     * The English path keeps one decimal with US symbols (12.34 becomes "12.3"); the other path
     * rounds half-up to an integer (12.5 becomes "13"). The result fills the translated
     * "{{amount}}% OFF" template.
     */
    public static String formatDiscount(Float discount) {
        String formattedDiscount;
        if (AppConfig.productPriceFormatEnglishEnabled) {
            DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(Locale.US);
            DecimalFormat decimalFormat = new DecimalFormat("##.#", symbols);
            formattedDiscount = decimalFormat.format(discount);
        } else {
            formattedDiscount = String.format("%.0f", discount);
        }
        return LanguageManager.translateOr(AppContextProvider.Companion.getContext(),"{{amount}}% OFF").replace("{{amount}}", formattedDiscount);
    }

    public static String formatPriceRoundedDown(Float price) {
        return formatPriceWithOptions(price, false, true);
    }

    /**
     * Rounds value to the configured decimal places by formatting it to text and parsing it back,
     * so the float matches what a formatter would show.
     */
    public static float roundToCurrencyDecimals(float value) {
        float newvalue;
        NumberFormat formatter;
        try {
            formatter = new DecimalFormat("##.###");
            formatter.setMinimumIntegerDigits(1);
            // Only this initial formatter rounds toward zero; places outside 1 to 4 keep it, so
            // with 0 places 2.4567 becomes 2.456.
            formatter.setRoundingMode(RoundingMode.DOWN);
            if (AppConfig.currencyDecimalPlaces != -1) {
                switch (AppConfig.currencyDecimalPlaces) {
                    case 1:
                        // The replacement patterns use default half-even rounding; for example,
                        // with 2 places 2.456 becomes "2.46" and then 2.46.
                        formatter = new DecimalFormat("##.0");
                        break;
                    case 2:
                        formatter = new DecimalFormat("##.00");
                        break;
                    case 3:
                        formatter = new DecimalFormat("##.000");
                        break;
                    case 4:
                        formatter = new DecimalFormat("##.0000");
                        break;
                }
                String myvar = formatter.format(value);
                // Parsing uses the same default-locale symbols as formatting, and a leading-dot
                // result such as ".50" still parses to 0.5.
                newvalue = formatter.parse(myvar).floatValue();
            }
            else {
                newvalue = value;
            }

        } catch (Exception e) {
            // Any formatting or parsing failure returns the input unchanged.
            newvalue = value;
            MyApplicationKt.reportException(e, false);
            e.printStackTrace();
        }
        return newvalue;
    }

    /** The price, without decimals when {@code truncateDecimals} (see {@link #formatPriceIntegerOption}). */
    public static String formatPrice(Float price, Boolean truncateDecimals) {
        return formatPriceIntegerOption(price, truncateDecimals);
    }

    /**
     * Uses the same path as formatPrice, including conversion and the template.
     */
    public static String getFormattedCurrency(Float price) {
        return formatPrice(price);
    }
}
