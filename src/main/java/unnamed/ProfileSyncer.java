package unnamed;

import java.io.IOException;

public final class ProfileSyncer implements ServiceEndpoints
{
   private Options worker = new Options(Strings.translate(""));

   Connection connection;

   protected Request request;

   private final Object lock = new Object();

   String requestToken;

   String uploadPath;

   String profileId;

   String lastDisplayName;

   String lastStatusText;

   private long lastUploadTime;

   public ProfileSyncer(Connection connection) {
      super();
      this.connection = connection;
      this.request = connection.createRequest(Strings.translate(""));
      return;
   }

   private void sendProfile(Command command)
   {
      if (!this.isConnected()) {
         return;
      }
      ChatTab tab = new ChatTab(this.connection, Strings.translate(""), PRIMARY_NAMESPACE.resolve(Strings.translate("")));
      tab.showStatusMessage(command, this.requestToken);
      XmlNode root = new XmlNode(Strings.translate(""), PRIMARY_NAMESPACE);
      XmlNode header = root.addChild(Strings.translate(""));
      header.addChild(Strings.translate("")).setText(Strings.translate(""));
      if (this.isConnected()) {
         XmlNode details = header.addChild(Strings.translate(""));
         details.addChild(Strings.translate("")).setLongText(this.connection.getProfile().userId);
         details.addChild(Strings.translate("")).setText(Strings.translate(""));
         XmlNode options = root.addChild(Strings.translate(""));
         options.addChild(Strings.translate("")).setBooleanText(true);
         options.addChild(Strings.translate("")).setBooleanText(true);
         XmlNode flags = options.addChild(Strings.translate(""));
         flags.addChild(Strings.translate("")).setBooleanText(true);
         flags.addChild(Strings.translate("")).setBooleanText(true);
         flags.addChild(Strings.translate("")).setBooleanText(true);
         flags.addChild(Strings.translate("")).setBooleanText(true);
         flags.addChild(Strings.translate("")).setBooleanText(true);
         flags.addChild(Strings.translate("")).setBooleanText(true);
         flags.addChild(Strings.translate("")).setBooleanText(true);
         flags.addChild(Strings.translate("")).setBooleanText(true);
         flags.addChild(Strings.translate("")).setBooleanText(true);
         tab.setPendingNotice(root);
         SendCallback callback = new SendCallback(this, command);
         try {
            tab.sendMessageWith(this.request, callback, this.worker);
         } catch (ProcessingException e) {
            ProfileSyncer.log(Strings.translate("") + e);
            return;
         }
         ProfileSyncer.log(Strings.translate("") + this.profileId);
      }
   }

   static void log(String message) {
      AppLogger.INSTANCE.log(message);
   }

   final boolean isConnected() {
      if (this.connection != null && this.connection.isConnected()) {
         return true;
      }
      return false;
   }

   final boolean isAuthenticated() {
      if (this.connection != null && this.connection.isAuthenticated()) {
         return true;
      }
      return false;
   }

   public final void detach() {
      this.connection = null;
   }

   public final void startWorker() {
      this.worker.start();
   }

   public final void pushProfile() {
      this.sendProfile(Command.DEFAULT);
   }

   public final void uploadAvatar(byte[] data) {
      if (this.lastUploadTime != 0L && System.currentTimeMillis() - this.lastUploadTime < 5L * TimeUnit2.MINUTE.millis) {
         Log2.warning(Strings.translate("") + DurationFormat.formatShort(System.currentTimeMillis() - this.lastUploadTime) + Strings.translate(""));
         return;
      }
      this.lastUploadTime = System.currentTimeMillis();
      ThreadUtil.runInBackground(Strings.translate(""), Strings.translate("") + this.uploadPath, new UploadCallback(this, data));
   }

   public final void refreshStatus(String reason)
   {
      ProfileSyncer.log(Strings.translate("") + reason);
      // progress marker reported with any failure
      int step = 0;
      try {
         if (this.profileId == null) return;
         step = 1;
         synchronized (this.lock) {
            step = 2;
            if (this.isConnected()) {
               step = 3;
               UserProfile profile = this.connection.getProfile();
               if (profile == null) {
                  throw new NullPointerException(Strings.translate(""));
               }
               String displayName = profile.getDisplayName();
               String statusText = profile.getStatusText();
               step = 4;
               if (StringUtil.compare(displayName, this.lastDisplayName) && StringUtil.compare(statusText, this.lastStatusText)) {
                  ProfileSyncer.log(Strings.translate(""));
               } else {
                  step = 5;
                  ProfileSyncer.log(Strings.translate(""));
                  ChatTab tab = new ChatTab(this.connection, Strings.translate(""), PRIMARY_NAMESPACE.resolve(Strings.translate("")));
                  tab.showStatusMessage(Command.DEFAULT, this.requestToken);
                  XmlNode root = new XmlNode(Strings.translate(""), PRIMARY_NAMESPACE);
                  XmlNode body = root.addChild(Strings.translate(""));
                  body.addChild(Strings.translate("")).setText(this.profileId);
                  XmlNode details = body.addChild(Strings.translate(""));
                  details.addChild(Strings.translate("")).setText(Strings.translate(""));
                  details.addChild(Strings.translate("")).setText(displayName);
                  details.addChild(Strings.translate("")).setText(statusText);
                  details.addChild(Strings.translate("")).setLongText(0L);
                  tab.setPendingNotice(root);
                  step = 6;
                  Response response;
                  try {
                     response = tab.execute(this.request);
                  } catch (AuthException e) {
                     if (e.hasCode(Strings.translate(""))) return;
                     if (!e.hasCode(Strings.translate(""))) {
                        throw e;
                     }
                     ErrorReporter.reportMessage(Strings.translate("") + this.profileId);
                     return;
                  }
                  step = 7;
                  XmlReader reader = response.getReader();
                  while (reader.hasNext()) {
                     if (reader.isElement(Strings.translate(""))) {
                        this.requestToken = reader.nextText();
                     }
                     reader.advance();
                  }
                  step = 8;
                  this.lastDisplayName = displayName;
                  this.lastStatusText = statusText;
                  step = 9;
                  this.sendProfile(Command.UPDATE);
               }
               step = 11;
            }
         }
      } catch (Throwable e) {
         ErrorReporter.reportErrorWithContext(Strings.translate(""), e, Strings.translate("") + step);
         return;
      }
   }

