/*
 * Reads the reward settings from the reward object of AppConfig.addonConfigJson into static fields
 * and opens the reward page in HTMLActivity. loadRewardConfig is the only place that sets
 * rewardTool, which openRewardPage reads, so loadRewardConfig should run first. openRewardPage
 * rereads the URL, CSS and scripts on every call and fills the URL's placeholders for a signed-in
 * user. It starts the page only when loyaltyRewardEnabled is set and rewardPageShown is false.
 */
package app.cart.limits;

import android.content.Context;
import android.content.Intent;

import com.qualaro.model.AppConfig;
import com.qualaro.model.AppConstants;
import com.qualaro.model.UserSession;
import com.qualaro.robin.activity.HTMLActivity;

import org.json.JSONObject;

import app.util2.DimensionUtils;

/**
 *
 * Loads the reward configuration and opens the reward page.
 *
 */
public class RewardPage {
    /**
     * 0-Smile IO (default)
     * 1-Marsello
     * 2-LoyaltyLion
     * 3-Nector
     * 4-Kangaroo
     */
    private static int rewardTool;
    private static String androidKey="";
    public static String rewardUrl="";
    /**
     * openRewardPage skips starting the page while this is TRUE; this file only reads it.
     */
    public static Boolean rewardPageShown= Boolean.FALSE;
    /**
     * Holds the config's js value, to which openRewardPage appends the script that injects the
     * CSS.
     */
    private static String afterLoadJs="";
    private static String afterInjectJs="";

    private static String rewardCss="";

    /**
     * Returns quietly when there is no reward object. A tool name that matches none of the five
     * leaves rewardTool at its previous value, which starts at 0. showRewardsInChrome defaults to
     * true when its key is absent.
     */
    public static void loadRewardConfig(){
        try{
            if (!AppConfig.addonConfigJson.has("reward")) {
                return;
            }
            JSONObject customContentObject = AppConfig.addonConfigJson.getJSONObject("reward");
            if (customContentObject == null) {
                return;
            }
            if (customContentObject.has("tool")) {
                if (customContentObject.getString("tool").equalsIgnoreCase("smile_io"))
                    rewardTool = 0;
                else if (customContentObject.getString("tool").equalsIgnoreCase("marsello"))
                    rewardTool = 1;
                else if (customContentObject.getString("tool").equalsIgnoreCase("loyaltylion"))
                    rewardTool = 2;
                else if (customContentObject.getString("tool").equalsIgnoreCase("nector"))
                    rewardTool = 3;
                else if (customContentObject.getString("tool").equalsIgnoreCase("kangaroo"))
                    rewardTool = 4;
            }

            androidKey= customContentObject.optString("android_key", AppConstants.EMPTY_STRING);
            rewardUrl=customContentObject.optString("url",AppConstants.EMPTY_STRING);
            rewardCss=customContentObject.optString("css",AppConstants.EMPTY_STRING);
            afterLoadJs=customContentObject.optString("js",AppConstants.EMPTY_STRING);
            afterInjectJs=customContentObject.optString("post_inject_js",AppConstants.EMPTY_STRING);
            AppConfig.showRewardsInChrome=customContentObject.optBoolean("showRewardsInChrome",true);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public static void openRewardPage(Context context){
        try{
                    // getJSONObject throws when there is no reward object; the outer catch prints
                    // the exception and nothing opens.
                    JSONObject customContentObject=AppConfig.addonConfigJson.getJSONObject("reward");
                    androidKey=customContentObject.optString("android_key",AppConstants.EMPTY_STRING);
                    rewardUrl=customContentObject.optString("url",AppConstants.EMPTY_STRING);
                    rewardCss=customContentObject.optString("css",AppConstants.EMPTY_STRING);
                    afterLoadJs=customContentObject.optString("js",AppConstants.EMPTY_STRING);
                    afterInjectJs=customContentObject.optString("post_inject_js",AppConstants.EMPTY_STRING);

                    if(AppConfig.loyaltyRewardEnabled){
                        // The CSS is pasted between the single quotes of a JavaScript string. For
                        // example, css body{margin:0} gives style.innerHTML = 'body{margin:0}'.
                        if(rewardCss.length()>0){
                            String rewardCssScript=" var style = document.createElement('style'); style.innerHTML = 'CSS_SCRIPT'; document.head.appendChild(style);";
                            rewardCssScript=rewardCssScript.replace("CSS_SCRIPT",rewardCss);
                            afterLoadJs+=rewardCssScript;
                        }

                        if (UserSession.getCurrentUser() != null) {

                            // For tool codes 1 and 3, the formatted customer id is appended to the
                            // end of the URL before any placeholder is filled.
                            if (rewardTool == 1 || rewardTool == 3) {
                                rewardUrl += DimensionUtils.formatCustomerId(UserSession.getCurrentUser().id);
                            }
                            // Placeholders are replaced only for a signed-in user; without one
                            // they stay in the URL as written.
                            rewardUrl = rewardUrl.replace("{{CUSTOMER_ID}}", DimensionUtils.formatCustomerId(UserSession.getCurrentUser().id));
                            rewardUrl = rewardUrl.replace("{{APPID}}", AppConstants.APP_ID);
                            rewardUrl = rewardUrl.replace("{{CUSTOMEREMAIL}}", UserSession.getCurrentUser().email);
                            rewardUrl = rewardUrl.replace("{{DEVICE}}", "android");
                        }

                        // The extras pass both scripts for the page to run and mark the screen
                        // with reward_page_flag.
                        if(!rewardPageShown) {
                            Intent infoIntent = new Intent(context, HTMLActivity.class);
                            try {
                                infoIntent.putExtra("url", rewardUrl);
                                infoIntent.putExtra("after_load_js", afterLoadJs);
                                infoIntent.putExtra("after_inject_js", afterInjectJs);
                                infoIntent.putExtra("title", AppConstants.EMPTY_STRING);
                                infoIntent.putExtra("progresswheel_enabled", true);
                                infoIntent.putExtra("hide_titlebar", true);
                                infoIntent.putExtra("reward_page_flag", true);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            context.startActivity(infoIntent);
                        }
                    }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
