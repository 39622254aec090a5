// Stands in for the Zendesk messaging SDK's response time (zendesk messaging, not served by the registry): the
// typical wait a queued conversation's banner announces. Nothing in the app reads it, so it carries no members.
package zendesk.messaging.android.internal.conversationscreen.waittimebanner

internal class ResponseTime
