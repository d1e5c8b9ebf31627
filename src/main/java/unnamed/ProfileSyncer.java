/*
 * Keeps the user's profile in step with remote services over a Session: it builds XmlElement
 * requests, sends them through ChatTab to primaryEndpoint or secondaryEndpoint, and scans
 * CacheReader responses for a request token and a profile id. fetchProfile is the setup path: it
 * looks up requestToken and profileId, sends two follow-up requests, then calls pushProfile.
 * refreshStatus needs the profileId from that path and sends name and status only when they
 * changed since its last success. The session, token and id are mutable state shared by these
 * calls, and detach makes the calls that check the session return early.
 */
package unnamed;

import java.io.IOException;

public final class ProfileSyncer implements ServiceEndpoints
{
   /**
    * Started by startWorker and passed to the send in sendProfile.
    */
   private RemoteUrlTask connectTask = new RemoteUrlTask(StringResources.translate(""));

   /**
    * Set to null by detach, after which isConnected and isAuthenticated return false.
    */
   Session session;

   /**
    * Taken from the session at construction and passed to every request this class sends.
    */
   protected SyncReporter reporter;

   /**
    * Serializes refreshStatus bodies, including their network round trips and the nested
    * sendProfile.
    */
   private final Object lock = new Object();

   /**
    * Last token found in a lookup or refresh response, passed to showStatusMessage on later
    * requests; if a response holds the element several times, the last one wins.
    */
   String requestToken;

   /**
    * Appended to the background task description in uploadAvatar; this class never assigns it.
    */
   String uploadPath;

   /**
    * Set by the lookup in fetchProfile; while it is null, refreshStatus does nothing.
    */
   String profileId;

   /**
    * Name and status from the last refresh whose request succeeded, used to skip unchanged
    * refreshes.
    */
   String lastDisplayName;

   String lastStatusText;

   /**
    * Zero means no upload yet; otherwise it is the wall-clock start of the last accepted upload.
    */
   private long lastUploadTime;

   /**
    * session must be non-null here, because the reporter is fetched from it at once.
    */
   public ProfileSyncer(Session session) {
      super();
      this.session = session;
      this.reporter = session.getReporter(StringResources.translate(""));
   }

   /**
    * Builds the profile request for command and sends it through connectTask with a SendCallback
    * that holds this syncer and the command; it does nothing while disconnected. A
    * ProcessingException from the send is logged and ends the call before the success log line.
    */
   private void sendProfile(StatusEvent command)
   {
      if (!this.isConnected()) {
         return;
      }
      ChatTab tab = new ChatTab(this.session, StringResources.translate(""), primaryEndpoint.resolve(StringResources.translate("")));
      tab.showStatusMessage(command, this.requestToken);
      XmlElement root = new XmlElement(StringResources.translate(""), primaryEndpoint);
      XmlElement header = root.addChild(StringResources.translate(""));
      header.addChild(StringResources.translate("")).setText(StringResources.translate(""));
      if (this.isConnected()) {
         XmlElement details = header.addChild(StringResources.translate(""));
         details.addChild(StringResources.translate("")).setLongText(this.session.getProfile().userId);
         details.addChild(StringResources.translate("")).setText(StringResources.translate(""));
         XmlElement options = root.addChild(StringResources.translate(""));
         options.addChild(StringResources.translate("")).setBooleanText(true);
         options.addChild(StringResources.translate("")).setBooleanText(true);
         XmlElement flags = options.addChild(StringResources.translate(""));
         flags.addChild(StringResources.translate("")).setBooleanText(true);
         flags.addChild(StringResources.translate("")).setBooleanText(true);
         flags.addChild(StringResources.translate("")).setBooleanText(true);
         flags.addChild(StringResources.translate("")).setBooleanText(true);
         flags.addChild(StringResources.translate("")).setBooleanText(true);
         flags.addChild(StringResources.translate("")).setBooleanText(true);
         flags.addChild(StringResources.translate("")).setBooleanText(true);
         flags.addChild(StringResources.translate("")).setBooleanText(true);
         flags.addChild(StringResources.translate("")).setBooleanText(true);
         tab.setPendingNotice(root);
         SendCallback callback = new SendCallback(this, command);
         try {
            tab.sendMessageWith(this.reporter, callback, this.connectTask);
         } catch (ProcessingException e) {
            ProfileSyncer.log(StringResources.translate("") + e);
            return;
         }
         ProfileSyncer.log(StringResources.translate("") + this.profileId);
      }
   }

   static void log(String message) {
      AppLogger.INSTANCE.log(message);
   }

   /**
    * Returns false after detach or when the session reports no connection; isAuthenticated below
    * runs the same test against the login state.
    */
   final boolean isConnected() {
      if (this.session != null && this.session.isConnected()) {
         return true;
      }
      return false;
   }

   final boolean isAuthenticated() {
      if (this.session != null && this.session.isLoggedIn()) {
         return true;
      }
      return false;
   }

   public final void detach() {
      this.session = null;
   }

