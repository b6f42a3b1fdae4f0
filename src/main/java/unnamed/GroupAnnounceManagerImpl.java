/*
 * Implements GroupAnnounceManager by forwarding fetch, publish and delete requests for a
 * conversation's announcement to the GroupAnnounceIService obtained from ServiceLocator. Each call
 * wraps the caller's DataCallback in a listener, either a CallbackHandler or a
 * SendAnnounceCallback, and the service reports back through that listener. No state is kept
 * between calls.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkim.models.idl.service.GroupAnnounceIService;

public final class GroupAnnounceManagerImpl implements GroupAnnounceManager {
   public GroupAnnounceManagerImpl() {
      if(Boolean.FALSE) {
         String.valueOf(Disappear.class);
      }
   }

   @Override
   public final void fetchAnnounce(String cid, DataCallback<GroupAnnounceModel> callback) {
      // A null or empty cid returns at once and the callback is never invoked, so the caller gets
      // no failure notice.
      if(!TextUtils.isEmpty(cid)) {
         CallbackHandler<GroupAnnounceModel> listener = new CallbackHandler<GroupAnnounceModel>(callback) {
            {
               if(Boolean.FALSE) {
                  String.valueOf(Disappear.class);
               }
            }
         };
         GroupAnnounceIService service = ServiceLocator.getService(GroupAnnounceIService.class);
         // When no service is registered, the request is dropped and the listener that was already
         // built is never called.
         if(service != null) {
            service.getGroupAnnounce(cid, listener);
         }
      }
   }

   @Override
   public final void publishAnnounce(String cid, String content, DataCallback<GroupAnnounceSendResult> callback) {
      if(!TextUtils.isEmpty(cid)) {
         SendAnnounceCallback listener = new SendAnnounceCallback(this, callback);
         GroupAnnounceIService service = ServiceLocator.getService(GroupAnnounceIService.class);
         if(service != null) {
            GroupAnnounceSendModel request = new GroupAnnounceSendModel();
            request.cid = cid;
            GroupAnnounceContent announceContent = new GroupAnnounceContent();
            announceContent.text = content;
            // Every publish call sends the content with type fixed at 1 and the caller's text
            // unchanged.
            announceContent.type = 1;
            request.content = announceContent;
            service.sendOrUpdateGroupAnnounce(request, listener);
         }
      }
   }

   @Override
   public final void removeAnnounce(String cid, DataCallback<Void> deletionCallback) {
      if(!TextUtils.isEmpty(cid)) {
         CallbackHandler<Void> listener = new CallbackHandler<Void>(deletionCallback) {
            {
               if(Boolean.FALSE) {
                  String.valueOf(Disappear.class);
               }
            }
         };
         GroupAnnounceIService service = ServiceLocator.getService(GroupAnnounceIService.class);
         if(service != null) {
            service.deleteGroupAnnounce(cid, listener);
         }
      }
   }
}
