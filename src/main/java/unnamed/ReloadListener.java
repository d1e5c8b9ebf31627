/*
 * Option listener that submits a StatusRequestTask through ThreadUtil whenever an option is
 * applied, ignoring the reason passed in.
 */
package unnamed;

final class ReloadListener extends OptionListener {
    final MessageHandler owner;

    ReloadListener(MessageHandler owner) {
        this.owner = owner;
    }


    @Override
    public final void applyOption(String reason) {
        ThreadUtil.submit(StringResources.translate(""), new StatusRequestTask(this));
    }
}