   public final void fetchProfile()
           throws IOException, XmlException {
      ProfileSyncer.log(Strings.translate(""));
      if (!this.isAuthenticated()) {
         return;
      }
      ChatTab lookupTab = new ChatTab(this.connection, Strings.translate(""), PRIMARY_NAMESPACE.resolve(Strings.translate("")));
      lookupTab.showStatusMessage(Command.UPDATE, this.requestToken);
      XmlNode lookupRoot = new XmlNode(Strings.translate(""), PRIMARY_NAMESPACE);
      XmlNode lookupBody = lookupRoot.addChild(Strings.translate("")).addChild(Strings.translate(""));
      lookupBody.addChild(Strings.translate(""));
      lookupBody.addChild(Strings.translate("")).setText(Strings.translate(""));
      lookupTab.setPendingNotice(lookupRoot);
      Response lookupResponse;
      try {
         lookupResponse = lookupTab.execute(this.request);
      } catch (AuthException e) {
         ErrorReporter.reportError(Strings.translate(""), e);
         return;
      }
      XmlReader reader = lookupResponse.getReader();
      while (reader.hasNext()) {
         if (reader.isElement(Strings.translate(""))) {
            this.requestToken = reader.nextText();
         }
         if (reader.isElement(Strings.translate(""))) {
            this.profileId = reader.nextText();
         }
         reader.advance();
      }
      if (this.profileId == null) {
         throw new NullPointerException(Strings.translate(""));
      }
      if (!this.isAuthenticated()) {
         return;
      }
      ChatTab updateTab = new ChatTab(this.connection, Strings.translate(""), PRIMARY_NAMESPACE.resolve(Strings.translate("")));
      updateTab.showStatusMessage(Command.UPDATE, this.requestToken);
      XmlNode updateRoot = new XmlNode(Strings.translate(""), PRIMARY_NAMESPACE);
      updateRoot.addChild(Strings.translate("")).setText(this.profileId);
      updateRoot.addChild(Strings.translate("")).setText(Strings.translate(""));
      updateTab.setPendingNotice(updateRoot);
      try {
         updateTab.execute(this.request);
      } catch (AuthException e) {
         if (!e.hasDetail(Strings.translate(""))) {
            ErrorReporter.reportError(Strings.translate(""), e);
            return;
         }
      }
      if (!this.isAuthenticated()) {
         return;
      }
      XmlNode storeRoot = new XmlNode(Strings.translate(""), SECONDARY_NAMESPACE);
      XmlNode storeInfo = storeRoot.addChild(Strings.translate(""));
      storeInfo.addChild(Strings.translate("")).setLongText(0L);
      storeInfo.addChild(Strings.translate("")).setText(Strings.translate(""));
      storeInfo.addChild(Strings.translate("")).setText(Strings.translate(""));
      XmlNode storeItem = storeRoot.addChild(Strings.translate("")).addChild(Strings.translate(""));
      storeItem.addChild(Strings.translate("")).setText(Strings.translate(""));
      XmlNode itemBody = storeItem.addChild(Strings.translate("")).addChild(Strings.translate(""));
      itemBody.setAttribute(Strings.translate(""), Strings.translate(""));
      itemBody.setAttribute(Strings.translate(""), Strings.translate(""));
      itemBody.addChild(Strings.translate("")).setText(Strings.translate(""));
      itemBody.addChild(Strings.translate("")).setText(Strings.translate(""));
      itemBody.addChild(Strings.translate("")).setText(Strings.translate(""));
      XmlNode itemMeta = itemBody.addChild(Strings.translate(""));
      itemMeta.addChild(Strings.translate("")).setLongText(0L);
      itemMeta.addChild(Strings.translate("")).setText(Strings.translate(""));
      itemMeta.addChild(Strings.translate(""));
      ChatTab storeTab = new ChatTab(this.connection, Strings.translate(""), SECONDARY_NAMESPACE.resolve(Strings.translate("")));
      storeTab.sendAction(Command.UPDATE);
      storeTab.setPendingNotice(storeRoot);
      try {
         storeTab.execute(this.request);
      } catch (AuthException e) {
         if (!e.hasDetail(Strings.translate(""))) {
            ErrorReporter.reportError(Strings.translate(""), e);
            return;
         }
      }
      if (!this.isAuthenticated()) {
         return;
      }
      try {
         this.pushProfile();
         return;
      } catch (AuthException e) {
         ErrorReporter.reportError(Strings.translate(""), e);
         return;
      }
   }
}
