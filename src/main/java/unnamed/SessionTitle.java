/*
 * A message whose body is a translated string followed by the chat account's id.
 */
package unnamed;

import im.mercury.android.msn.convo.ConversationHandle;

public final class SessionTitle extends BaseMessage
{

    public SessionTitle(ConversationHandle chat)
    {
        super(StringResources.translate(""));
        setBody(StringResources.translate("") + chat.getAccount().getId());
    }
}
