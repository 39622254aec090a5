/*
 * Drives the value list of one filter, drawing rows in one of three modes chosen by the filter
 * type passed to setData: a single price range slider row for "slider", checkbox rows with star
 * ratings for "starRating", and plain checkbox rows otherwise. Options and range share state with
 * the caller, because setData keeps the given FilterOption list and FilterRange by reference and
 * taps write selection flags straight into them. Changes go back through OnFilterChangeListener: a
 * toggle per option, or the chosen range when the apply button is pressed. setListener must be
 * called before any row is tapped.
 */
package app.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.LabelFormatter;
import com.google.android.material.slider.RangeSlider;
import com.qualaro.model.AppConfig;
import com.qualaro.model.AppConstants;
import com.qualaro.model.FilterConfig.FilterOption;
import com.qualaro.model.FilterConfig.FilterRange;
import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.widget.other.CustomRatingBar;
import com.qualaro.widget.other.FontCheckBox;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.DimensionUtils;
import app.util2.PriceFormatter;

public class FilterValueAdapter extends BaseAdapter {

    /**
     * Last range as "min:max", each end rounded to two places, for example "10.0:250.5"; rebuilt
     * when the slider row is bound and on every slider move, then sent by the apply button.
     */
    String selectedRange = "";
    private LayoutInflater inflater;
    private List<FilterOption> options;
    private boolean formatPrices;
    /**
     * Bounds and selected range for the slider mode; read and updated in place, so the caller's
     * object holds the user's choice.
     */
    private FilterRange rangeFilter;
    /**
     * Empty until setData is called, which makes every row a plain option row.
     */
    private String filterType = "";
    private OnFilterChangeListener listener;

