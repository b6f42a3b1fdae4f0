/*
 * Static helpers whose only state is two fields. saveContact builds one batch of
 * ContentProviderOperations, a raw contact insert followed by data rows that point back at it, and
 * applies it in a single call. setContactPhoto leaves a drawable in a map that the next
 * saveContact under the same name takes. The other methods open screens through the "NAVIGATOR"
 * artifact with intent extras, compare a nick with a phone number, or pass calls on to the call
 * engine, the call controller and the free-call manager.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.teleconf.data.ConfRecordItem;
import com.alibaba.android.teleconf.sdk.objects.ConferenceObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.openav.OpenAVEngine;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Writes contacts into the phone's address book; the call actions of the teleconf screens and handlers. */
public final class ContactActions {
    /** Contact name -> drawable to use as the photo of the next contact saved under that name. */
    private static final Map<String, Integer> PENDING_PHOTOS = new ConcurrentHashMap<>();

    private ContactActions() {
    }

    /** The photo goes with the next saveContact for the same name. */
    public static void setContactPhoto(String name, int drawableRes) {
        PENDING_PHOTOS.put(name, drawableRes);
    }

    /**
     * Adds one contact with the numbers as work phones; company, email, homepage, note and the
     * pending photo are added when given.
     */
    public static void saveContact(String name, String company, ArrayList<String> numbers, String email, String url, String remark) throws Exception {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        // A null account type and name make a contact kept only on the device. This insert must
        // stay at index 0, because every data row's back reference points at result 0.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());
        ops.add(data(CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE).withValue(CommonDataKinds.StructuredName.DISPLAY_NAME, name).build());
        if (numbers != null) {
            // Each number becomes its own work-phone row. A null or empty list adds none, leaving
            // a contact with only a name.
            for (String number : numbers) {
                ops.add(data(CommonDataKinds.Phone.CONTENT_ITEM_TYPE).withValue(CommonDataKinds.Phone.NUMBER, number)
                        .withValue(CommonDataKinds.Phone.TYPE, CommonDataKinds.Phone.TYPE_WORK).build());
            }
        }
        // Null or empty optional fields are left out rather than written as empty rows.
        if (!TextUtils.isEmpty(company)) {
            ops.add(data(CommonDataKinds.Organization.CONTENT_ITEM_TYPE).withValue(CommonDataKinds.Organization.COMPANY, company).build());
        }
        if (!TextUtils.isEmpty(email)) {
            ops.add(data(CommonDataKinds.Email.CONTENT_ITEM_TYPE).withValue(CommonDataKinds.Email.ADDRESS, email).build());
        }
        if (!TextUtils.isEmpty(url)) {
            ops.add(data(CommonDataKinds.Website.CONTENT_ITEM_TYPE).withValue(CommonDataKinds.Website.URL, url).build());
        }
        if (!TextUtils.isEmpty(remark)) {
            ops.add(data(CommonDataKinds.Note.CONTENT_ITEM_TYPE).withValue(CommonDataKinds.Note.NOTE, remark).build());
        }
        Context context = AppContext.getInstance().getContext();
        // remove rather than get: the photo is used once, and it is taken even when decoding fails
        // below, so a failed photo is not tried again.
        Integer photo = PENDING_PHOTOS.remove(name);
        if (photo != null) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), photo);
            if (bitmap != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // PNG ignores the quality argument, so the bytes are the lossless image.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                ops.add(data(CommonDataKinds.Photo.CONTENT_ITEM_TYPE).withValue(CommonDataKinds.Photo.PHOTO, out.toByteArray()).build());
            }
        }
        // All rows go in one applyBatch call, and any exception it throws passes on to the caller
        // of saveContact.
        context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
    }

    /** A data row of the raw contact inserted first in the batch. */
    private static ContentProviderOperation.Builder data(String mimeType) {
        // Back reference 0 fills RAW_CONTACT_ID with the id produced by the first operation of the
        // same batch. The builder therefore only works inside a batch whose first operation is the
        // raw contact insert.
        return ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, mimeType);
    }

    /**
     * volatile, so a value written on one thread is seen by isRegistered on another; only
     * setRegistered and unregisterUser write it.
     */
    private static volatile boolean registered;

    static String getLogTag() {
        return "ContactActions";
    }

    /** Opens the CRM visit record for the business call's external contact. */
    public static void writeVisitRecord(Activity activity, ConfRecordItem item) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("https://qr.app.example/crm/visit_record", intent -> {
            intent.putExtra("org_id", item.orgId);
            intent.putExtra("mobile", item.phoneNum);
            intent.putExtra("name", item.targetNicks);
            intent.putExtra("record_key", item.recordKey);
            return intent;
        });
    }

    /** Opens the form that adds the number as an external contact of the organisation. */
    public static void addExternalContact(Activity activity, long orgId, String phoneNum, String nick) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("https://qr.app.example/contact/external_add", intent -> {
            intent.putExtra("org_id", orgId);
            intent.putExtra("mobile", phoneNum);
            intent.putExtra("name", nick);
            return intent;
        });
    }

    /** Whether the nick is only the phone number written out (digits compared, "+86 138..." too). */
    public static boolean isPhoneNumberNick(String nick, String phoneNum) {
        if (TextUtils.isEmpty(nick) || TextUtils.isEmpty(phoneNum)) {
            return false;
        }
        // Example: nick "+1 (555) 0100" with phone "5550100". The nick's digits "15550100" end
        // with "5550100", and stripping digits, plus, minus, spaces and brackets leaves nothing,
        // so the result is true. "ab 5550100" leaves "ab" and gives false.
        String digits = nick.replaceAll("[^0-9]", "");
        String phone = phoneNum.replaceAll("[^0-9]", "");
        // A phone with no digits gives false; otherwise any nick's digits would end with the empty
        // string.
        return !phone.isEmpty() && digits.endsWith(phone) && nick.replaceAll("[0-9+\\-\\s()]", "").isEmpty();
    }

    /** One user: a free call; several: a conference with them. */
    public static void startFreeCall(Activity activity, List<UserIdentityObject> users, Bundle extras) {
        // ConfCallController.startCall, given the activity and users, makes the choice between a
        // free call and a conference.
        ConfCallController.getInstance().startCall(activity, users);
    }

    /** Registers the signed-in user with the call engine. */
    static boolean registerUser() {
        // Returns what the engine answers; the registered flag is not touched here.
        return OpenAVEngine.getInstance().register(AccountManager.getInstance().getCurrentUid());
    }

    static void unregisterUser() {
        OpenAVEngine.getInstance().unregister();
        registered = false;
    }

    static void setRegistered(boolean value) {
        registered = value;
    }

    static boolean isRegistered() {
        return registered;
    }

    /** Shows the incoming-call screen for the caller. */
    static void showIncomingCall(Context context, UserIdentityObject caller) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(context).to("https://qr.app.example/conference/incoming_call", intent -> {
            intent.putExtra("uid", caller.uid);
            intent.putExtra("name", caller.displayName);
            intent.putExtra("media_id", caller.mediaId);
            return intent;
        });
    }

    /** Whether the signed-in user hosts the running conference. */
    static boolean isConfHost() {
        ConferenceObject conference = ConfSessionManager.getInstance().getConference();
        // With no running conference this is false; otherwise the host uid is compared with the
        // signed-in uid.
        return conference != null && conference.hostUid == AccountManager.getInstance().getCurrentUid();
    }

    /** The call line goes: no call is on any more. */
    static void resetCallState() {
        // Hanging up in FreeCallManager is what ends the call line here.
        FreeCallManager.getInstance().hangUp();
    }
}
