/*
 * Sends one request reporting that the signed-in user earned points for ruleType. Nothing is sent
 * without a user or when loyaltyProgramEnabled is false. The body's Authorization value is built
 * from a hash of the full URL. Both callbacks ignore the outcome, so callers get no result.
 */
package app.cart.limits;

import com.qualaro.model.AppConfig;
import com.qualaro.model.AppConstants;
import com.qualaro.model.UserSession;

import org.json.JSONObject;

import app.parser.ProductCallback;
import parser.StoreApi;

import app.util2.DimensionUtils;

/**
 *
 * Reports loyalty reward points earned by the current user.
 *
 */
public class RewardPoints {
    public static void earnRewardPoints(String ruleType) {
        if (UserSession.getCurrentUser() == null||!AppConfig.loyaltyProgramEnabled) {
            return;
        }

        String apiUrl = AppConstants.BASE_API_URL + "/v4/rewardearnpoints?email=" + UserSession.getCurrentUser().email +
                "&rule_type=" + ruleType + "&appid=" + AppConstants.APP_ID;
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("Authorization", DimensionUtils.buildAuthorization(DimensionUtils.computeHash(apiUrl)));
            StoreApi.fetchJsonWithBody(apiUrl, requestBody, new ProductCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                }

                @Override
                public void onError(String error) {
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
