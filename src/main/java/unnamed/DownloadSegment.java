package unnamed;

public abstract class DownloadSegment {
    public abstract boolean isPaused();

    public abstract void attach(DownloadSegment other);

    public abstract boolean isFinished();

    public abstract boolean isStopped();

    public abstract Priority getSegment();

    public abstract long getDownloaded();

    public final boolean isAtPosition(long offset) {
        return getOffset() == offset;
    }

    public abstract long getLimit();

    public abstract void setPriority(int p0);

    public abstract int getState();

    public abstract int getRetries();

    public abstract int getIndex();

    public abstract int getSize();

    public abstract void attachTo(BaseService service, DownloadSegment parent);

    public abstract void setPosition(long p0);

    public abstract void setStateCode(int p0);

    public abstract void setRetryCount(int p0);

    public abstract void setSegment(Priority p0);

    public abstract void setLimit(long p0);

    public abstract int getFlags();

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

    public abstract void setSpeed(int p0);

    public abstract void reset();

    public final String describeProgress() {
        return this.getDownloaded() + " / " + this.getTotal() + StringResources.translate("") + this.getPercent() + "%";
    }

    public abstract int getWeight();

    public abstract int getPriority();

    public final boolean isIncomplete() {
        boolean newState = false;

        if (this.getSize() != this.getTotal() || !this.isFinished()) {
            newState = true;
        }

        return newState;
    }

    public abstract void bind(BaseService service);

    public abstract void fetchInto(BaseService service, int p0, MessagePacket packet);

    public abstract boolean setActive(boolean p0);

    public abstract void setCount(int p0);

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
