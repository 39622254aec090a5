package app.home.widgets;

import app.display.DisplayItem;
import com.qualaro.model.HomeWidget;

/** Home item of a space widget (a blank space, its height and bgColor from its config). */
public class SpaceWidgetItem extends DisplayItem {
    /**
     * Adds no fields; the widget passed to DisplayItem is all it has.
     */
    public SpaceWidgetItem(HomeWidget widget) {
        super(widget);
    }
}
