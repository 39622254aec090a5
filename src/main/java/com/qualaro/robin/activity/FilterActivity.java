/*
 * Builds the filter screen in code and edits the selection state of the shared FilterConfig
 * objects in place. onCreate copies filterList into pendingFilters and snapshots every selection
 * with rememberSelection. It then adds a header and either min/max fields or check boxes for each
 * filter. Check boxes change their option at once, while slider fields are read only on Apply
 * through readRanges. applyAndFinish and clearAndFinish end through finishWith, which marks the
 * result as given so the overridden finish keeps the edits; any other exit runs the snapshots and
 * undoes them.
 */
package com.qualaro.robin.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qualaro.model.AppConfig;
import com.qualaro.model.FilterConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.resources.R;
import app.resources.StringRes;

/**
 * Filter page of a product list: shows the filters of the last product response ({@link #filterList}, set by
 * AppConfigParser.parseFilters) as check boxes (value filters) or min/max fields (slider filters), and returns
 * the selection as the "filter" extra, a JSON object {filter alias: [value aliases or "min:max"]} ("{}" when
 * the filters were cleared). The filters with a selection are kept in {@link #activeFilters}.
 */
public class FilterActivity extends Activity {

    /** Filters of the current product list, with their selection state. */
    public static List<FilterConfig> filterList = new ArrayList<>();

    /** Filters that have a selection (applied). */
    public static List<FilterConfig> activeFilters = new ArrayList<>();

    /** Filters whose selection is being edited and not applied yet. */
    public static List<FilterConfig> pendingFilters = new ArrayList<>();

    /**
     * Holds one closure per slider filter that copies its two text fields into the range; nothing
     * typed counts until applyAndFinish runs them.
     */
    private final List<Runnable> readRanges = new ArrayList<>();

    /** Restores the selection the page opened with (used when it is left without Apply or Clear). */
    private final List<Runnable> restoreSelection = new ArrayList<>();
    /**
     * Set by finishWith just before finish(), telling finish() to keep the edits instead of
     * restoring the snapshot.
     */
    private boolean resultGiven = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is 16 dp in pixels; at density 2.0 it is 32.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        TextView title = new TextView(this);
        title.setText(getString(StringRes.filter_button_title));
        title.setTextSize(20);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setPadding(pad, pad, pad, pad);
        root.addView(title);

        ScrollView scrollView = new ScrollView(this);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(pad, 0, pad, pad);
        scrollView.addView(list);
        // Height 0 with weight 1 lets the list fill the space between the title and the button
        // row.
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        // This is a new list but holds the same FilterConfig objects, so edits here also change
        // the entries of filterList; that is why each selection is snapshotted first.
        pendingFilters = new ArrayList<>(filterList);
        for (FilterConfig filter : pendingFilters) {
            rememberSelection(filter);
            addFilterViews(list, filter, pad);
        }

        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setPadding(pad, pad / 2, pad, pad / 2);
        Button clear = new Button(this);
        clear.setText(getString(R.string.filter_clear_button_title));
        clear.setOnClickListener(v -> clearAndFinish());
        Button apply = new Button(this);
        apply.setText(getString(R.string.filter_apply_button_title));
        apply.setOnClickListener(v -> applyAndFinish());
        buttons.addView(clear, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(apply, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons);

        setContentView(root);
    }

