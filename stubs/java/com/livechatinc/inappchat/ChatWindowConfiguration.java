// Stand-in for com.livechatinc:chat-window-android (not served by the registry): the chat window settings
// (licence number, group, visitor name and e-mail, custom variables).
package com.livechatinc.inappchat;

import java.util.HashMap;
import java.util.Map;

public class ChatWindowConfiguration {
    private final String licenceNumber;
    private final String groupId;
    private final String visitorName;
    private final String visitorEmail;
    private final Map<String, String> customVariables;

    public ChatWindowConfiguration(String licenceNumber, String groupId, String visitorName, String visitorEmail,
            Map<String, String> customVariables) {
        this.licenceNumber = licenceNumber == null ? "" : licenceNumber;
        this.groupId = groupId == null ? "" : groupId;
        this.visitorName = visitorName == null ? "" : visitorName;
        this.visitorEmail = visitorEmail == null ? "" : visitorEmail;
        this.customVariables = customVariables == null ? new HashMap<>() : new HashMap<>(customVariables);
    }

    public String getLicenceNumber() {
        return licenceNumber;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getVisitorName() {
        return visitorName;
    }

    public String getVisitorEmail() {
        return visitorEmail;
    }

    public Map<String, String> getCustomVariables() {
        return customVariables;
    }
}
