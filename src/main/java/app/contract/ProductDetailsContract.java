package app.contract;

import java.util.HashMap;

/**
 * What the product page offers to the parts of the app that push into it while it is shown: an in-app
 * message (campaign pop-up/banner payload) that arrived for the current screen.
 */
public interface ProductDetailsContract {

    /** An in-app message payload (key/value pairs of the campaign) to show on the product page. */
    void onInAppMessage(HashMap<String, String> payload);
}
