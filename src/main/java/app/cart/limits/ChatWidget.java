/*
 * Keeps the chosen chat provider as a numeric code in static fields and opens that provider's chat
 * screen on request. setChatProvider turns a provider name into the code, and widgetKey,
 * htmlTemplate or inboxUrl must be filled before openChat reads them. For code 0, initZendesk must
 * have run before openChat, because openChat calls Zendesk.getInstance(). openChat then branches
 * on the code: code 0 uses the Zendesk messaging SDK, code 1 creates or reuses a single
 * ChatWindowView, and the web-based codes start HTMLActivity with either inline HTML or a URL.
 * dismissChat acts only for code 1 and reports whether it handled the request.
 */
package app.cart.limits;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.livechatinc.inappchat.ChatWindowConfiguration;
import com.livechatinc.inappchat.ChatWindowView;
import com.qualaro.model.AppConfig;
import com.qualaro.model.AppConstants;
import com.qualaro.model.UserSession;
import com.qualaro.robin.activity.HTMLActivity;

import java.util.HashMap;

import analytics2.MetricType;

import app.api.LogLevel;

import app.core.ShopifyUtils;

import app.util2.DimensionUtils;
import app.util2.LanguageManager;

import zendesk.android.Zendesk;
import zendesk.messaging.android.DefaultMessagingFactory;

/**
 *
 *  Opens the chat of the configured chat provider.
 *
 */
public class ChatWidget {
    /**
     * Provider key used three ways: the channel key for Zendesk.initialize in initZendesk, the
     * first argument of ChatWindowConfiguration for code 1, and the value put into the
     * {{chat_key}} placeholder of the page built for code 2.
     */
    public static String widgetKey;
    /**
     * reportKey and reportTag are read only by the logEvent call at the end of openChat, as its
     * second and first arguments.
     */
    public static String reportKey;
    public static String reportTag;

    /**
     * 0 - zendesk
     * 1 - live chat
     * 2 - tidio.co
     * 3 - freshchat
     * 4 - intercom
     * 5 - facebook messenger
     * 6 - whatsapp
     * 7 - tawk
     * 8 - chatra.io
     * 9 - reamaze
     * 10 - gorgias
     * 11 - Crisp
     * 12 - MobileMonkey
     * 13 - richpanel
     * 14 - shopifyinbox
     */
    public static int chatProvider = -1;

    //For Tidio
    public static String htmlTemplate = "";

    //For Shopify Inbox
    public static String inboxUrl = "";

    //for livechat
    @SuppressLint("StaticFieldLeak")
    static ChatWindowView chatWindow;
    /**
     * Rebuilt on every code-1 openChat call, but handed to a window only when chatWindow is first
     * created, so a name or email that changes later does not reach a window that already exists.
     */
    static ChatWindowConfiguration chatConfig;