   public final void startWorker() {
      this.connectTask.start();
   }

   /**
    * Public entry to sendProfile with StatusEvent.DEFAULT; fetchProfile ends with it.
    */
   public final void pushProfile() {
      this.sendProfile(StatusEvent.DEFAULT);
   }

   /**
    * Limits uploads to one per five minutes: if the last one was at time t, a call at t+3 min logs
    * a warning with the elapsed time and returns, while a call at t+6 min proceeds. The timestamp
    * is recorded before the background work starts, so a failed upload still blocks another
    * attempt for five minutes.
    */
   public final void uploadAvatar(byte[] data) {
      if (this.lastUploadTime != 0L && System.currentTimeMillis() - this.lastUploadTime < 5L * DurationUnit.MINUTE.millis) {
         Logger.warning(StringResources.translate("") + DurationFormat.formatShort(System.currentTimeMillis() - this.lastUploadTime) + StringResources.translate(""));
         return;
      }
      this.lastUploadTime = System.currentTimeMillis();
      ThreadUtil.runInBackground(StringResources.translate(""), StringResources.translate("") + this.uploadPath, new UploadCallback(this, data));
   }

   /**
    * Sends the current display name and status when either differs from the last sent values, then
    * follows with sendProfile(UPDATE). Anything thrown inside the try is caught and reported with
    * the step counter and never reaches the caller; for example, a null profile is reported with
    * step 3, and an AuthException with neither handled code is reported with step 6.
    */
   public final void refreshStatus(String reason)
   {
      ProfileSyncer.log(StringResources.translate("") + reason);
      // progress marker reported with any failure
      int step = 0;
      try {
         // profileId comes only from fetchProfile, so refreshes before that call are ignored.
         if (this.profileId == null) return;
         step = 1;
         synchronized (this.lock) {
            step = 2;
            if (this.isConnected()) {
               step = 3;
               ResourceNode profile = this.session.getProfile();
               if (profile == null) {
                  throw new NullPointerException(StringResources.translate(""));
               }
               String displayName = profile.getDisplayName();
               String statusText = profile.getCurrentStatus();
               step = 4;
               // When StringUtils.compare holds for both values, nothing is sent, so repeated
               // calls with an unchanged profile cost no requests.
               if (StringUtils.compare(displayName, this.lastDisplayName) && StringUtils.compare(statusText, this.lastStatusText)) {
                  ProfileSyncer.log(StringResources.translate(""));
               } else {
                  step = 5;
                  ProfileSyncer.log(StringResources.translate(""));
                  ChatTab tab = new ChatTab(this.session, StringResources.translate(""), primaryEndpoint.resolve(StringResources.translate("")));
                  tab.showStatusMessage(StatusEvent.DEFAULT, this.requestToken);
                  XmlElement root = new XmlElement(StringResources.translate(""), primaryEndpoint);
                  XmlElement body = root.addChild(StringResources.translate(""));
                  body.addChild(StringResources.translate("")).setText(this.profileId);
                  XmlElement details = body.addChild(StringResources.translate(""));
                  details.addChild(StringResources.translate("")).setText(StringResources.translate(""));
                  details.addChild(StringResources.translate("")).setText(displayName);
                  details.addChild(StringResources.translate("")).setText(statusText);
                  details.addChild(StringResources.translate("")).setLongText(0L);
                  tab.setPendingNotice(root);
                  step = 6;
                  Response response;
                  try {
                     response = tab.execute(this.reporter);
                  } catch (AuthException e) {
                     // One error code ends the refresh silently, a second is reported with
                     // profileId, and any other is rethrown to the outer catch.
                     if (e.hasCode(StringResources.translate(""))) return;
                     if (!e.hasCode(StringResources.translate(""))) {
                        throw e;
                     }
                     ErrorReporter.reportMessage(StringResources.translate("") + this.profileId);
                     return;
                  }
                  step = 7;
                  CacheReader reader = response.getReader();
                  while (reader.hasNext()) {
                     if (reader.isElement(StringResources.translate(""))) {
                        this.requestToken = reader.nextText();
                     }
                     reader.advance();
                  }
                  step = 8;
                  // The remembered values change only after execute succeeds, so the next call
                  // retries a failed request.
                  this.lastDisplayName = displayName;
                  this.lastStatusText = statusText;
                  step = 9;
                  this.sendProfile(StatusEvent.UPDATE);
               }
               step = 11;
            }
         }
      } catch (Throwable e) {
         ErrorReporter.reportErrorWithContext(StringResources.translate(""), e, StringResources.translate("") + step);
         return;
      }
   }

