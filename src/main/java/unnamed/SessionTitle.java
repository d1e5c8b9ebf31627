package unnamed;

public final class SessionTitle extends BaseMessage
{

    public SessionTitle(Chat chat)
    {
        super(StringResources.translate(""));
        setBody(StringResources.translate("") + chat.getAccount().getId());
    }
}
