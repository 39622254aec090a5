package app.home.widgets;

import app.display.DisplayItem;
import com.qualaro.model.DynamicObject;
import com.qualaro.model.HomeWidget;

/** Home item of a video banner widget: the banner (video url, aspect ratio, link). */
public class BannerSliderItem extends DisplayItem {
    private final DynamicObject dynamicObject;

    public BannerSliderItem(DynamicObject dynamicObject, HomeWidget widget) {
        super(widget);
        this.dynamicObject = dynamicObject;
    }

    public DynamicObject getDynamicObject() {
        return dynamicObject;
    }
}
