/*
 * Abstract segment state whose concrete checks use only its own abstract getters, so every
 * subclass gets the same start, resume and progress rules. canStart and canResume combine isDone,
 * isFinished and isStopped with the size-versus-total test in isIncomplete. describeProgress
 * formats the counts with the percentage.
 */
package unnamed;

public abstract class DownloadSegment {
    public abstract boolean isPaused();

    public abstract void attach(DownloadSegment other);

    public abstract boolean isFinished();

    public abstract boolean isStopped();

    public abstract Priority getSegment();

    public abstract long getDownloaded();

    /**
     * The offset must match exactly; there is no tolerance range.
     */
    public final boolean isAtPosition(long offset) {
        return getOffset() == offset;
    }

    public abstract long getAckSize();

    public abstract void setDataLength(int dataLength);

    public abstract int getState();

    public abstract int getIdentifier();

    public abstract int getSessionId();

    public abstract int getSize();

    public abstract void attachTo(BaseService service, DownloadSegment parent);

    public abstract void setPosition(long offset);

    public abstract void setFlags(int flags);

    public abstract void setIdentifier(int identifier);

    public abstract void setSegment(Priority priority);

    public abstract void setAckSize(long ackSize);

    public abstract int getFlags();

    /**
     * This reduces to two cases. With fromCurrentPosition true it returns isDone or not
     * isFinished. With false it returns neither isDone nor isFinished, because requiring not
     * finished already makes isIncomplete true. Example: a segment that is not done but is
     * finished gives false in both cases.
     */
    public final boolean canStart(boolean fromCurrentPosition) {
        boolean newState = true;

        if (!fromCurrentPosition || !this.isDone()) {
            if (this.isIncomplete() && this.isPending()) {
                if (this.isFinished()) {
                    newState = false;
                }
            } else {
                newState = false;
            }
        }

        return newState;
    }

    /**
     * With fromCurrentPosition true, it returns not isStopped for a segment that is done or
     * incomplete. With false, it returns true only for a segment that is not done, is finished,
     * and whose size differs from its total. For example, size 500, total 1000, finished and not
     * done gives true.
     */
    public final boolean canResume(boolean fromCurrentPosition) {
        boolean newState = false;

        if (fromCurrentPosition && this.isDone()) {
            if (!this.isStopped()) {
                newState = true;
            }
        } else if (this.isIncomplete() && this.isPending()) {
            if (fromCurrentPosition) {
                if (!this.isStopped()) {
                    newState = true;
                }
            } else {
                newState = this.isFinished();
            }
        }

        return newState;
    }

    public abstract boolean isRunning();

    public abstract boolean isDone();

    public abstract void setAckUid(int ackUid);

    public abstract void reset();

    /**
     * For downloaded 512, total 1024 and percent 50, the text starts "512 / 1024" and ends "50%",
     * with a translated separator between them.
     */
    public final String describeProgress() {
        return this.getDownloaded() + " / " + this.getTotal() + StringResources.translate("") + this.getPercent() + "%";
    }

    public abstract int getDataStart();

    public abstract int getDataLength();

    public final boolean isIncomplete() {
        boolean newState = false;

        // The int size widens to long for the comparison, so a finished segment counts as
        // incomplete only while size and total differ.
        if (this.getSize() != this.getTotal() || !this.isFinished()) {
            newState = true;
        }

        return newState;
    }

    public abstract void bind(BaseService service);

    public abstract void fetchInto(BaseService service, int length, MessagePacket packet);

    public abstract boolean setActive(boolean active);

    public abstract void setBodyLength(int size);

    public abstract boolean isOpen();

    public final boolean isPending() {
        return !this.isDone();
    }

    public abstract boolean isCancelled();

    public abstract long getTotal();

    public abstract long getOffset();

    public abstract int getPercent();

    public abstract byte[] getBytes();

    public abstract boolean isCompleted();

    public abstract boolean isValid();

    public abstract int length();
}
