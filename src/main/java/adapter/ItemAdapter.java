package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.qualaro.widget.other.FontTextView;

import java.util.List;

/** A plain list of text items (e.g. delivery or offer lines) in the app's font. */
public class ItemAdapter extends ArrayAdapter<String> {

    public ItemAdapter(Context context, List<String> items) {
        super(context, 0, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FontTextView text = convertView instanceof FontTextView ? (FontTextView) convertView : new FontTextView(getContext());
        text.setText(getItem(position));
        return text;
    }
}
