/*
 * Channel task whose send hands the reporter and the task itself to its chat tab's sendMessage.
 */
package unnamed;

final class ChatTabTask extends ChannelTask {

    private final ChatTab tab;

    ChatTabTask(ChatTab tab) {
        this.tab = tab;
    }

    @Override
    public final void send(SyncReporter reporter) {
        this.tab.sendMessage(reporter, this);
    }
}