    public FilterValueAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.options = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // The slider mode shows exactly one row, however many options there are.
        if (filterType.equals("slider")) {
            return 1;
        }
        return options.size();
    }

    @Override
    public Object getItem(int i) {
        return options.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A new row is inflated on each call and the recycled view is ignored, so the listeners
        // added below never pile up on a reused slider and each row's visibility starts from the
        // layout's defaults.
        View vi = inflater.inflate(app.resources.LayoutRes.template_filter_value, null);
        final ViewHolder holder = new ViewHolder();
        holder.checkBox = vi.findViewById(app.resources.ResourceIds.filter_value_checkbox);
        holder.rangeSlider = vi.findViewById(app.resources.ResourceIds.priceRangeSlider);
        holder.priceRangeParent = vi.findViewById(app.resources.ResourceIds.priceRangeParent);
        holder.filterParent = vi.findViewById(app.resources.ResourceIds.filterParent);
        holder.applyButton = vi.findViewById(app.resources.ResourceIds.priceRangeApplyBtn);
        holder.checkBox.setTypeface(AppConstants.TYPEFACE_DEFAULT);
        holder.priceRangeParentView = vi.findViewById(app.resources.ResourceIds.priceRangeParentView);
        holder.minText = vi.findViewById(app.resources.ResourceIds.rangeMinTextView);
        holder.maxText = vi.findViewById(app.resources.ResourceIds.rangeMaxTextView);
        holder.ratingBar = vi.findViewById(app.resources.ResourceIds.ratingBar);
        holder.countText = vi.findViewById(app.resources.ResourceIds.ratingCount);
        holder.checkBox.setTypeface(AppConstants.TYPEFACE_DEFAULT);

        vi.setTag(holder);
        if (filterType.equals("slider")) {
            holder.priceRangeParent.setVisibility(View.VISIBLE);
            holder.filterParent.setVisibility(View.GONE);
            // With multi-selection on, the range is only stored in rangeFilter by the slider
            // listener and no apply button is offered.
            holder.applyButton.setVisibility(AppConfig.multiSelectionFilterEnabled ? View.GONE : View.VISIBLE);

            // Slider and button follow the toolbar content color when toolbar colors are in use,
            // otherwise the primary color.
            if (DimensionUtils.useToolbarColors()) {
                holder.rangeSlider.setTrackActiveTintList(ColorStateList.valueOf(Color.parseColor(AppConstants.TOOLBAR_CONTENT_COLOR)));
                holder.rangeSlider.setThumbTintList(ColorStateList.valueOf(Color.parseColor(AppConstants.TOOLBAR_CONTENT_COLOR)));
                holder.applyButton.setBackgroundColor(Color.parseColor(AppConstants.TOOLBAR_CONTENT_COLOR));
                holder.applyButton.setTextColor(Color.parseColor(AppConstants.TOOLBAR_COLOR));

            } else {
                holder.rangeSlider.setTrackActiveTintList(ColorStateList.valueOf(Color.parseColor(AppConstants.PRIMARY_COLOR)));
                holder.rangeSlider.setThumbTintList(ColorStateList.valueOf(Color.parseColor(AppConstants.PRIMARY_COLOR)));
                holder.applyButton.setBackgroundColor(Color.parseColor(AppConstants.PRIMARY_COLOR));
                holder.applyButton.setTextColor(Color.parseColor(AppConstants.TOOLBAR_CONTENT_COLOR));
            }

            List<Float> values = new ArrayList<>();
            try {
                if (rangeFilter != null) {
                    holder.rangeSlider.setValueFrom((float) rangeFilter.getMin());
                    holder.rangeSlider.setValueTo((float) rangeFilter.getMax());
                    holder.rangeSlider.setLabelBehavior(LabelFormatter.LABEL_GONE);
                    // Seeds selectedRange from the stored selection, so the apply button sends it
                    // even if the slider is never moved.
                    selectedRange = roundTo((float) rangeFilter.getSelectedMin(), 2) + ":" + roundTo((float) rangeFilter.getSelectedMax(), 2);
                    // A step size of 0 lets the thumbs move continuously between the bounds.
                    holder.rangeSlider.setStepSize(0);
                    if (rangeFilter.isRangeSelected()) {
                        // A selection of 0 to 0 counts as none, so the thumbs and labels go to the
                        // full bounds instead.
                        if (rangeFilter.getSelectedMin() == 0 && rangeFilter.getSelectedMax() == 0) {
                            values.add((float) rangeFilter.getMin());
                            values.add((float) rangeFilter.getMax());
                            holder.rangeSlider.setValues(values);
                            holder.minText.setText(PriceFormatter.formatPrice((float) rangeFilter.getMin()));
                            holder.maxText.setText(PriceFormatter.formatPrice((float) rangeFilter.getMax()));
                        }else{
                            values.add((float) rangeFilter.getSelectedMin());
                            values.add((float) rangeFilter.getSelectedMax());
                            holder.rangeSlider.setValues(values);
                            holder.minText.setText(PriceFormatter.formatPrice((float) rangeFilter.getSelectedMin()));
                            holder.maxText.setText(PriceFormatter.formatPrice((float) rangeFilter.getSelectedMax()));
                        }
                    } else {
                        values.add((float) rangeFilter.getMin());
                        values.add((float) rangeFilter.getMax());
                        holder.rangeSlider.setValues(values);
                        holder.minText.setText(PriceFormatter.formatPrice((float) rangeFilter.getMin()));
                        holder.maxText.setText(PriceFormatter.formatPrice((float) rangeFilter.getMax()));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Added after the initial values are set, so loading the stored range does not by
            // itself mark the range as selected. Each move writes the rounded ends into
            // rangeFilter and the labels; for values 10.004 and 99.996 it stores 10.0 and 100.0.
            holder.rangeSlider.addOnChangeListener((slider, value, fromUser) -> {
                List<Float> values1 = slider.getValues();
                rangeFilter.setRangeSelected(true);
                selectedRange = roundTo(values1.get(0), 2) + ":" + roundTo(values1.get(1), 2);
                rangeFilter.setSelectedMin(roundTo(values1.get(0), 2));
                rangeFilter.setSelectedMax(roundTo(values1.get(1), 2));
                holder.minText.setText(PriceFormatter.formatPrice(roundTo(values1.get(0), 2)));
                holder.maxText.setText(PriceFormatter.formatPrice(roundTo(values1.get(1), 2)));
            });

            holder.applyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Marks the range selected even when the slider was not moved, then reports
                    // the current selectedRange string together with the FilterRange itself.
                    rangeFilter.setRangeSelected(true);
                    listener.onOptionSelectionChanged(position, selectedRange, filterType, rangeFilter);
                }
            });
        } else if (filterType.equals("starRating")) {
            holder.priceRangeParent.setVisibility(View.GONE);
            holder.applyButton.setVisibility(View.GONE);
            holder.filterParent.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.ratingBar.setVisibility(View.VISIBLE);
            holder.countText.setVisibility(View.VISIBLE);
            // The checkbox is not clickable, so taps reach filterParent, whose handler changes the
            // selection and the checkbox together.
            holder.checkBox.setClickable(false);
            holder.checkBox.setChecked(options.get(position).isSelected());
            String count;
            // A count of 0 drops the suffix; a count of 12 gives " (12)".
            if (options.get(position).getCount() == 0) {
                count = AppConstants.EMPTY_STRING;
            } else {
                count = " (" + options.get(position).getCount() + ")";
            }
            // Options with a positive star count show the bar with only the count beside it; the
            // rest hide the bar and show the name followed by the count as text.
            if (options.get(position).getStarsCount() > 0) {
                holder.ratingBar.setScore(options.get(position).getStarsCount());
                holder.countText.setText(count);
            } else {
                holder.ratingBar.setVisibility(View.GONE);
                holder.countText.setText(options.get(position).getName() + count);
            }
            applyTint(holder.checkBox);

            holder.filterParent.setOnClickListener(v -> onRatingClicked(position, holder, v));
        } else {
            holder.priceRangeParent.setVisibility(View.GONE);
            holder.applyButton.setVisibility(View.GONE);
            holder.filterParent.setVisibility(View.VISIBLE);
            holder.checkBox.setClickable(false);
            holder.checkBox.setChecked(options.get(position).isSelected());
            applyTint(holder.checkBox);

            // With price formatting on, a name holding JSON with integer start, end and count
            // becomes bucket text: the first row reads "Below" the end, the last row "Above" the
            // start, and rows between show both ends, each prefixed with
            // AppConfig.getPriceFormat(). A middle row {"start":100,"end":200,"count":5} gives
            // prefix100 - prefix200 (5).
            if (formatPrices) {
                if (DimensionUtils.isValidJson(options.get(position).getName())) {
                    try {
                        JSONObject priceJson = new JSONObject(options.get(position).getName());
                        int start = priceJson.getInt("start");
                        int end = priceJson.getInt("end");
                        int count = priceJson.getInt("count");
                        String priceCount = " (" + count + ")";
                        if (count == 0) {
                            priceCount = "";
                        }
                        if (position == 0) {
                            holder.checkBox.setText("Below " + AppConfig.getPriceFormat() + end + priceCount);
                        } else if (position == options.size() - 1) {
                            holder.checkBox.setText("Above " + AppConfig.getPriceFormat() + start + priceCount);
                        } else {
                            holder.checkBox.setText(AppConfig.getPriceFormat() + start + " - " + AppConfig.getPriceFormat() + end + priceCount);
                        }
                    } catch (JSONException e) {
                        // A JSON value missing start, end or count is logged, and the checkbox
                        // keeps its layout text.
                        MyApplicationKt.logException(e, false);
                        e.printStackTrace();
                    }
                } else {
                    // Names that are not JSON fall back to the plain range parsing.
                    setPriceText(position, holder.checkBox);
                }
            } else {
                setPriceText(position, holder.checkBox);
            }
            holder.filterParent.setOnClickListener(v -> onOptionClicked(position, holder, v));
        }
        return vi;
    }

    private void onRatingClicked(int position, ViewHolder holder, View v) {
        toggleOption(position, holder.checkBox);
    }

    private void onOptionClicked(int position, ViewHolder holder, View v) {
        toggleOption(position, holder.checkBox);
    }

    /**
     * Flips the selected flag on the shared FilterOption, tells the listener the option index and
     * its new state, and sets the checkbox to match.
     */
    private void toggleOption(int position, FontCheckBox checkBox) {
        if (options.get(position).isSelected()) {
            options.get(position).setSelected(false);
            checkBox.setChecked(false);
            listener.onOptionToggled(position, false);
        } else {
            options.get(position).setSelected(true);
            listener.onOptionToggled(position, true);
            checkBox.setChecked(true);
        }
    }

    /**
     * Rounds half up from the float's decimal string rather than its binary value, so 2.675f
     * becomes 2.68 instead of 2.67; the result is converted back to float.
     */
    public static float roundTo(float f, int places) {
        BigDecimal bigDecimal = new BigDecimal(Float.toString(f));
        bigDecimal = bigDecimal.setScale(places, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.floatValue();
    }

    /**
     * Checkboxes use the toolbar content color when toolbar colors are on, otherwise the toolbar
     * color; an unparsable color string is logged and the default tint stays.
     */
    private void applyTint(FontCheckBox checkBox) {
        try {
            if (DimensionUtils.useToolbarColors()) {
                checkBox.setButtonTintList(ColorStateList.valueOf(Color.parseColor(AppConstants.TOOLBAR_CONTENT_COLOR)));
            } else {
                checkBox.setButtonTintList(ColorStateList.valueOf(Color.parseColor(AppConstants.TOOLBAR_COLOR)));
            }
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
    }

    /**
     * The count suffix is appended only when AppConfig.filterPageShowCount is set.
     */
    private void setOptionText(String name, FontCheckBox textview, String count) {
        if (AppConfig.filterPageShowCount) {
            textview.setText(name + count);
        } else {
            textview.setText(name);
        }
    }

    /**
     * Renders a name made of digits, a dash and digits as a range, so "100-200" with count 7
     * becomes "100 - 200 (7)", each end passed through PriceFormatter when formatPrices is set.
     * Other names go through setOptionText, and a count of 0 drops the suffix.
     */
    private void setPriceText(int position, FontCheckBox checkBox) {
        int count = options.get(position).getCount();
        String countText = " (" + count + ")";
        try {
            if (count == 0) {
                countText = "";
            }
            // Only the first two parts of the split are used.
            if (options.get(position).getName().contains("-")) {
                String start;
                String end;
                String[] splitText = options.get(position).getName().split("-");
                if (TextUtils.isDigitsOnly(splitText[0]) && TextUtils.isDigitsOnly(splitText[1])) {
                    if (formatPrices) {
                        start = PriceFormatter.formatPrice(Float.valueOf(splitText[0]));
                        end = PriceFormatter.formatPrice(Float.valueOf(splitText[1]));
                    } else {
                        start = splitText[0];
                        end = splitText[1];
                    }
                    if (AppConfig.filterPageShowCount) {
                        checkBox.setText(start + " - " + end + countText);
                    } else {
                        checkBox.setText(start + " - " + end);
                    }
                } else {
                    setOptionText(options.get(position).getName(), checkBox, countText);
                }

            } else {
                setOptionText(options.get(position).getName(), checkBox, countText);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setListener(OnFilterChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the list and range by reference and sets the mode; it notifies no observers, so the
     * caller refreshes the list view afterwards.
     */
    public void setData(List<FilterOption> filterValues, boolean maintainFormating, FilterRange filterRange, String filterType) {
        List<FilterRange> rangeFilters = new ArrayList<>();
        options = filterValues;
        formatPrices = maintainFormating;
        FilterRange rangeFilter = new FilterRange();
        this.rangeFilter = filterRange;
        this.filterType = filterType;
    }

    /**
     * onOptionToggled reports checkbox rows; onOptionSelectionChanged reports the slider row with
     * its index, the "min:max" string, the filter type and the shared range.
     */
    public interface OnFilterChangeListener {
        void onOptionToggled(int optionIndex, boolean isSelected);

        void onOptionSelectionChanged(int optionIndex, String selectedRange, String filterType, FilterRange rangeFilter);
    }

    static class ViewHolder {
        FontCheckBox checkBox;
        RangeSlider rangeSlider;
        LinearLayout priceRangeParent;
        LinearLayout filterParent;
        MaterialButton applyButton;
        RelativeLayout priceRangeParentView;
        TextView minText;
        TextView maxText;
        CustomRatingBar ratingBar;
        TextView countText;
    }
}
