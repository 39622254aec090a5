package app.home.widgets;

import app.display.DisplayItem;
import com.qualaro.model.HomeWidget;

/** Home item of a button / category tree widget. */
public class ButtonItem extends DisplayItem {
    public ButtonItem(HomeWidget widget) {
        super(widget);
    }
}
