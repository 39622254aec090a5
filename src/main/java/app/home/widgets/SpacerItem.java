package app.home.widgets;

import app.display.DisplayItem;
import com.qualaro.model.HomeWidget;

/** Home item of a spacer widget. */
public class SpacerItem extends DisplayItem {
    public SpacerItem(HomeWidget widget) {
        super(widget);
    }
}
