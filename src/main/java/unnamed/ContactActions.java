package unnamed;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Writes contacts into the phone's address book. */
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
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());
        ops.add(data(CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE).withValue(CommonDataKinds.StructuredName.DISPLAY_NAME, name).build());
        if (numbers != null) {
            for (String number : numbers) {
                ops.add(data(CommonDataKinds.Phone.CONTENT_ITEM_TYPE).withValue(CommonDataKinds.Phone.NUMBER, number)
                        .withValue(CommonDataKinds.Phone.TYPE, CommonDataKinds.Phone.TYPE_WORK).build());
            }
        }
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
        Integer photo = PENDING_PHOTOS.remove(name);
        if (photo != null) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), photo);
            if (bitmap != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                ops.add(data(CommonDataKinds.Photo.CONTENT_ITEM_TYPE).withValue(CommonDataKinds.Photo.PHOTO, out.toByteArray()).build());
            }
        }
        context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
    }

    /** A data row of the raw contact inserted first in the batch. */
    private static ContentProviderOperation.Builder data(String mimeType) {
        return ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, mimeType);
    }
}