    private void addFilterViews(LinearLayout list, FilterConfig filter, int pad) {
        TextView header = new TextView(this);
        header.setText(filter.getFilterTitle());
        header.setTypeface(Typeface.DEFAULT_BOLD);
        header.setPadding(0, pad, 0, pad / 4);
        list.addView(header);

        // A slider type without a range falls through and is shown as check boxes if it has
        // values.
        if ("slider".equals(filter.getType()) && filter.getRange() != null) {
            FilterConfig.FilterRange range = filter.getRange();
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            // The fields open on the applied bounds when a range is selected, else on the full
            // range.
            EditText min = numberField(range.isRangeSelected() ? range.getSelectedMin() : range.getMin());
            EditText max = numberField(range.isRangeSelected() ? range.getSelectedMax() : range.getMax());
            TextView dash = new TextView(this);
            dash.setText(" - ");
            row.addView(min, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            row.addView(dash);
            row.addView(max, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            list.addView(row);
            readRanges.add(() -> {
                // Empty or non-numeric text falls back to the range's own bound.
                double from = parse(min.getText().toString(), range.getMin());
                double to = parse(max.getText().toString(), range.getMax());
                // Reversed entries are swapped: 80 and 20 become 20..80.
                if (from > to) {
                    double t = from;
                    from = to;
                    to = t;
                }
                // With range 0..100, typing -5 and 150 gives 0 and 100 and leaves the range
                // unselected, while 10 and 50 selects it; the upper clamp applies only when max
                // exceeds min.
                range.setSelectedMin(Math.max(from, range.getMin()));
                range.setSelectedMax(range.getMax() > range.getMin() ? Math.min(to, range.getMax()) : to);
                range.setRangeSelected(range.getSelectedMin() > range.getMin() || range.getSelectedMax() < range.getMax());
            });
            return;
        }

        // With no values the filter shows only its header.
        if (filter.getFilterValues() == null) {
            return;
        }
        List<CheckBox> boxes = new ArrayList<>();
        for (FilterConfig.FilterOption option : filter.getFilterValues()) {
            CheckBox box = new CheckBox(this);
            String label = option.getName();
            // A count is appended only when positive: "Red (3)", but plain "Red" for 0.
            if (option.getCount() > 0) {
                label += " (" + option.getCount() + ")";
            }
            box.setText(label);
            // The box is checked before the listener is attached, so setting the initial state
            // fires no listener and triggers no single-select clearing.
            box.setChecked(option.isSelected());
            box.setOnCheckedChangeListener((button, checked) -> {
                option.setSelected(checked);
                // With single select, checking a box unchecks every other one, and each of those
                // setChecked(false) calls fires its own listener and deselects that option; boxes
                // holds all boxes of the filter by the time a user taps.
                if (checked && filter.isSingleSelectEnabled()) {
                    for (int i = 0; i < boxes.size(); i++) {
                        if (boxes.get(i) != button) {
                            boxes.get(i).setChecked(false);
                        }
                    }
                }
            });
            boxes.add(box);
            list.addView(box);
        }
    }

    /**
     * Captures the current values now, so the closures restore the state at opening even after
     * later edits.
     */
    private void rememberSelection(FilterConfig filter) {
        FilterConfig.FilterRange range = filter.getRange();
        if (range != null) {
            boolean selected = range.isRangeSelected();
            double min = range.getSelectedMin();
            double max = range.getSelectedMax();
            restoreSelection.add(() -> {
                range.setRangeSelected(selected);
                range.setSelectedMin(min);
                range.setSelectedMax(max);
            });
        }
        if (filter.getFilterValues() != null) {
            for (FilterConfig.FilterOption option : filter.getFilterValues()) {
                boolean selected = option.isSelected();
                restoreSelection.add(() -> option.setSelected(selected));
            }
        }
    }

    @Override
    public void finish() {
        // Exits without Apply or Clear, such as back, roll every range and option back;
        // activeFilters is left as it was.
        if (!resultGiven) {
            for (Runnable restore : restoreSelection) {
                restore.run();
            }
            pendingFilters = new ArrayList<>();
        }
        super.finish();
    }

    private EditText numberField(double value) {
        EditText field = new EditText(this);
        field.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Whole numbers drop the fraction: 25.0 shows "25", 25.5 shows "25.5".
        field.setText(value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value));
        return field;
    }

    /**
     * Trims first; any parse failure, including empty text, returns the fallback.
     */
    private static double parse(String text, double fallback) {
        try {
            return Double.parseDouble(text.trim());
        } catch (Exception e) {
            return fallback;
        }
    }

    private void applyAndFinish() {
        // Ranges are read first so slider selections are current before the JSON is built.
        for (Runnable read : readRanges) {
            read.run();
        }
        JSONObject selection = new JSONObject();
        List<FilterConfig> active = new ArrayList<>();
        try {
            for (FilterConfig filter : pendingFilters) {
                JSONArray values = new JSONArray();
                if ("slider".equals(filter.getType()) && filter.getRange() != null) {
                    if (filter.getRange().isRangeSelected()) {
                        // Built from double text, so 10 and 50 are sent as "10.0:50.0".
                        values.put(filter.getRange().getSelectedMin() + ":" + filter.getRange().getSelectedMax());
                    }
                } else if (filter.getFilterValues() != null) {
                    for (FilterConfig.FilterOption option : filter.getFilterValues()) {
                        if (option.isSelected()) {
                            // When AppConfig.findifyEnabled is set the option names are sent, else
                            // their aliases.
                            values.put(AppConfig.findifyEnabled ? option.getName() : option.getAlias());
                        }
                    }
                }
                // Filters with nothing selected are left out of both the selection and
                // activeFilters.
                if (values.length() > 0) {
                    selection.put(filter.getFilterAlias(), values);
                    active.add(filter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        activeFilters = active;
        finishWith(selection.toString());
    }

    /**
     * Resets ranges to their full bounds and deselects every option on the shared objects, so the
     * list opens empty next time.
     */
    private void clearAndFinish() {
        for (FilterConfig filter : pendingFilters) {
            if (filter.getRange() != null) {
                filter.getRange().setRangeSelected(false);
                filter.getRange().setSelectedMin(filter.getRange().getMin());
                filter.getRange().setSelectedMax(filter.getRange().getMax());
            }
            if (filter.getFilterValues() != null) {
                for (FilterConfig.FilterOption option : filter.getFilterValues()) {
                    option.setSelected(false);
                }
            }
        }
        activeFilters = new ArrayList<>();
        finishWith("{}");
    }

    private void finishWith(String filter) {
        Intent data = new Intent();
        data.putExtra("filter", filter);
        // The keyword of the opening intent is handed back with the result when it was given.
        if (getIntent() != null && getIntent().hasExtra("keyword")) {
            data.putExtra("keyword", getIntent().getStringExtra("keyword"));
        }
        pendingFilters = new ArrayList<>();
        // Must be set before finish() below, or the overridden finish() would undo the selection
        // just returned.
        resultGiven = true;
        setResult(RESULT_OK, data);
        finish();
    }
}
