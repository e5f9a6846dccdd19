package messagingplugin;

/** The messaging plugin. */
public final class MessagingRequest {
}
