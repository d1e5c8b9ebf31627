package unnamed;

import java.io.IOException;

public final class SendTask extends BaseSendTask {
   public SendTask(BaseService operator, DownloadSegment host) {
      super(operator);
      Payload.attachTo(operator, host);
   }

   @Override
   public final void flush() throws IOException {
      this.send();
   }

   public final void forceFlush() throws IOException {
      this.flush();
   }
}