   /**
    * Runs four stages in order: a lookup that yields requestToken and profileId, an update request
    * that carries profileId, a store request to secondaryEndpoint, and pushProfile. Authentication
    * is checked again before each later stage, so a logout midway stops the sequence. An
    * AuthException in the lookup is reported and ends the call, while IOException and
    * MalformedDataException propagate to the caller.
    */
   public final void fetchProfile()
           throws IOException, MalformedDataException {
      ProfileSyncer.log(StringResources.translate(""));
      if (!this.isAuthenticated()) {
         return;
      }
      ChatTab lookupTab = new ChatTab(this.session, StringResources.translate(""), primaryEndpoint.resolve(StringResources.translate("")));
      lookupTab.showStatusMessage(StatusEvent.UPDATE, this.requestToken);
      XmlElement lookupRoot = new XmlElement(StringResources.translate(""), primaryEndpoint);
      XmlElement lookupBody = lookupRoot.addChild(StringResources.translate("")).addChild(StringResources.translate(""));
      lookupBody.addChild(StringResources.translate(""));
      lookupBody.addChild(StringResources.translate("")).setText(StringResources.translate(""));
      lookupTab.setPendingNotice(lookupRoot);
      Response lookupResponse;
      try {
         lookupResponse = lookupTab.execute(this.reporter);
      } catch (AuthException e) {
         ErrorReporter.reportError(StringResources.translate(""), e);
         return;
      }
      // profileId is not cleared first, so an id from an earlier call survives a response that
      // lacks the element.
      CacheReader reader = lookupResponse.getReader();
      while (reader.hasNext()) {
         if (reader.isElement(StringResources.translate(""))) {
            this.requestToken = reader.nextText();
         }
         if (reader.isElement(StringResources.translate(""))) {
            this.profileId = reader.nextText();
         }
         reader.advance();
      }
      // A lookup that yields no id, now or earlier, ends the call with NullPointerException before
      // any update is sent.
      if (this.profileId == null) {
         throw new NullPointerException(StringResources.translate(""));
      }
      if (!this.isAuthenticated()) {
         return;
      }
      ChatTab updateTab = new ChatTab(this.session, StringResources.translate(""), primaryEndpoint.resolve(StringResources.translate("")));
      updateTab.showStatusMessage(StatusEvent.UPDATE, this.requestToken);
      XmlElement updateRoot = new XmlElement(StringResources.translate(""), primaryEndpoint);
      updateRoot.addChild(StringResources.translate("")).setText(this.profileId);
      updateRoot.addChild(StringResources.translate("")).setText(StringResources.translate(""));
      updateTab.setPendingNotice(updateRoot);
      try {
         updateTab.execute(this.reporter);
      } catch (AuthException e) {
         // An AuthException with the expected condition is tolerated and the sequence goes on; any
         // other is reported and stops it.
         if (!e.hasCondition(StringResources.translate(""))) {
            ErrorReporter.reportError(StringResources.translate(""), e);
            return;
         }
      }
      if (!this.isAuthenticated()) {
         return;
      }
      XmlElement storeRoot = new XmlElement(StringResources.translate(""), secondaryEndpoint);
      XmlElement storeInfo = storeRoot.addChild(StringResources.translate(""));
      storeInfo.addChild(StringResources.translate("")).setLongText(0L);
      storeInfo.addChild(StringResources.translate("")).setText(StringResources.translate(""));
      storeInfo.addChild(StringResources.translate("")).setText(StringResources.translate(""));
      XmlElement storeItem = storeRoot.addChild(StringResources.translate("")).addChild(StringResources.translate(""));
      storeItem.addChild(StringResources.translate("")).setText(StringResources.translate(""));
      XmlElement itemBody = storeItem.addChild(StringResources.translate("")).addChild(StringResources.translate(""));
      itemBody.setAttribute(StringResources.translate(""), StringResources.translate(""));
      itemBody.setAttribute(StringResources.translate(""), StringResources.translate(""));
      itemBody.addChild(StringResources.translate("")).setText(StringResources.translate(""));
      itemBody.addChild(StringResources.translate("")).setText(StringResources.translate(""));
      itemBody.addChild(StringResources.translate("")).setText(StringResources.translate(""));
      XmlElement itemMeta = itemBody.addChild(StringResources.translate(""));
      itemMeta.addChild(StringResources.translate("")).setLongText(0L);
      itemMeta.addChild(StringResources.translate("")).setText(StringResources.translate(""));
      itemMeta.addChild(StringResources.translate(""));
      ChatTab storeTab = new ChatTab(this.session, StringResources.translate(""), secondaryEndpoint.resolve(StringResources.translate("")));
      // Unlike the other requests, this one does not carry requestToken.
      storeTab.showPresenceInfo(StatusEvent.UPDATE);
      storeTab.setPendingNotice(storeRoot);
      try {
         storeTab.execute(this.reporter);
      } catch (AuthException e) {
         // As in the update stage, a matching condition lets the sequence continue.
         if (!e.hasCondition(StringResources.translate(""))) {
            ErrorReporter.reportError(StringResources.translate(""), e);
            return;
         }
      }
      if (!this.isAuthenticated()) {
         return;
      }
      // An AuthException from pushProfile is only reported.
      try {
         this.pushProfile();
         return;
      } catch (AuthException e) {
         ErrorReporter.reportError(StringResources.translate(""), e);
         return;
      }
   }
}