    /**
     * Fills the placeholders of htmlTemplate and returns the page, first putting in the built-in
     * template if the field is empty. On any exception it returns the empty string. The filled
     * text is written back into htmlTemplate, so after the call the static field holds the filled
     * page.
     */
    private static String buildTidioHtml(String appId) {
        String html = AppConstants.EMPTY_STRING;
        try {
            // A non-empty htmlTemplate set from outside is used as it is, so the built-in page is
            // only the fallback.
            if (htmlTemplate.isEmpty()) {
                htmlTemplate = "<html>\n" +
                        " <head>\n" +
                        "  <meta name=\"viewport\" content=\"width=device-width, shrink-to-fit=yes\">\n" +
                        "  <style>\n" +
                        "   body {\n" +
                        "    padding: 0;\n" +
                        "    margin: 0;\n" +
                        "   }\n" +
                        "  </style>\n" +
                        " </head>\n" +
                        " <body>\n" +
                        "  <script src=\"https://code.tidio.co/{{chat_key}}.js\"></script>\n" +
                        "  <script>\n" +
                        "   document.tidioIdentify = {\n" +
                        "    'distinct_id': '{{user_id}}',\n" +
                        "    'email': '{{mail}}',\n" +
                        "    'name': '{{name}}'\n" +
                        "   };\n" +
                        "  </script>\n" +
                        "  <script>\n" +
                        "   tidioChatApi.on('ready', function() {\n" +
                        "      window.webkit.messageHandlers.logging.postMessage('vjr_webview_loaded');\n" +
                        "      tidioChatApi.display(true);\n" +
                        "      tidioChatApi.open();\n" +
                        "      tidioChatApi.setColorPalette('{{color}}');\n" +
                        "      document.tidioChatLang = '{{language}}';\n" +
                        "      tidioChatApi.on('popUpHide', function() {\n" +
                        "       window.webkit.messageHandlers.logging.postMessage('vjr_webview_closed');\n" +
                        "      });\n" +
                        "  </script>\n" +
                        " </body>\n" +
                        "</html>";

            }

            htmlTemplate = htmlTemplate.replace("{{chat_key}}", appId);
            // The user's id, email and name go through escapeJs because they land inside
            // single-quoted JavaScript strings. With no signed-in user, all three identity
            // placeholders become empty strings.
            if (UserSession.getCurrentUser() != null) {
                UserSession userObj = UserSession.getCurrentUser();
                htmlTemplate = htmlTemplate.replace("{{user_id}}", escapeJs(userObj.id)).replace("{{mail}}", escapeJs(userObj.email)).replace("{{name}}", escapeJs(userObj.name));
            } else {
                htmlTemplate = htmlTemplate.replace("{{user_id}}", AppConstants.EMPTY_STRING).replace("{{mail}}", AppConstants.EMPTY_STRING).replace("{{name}}", AppConstants.EMPTY_STRING);
            }

            // Color follows the toolbar setting: TOOLBAR_CONTENT_COLOR when
            // useToolbarContentColor() is true, PRIMARY_COLOR otherwise. The language placeholder
            // gets LanguageManager.getLanguage() in both cases.
            if (DimensionUtils.useToolbarContentColor()) {
                htmlTemplate = htmlTemplate.replace("{{color}}", AppConstants.TOOLBAR_CONTENT_COLOR).replace("{{language}}", LanguageManager.getLanguage());
            } else {
                htmlTemplate = htmlTemplate.replace("{{color}}", AppConstants.PRIMARY_COLOR).replace("{{language}}", LanguageManager.getLanguage());
            }
            // html is assigned only after every replacement has succeeded, so an exception midway
            // still returns the empty string.
            html = htmlTemplate;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return html;
    }

    // Escapes a value placed inside a single-quoted JavaScript string
    private static String escapeJs(String value) {
        // Backslashes are doubled first, so the backslashes added in front of quotes are not
        // doubled again. '<' becomes \x3C, so the value no longer contains literal tag text such
        // as </script>. Example: O'Neil becomes O\'Neil.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("<", "\\x3C");
    }

    /**
     * Initializes only when chatProvider is already 0, so setChatProvider must run first. The
     * ready and error callbacks do nothing, and any exception is printed and swallowed.
     */
    public static void initZendesk(Context context) {
        try {
            if(chatProvider == 0){
                Zendesk.initialize(
                        context,
                        widgetKey,
                        ChatWidget::onZendeskReady,
                        ChatWidget::onZendeskError,
                        new DefaultMessagingFactory()
                );
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static void onZendeskReady(Zendesk zendesk) {
    }

    private static void onZendeskError(Throwable error) {
    }

    /**
     * Returns true only when chat is enabled, the provider is code 1 and a chat window exists.
     * Every other case, including an exception, returns false, which tells the caller that nothing
     * was dismissed.
     */
    public static boolean dismissChat() {
        try {
            if (AppConfig.chatEnabled) {
                switch (chatProvider) {
                    case 1:
                        if (chatWindow != null) {
                            chatWindow.p();
                            return true;
                        }
                        break;
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * activity is used only by code 1, to create the chat window; the other branches start their
     * screens from context. Codes 4, 5, 6 and 8, and the initial value -1, have no branch and go
     * straight to the log call at the end.
     */
    public static void openChat(Context context, Activity activity) {
        try {


            String url = AppConstants.APP_NAME;
            if (chatProvider == 0) { //ZenDesk
                Zendesk.getInstance().getMessaging().showMessaging(context);
            } else if (chatProvider == 1) { //Live Chat
                // params is passed empty. Name and email stay empty strings when no user is signed
                // in.
                HashMap<String, String> params = new HashMap<>();
                String userName = "", userEmail = "";
                if (UserSession.getCurrentUser() != null) {
                    userName = UserSession.getCurrentUser().name;
                    userEmail = UserSession.getCurrentUser().email;
                }
                chatConfig = new ChatWindowConfiguration(widgetKey, "",
                        userName, userEmail, params);
                // chatWindow is static, so the window is created and set up once per process and
                // reused on every later call.
                if (chatWindow == null) {
                    chatWindow = ChatWindowView.k(activity);
                    chatWindow.setUpWindow(chatConfig);
                    chatWindow.o();
                }
                //Control the visibility of ChatWindowView
                chatWindow.w();

            } else if (chatProvider == 2) {//tidio.co
                // The page from buildTidioHtml goes in the html extra. The screen opens with no
                // title, a progress wheel and a hidden title bar, and the return skips the log
                // call below.
                Intent infoIntent = new Intent(context, HTMLActivity.class);
                try {
                    String appId = widgetKey;
                    infoIntent.putExtra("html", buildTidioHtml(appId));
                    infoIntent.putExtra("title", "");
                    infoIntent.putExtra("progresswheel_enabled", true);
                    infoIntent.putExtra("hide_titlebar", true);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                context.startActivity(infoIntent);
                return;
            } else if (chatProvider == 10 || chatProvider == 7 || chatProvider == 9 || chatProvider == 3 || chatProvider == 11 || chatProvider == 12) {
                String chatUrl = AppConstants.BASE_API_URL + "/v1/chat?appid=" + AppConstants.APP_ID;
                if (UserSession.getCurrentUser() != null) {
                    // Code 10 sends the customer id and email; the other five codes send the name
                    // and email. With no user, the URL carries only appid.
                    if (chatProvider == 10) {
                        chatUrl += "&customerid=" + UserSession.getCurrentUser().id + "&emailid=" + UserSession.getCurrentUser().email;
                    } else if (chatProvider == 7 || chatProvider == 9 || chatProvider == 3 || chatProvider == 11 || chatProvider == 12) {
                        chatUrl += "&name=" + UserSession.getCurrentUser().name + "&emailid=" + UserSession.getCurrentUser().email;
                    }
                }
                Intent infoIntent = new Intent(context, HTMLActivity.class);
                try {
                    infoIntent.putExtra("url", chatUrl);
                    infoIntent.putExtra("title", "");
                    infoIntent.putExtra("progresswheel_enabled", true);
                    infoIntent.putExtra("hide_titlebar", true);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                context.startActivity(infoIntent);
                return;
            } else if (chatProvider == 13) {
                // Code 13 shows whatever htmlTemplate holds. If it is empty, nothing opens and
                // control falls through to the log call.
                if (!htmlTemplate.isEmpty()) {
                    Intent infoIntent = new Intent(context, HTMLActivity.class);
                    try {
                        infoIntent.putExtra("html", htmlTemplate);
                        infoIntent.putExtra("title", AppConstants.EMPTY_STRING);
                        infoIntent.putExtra("progresswheel_enabled", true);
                        infoIntent.putExtra("hide_titlebar", true);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    context.startActivity(infoIntent);
                    return;
                }
            } else if (chatProvider == 14) {
                // Code 14 loads inboxUrl as a page in HTMLActivity rather than as inline HTML.
                if (!inboxUrl.isEmpty()) {
                    Intent infoIntent = new Intent(context, HTMLActivity.class);
                    try {
                        infoIntent.putExtra("url", inboxUrl);
                        infoIntent.putExtra("title", AppConstants.EMPTY_STRING);
                        infoIntent.putExtra("progresswheel_enabled", true);
                        infoIntent.putExtra("hide_titlebar", true);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    context.startActivity(infoIntent);
                    return;
                }
            }
            // Reached after Zendesk and Live Chat, and when no chat page was opened
            ShopifyUtils.Companion.logEvent(reportTag, reportKey, 0, true, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, LogLevel.ERROR, MetricType.BUSINESS_METRICS);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Matches the name ignoring case, for example "LiveChatInc" gives 1. An unknown name leaves
     * chatProvider unchanged, and a null name throws inside the try, where the exception is only
     * printed. The name zopim selects code 0, the Zendesk branch.
     */
    public static void setChatProvider(String provider) {
        try {
            if (provider.equalsIgnoreCase("zopim"))
                chatProvider = 0;
            else if (provider.equalsIgnoreCase("livechatinc"))
                chatProvider = 1;
            else if (provider.equalsIgnoreCase("tidio"))
                chatProvider = 2;
            else if (provider.equalsIgnoreCase("freshchat"))
                chatProvider = 3;
            else if (provider.equalsIgnoreCase("intercom"))
                chatProvider = 4;
            else if (provider.equalsIgnoreCase("whatsapp"))
                chatProvider = 6;
            else if (provider.equalsIgnoreCase("tawk"))
                chatProvider = 7;
            else if (provider.equalsIgnoreCase("messenger"))
                chatProvider = 5;
            else if (provider.equalsIgnoreCase("chatra"))
                chatProvider = 8;
            else if (provider.equalsIgnoreCase("reamaze"))
                chatProvider = 9;
            else if (provider.equalsIgnoreCase("gorgias"))
                chatProvider = 10;
            else if (provider.equalsIgnoreCase("crisp"))
                chatProvider = 11;
            else if (provider.equalsIgnoreCase("mobile_monkey"))
                chatProvider = 12;
            else if (provider.equalsIgnoreCase("richpanel"))
                chatProvider = 13;
            else if (provider.equalsIgnoreCase("shopifyInbox"))
                chatProvider = 14;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
