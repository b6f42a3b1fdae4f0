/*
 * Click handler for a contact entry that acts on its id. Id -16 logs a click event and navigates
 * to the external contact list, passing ContactExpandableAdapter$3$1 along with the route. Id 1051
 * opens the entry's data through OAInterface. Any other id does nothing.
 */
package unnamed;

import android.view.View;

import com.alibaba.Disappear;
import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

final class ContactExpandableAdapter$3 implements View.OnClickListener {
    final ContactExpandableAdapter outer;
    final ContactEntry entry;

    ContactExpandableAdapter$3(ContactExpandableAdapter contactExpandableAdapter, ContactEntry contactEntry) {
        this.outer = contactExpandableAdapter;
        this.entry = contactEntry;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(View view) {
        if (this.entry.id == -16) {
            // The click is reported before navigating, so it is counted even if navigation does
            // not complete.
            ReportManager.getInstance().ctrlClicked(null, "contact_exter_enter_click", null);
            Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
            navigator.from(ContactExpandableAdapter.contextOf(this.outer)).to("https://app.example/external/list_external.html", new ContactExpandableAdapter$3$1(this));
        } else if (this.entry.id == 1051) {
            // Entry data is handed on as it is, with no extra options.
            OAInterface.getInstance().open(ContactExpandableAdapter.contextOf(this.outer), this.entry.data, null);
        }
    }
}
