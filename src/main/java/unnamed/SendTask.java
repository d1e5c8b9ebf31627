/*
 * A send task that attaches the given header as payload to the service when built; flush and
 * forceFlush both just send.
 */
package unnamed;

import java.io.IOException;

public final class SendTask extends BaseSendTask {
   public SendTask(BaseService service, DownloadSegment header) {
      super(service);
      Payload.attachTo(service, header);
   }

   @Override
   public final void flush() throws IOException {
      this.send();
   }

   public final void forceFlush() throws IOException {
      this.flush();
   }
}
