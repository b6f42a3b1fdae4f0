/*
 * ListView adapter over a flat list of call-record items. Headers, records and footers are all
 * TeleConfRecordDetailObject entries, told apart by itemType. The item type's ordinal picks one of
 * three layouts, and getView fills a recycled view only for the layout that type uses. setRecords
 * replaces the list and refreshes it; no row can be clicked.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.android.teleconf.data.TeleConfRecordDetailObject;

import java.util.ArrayList;
import java.util.List;

/** The call records by day: a day header, that day's calls, and a footer closing the day. */
public final class ConfMemberAdapter extends BaseAdapter {
    private final Context context;
    private final List<TeleConfRecordDetailObject> records = new ArrayList<TeleConfRecordDetailObject>();

    public ConfMemberAdapter(Context context) {
        this.context = context;
    }

    public void setRecords(List<TeleConfRecordDetailObject> list) {
        records.clear();
        if (list != null) {
            records.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // One view type per enum constant, so every ordinal returned below is in range as the
        // ListView requires, even though several constants share the default layout.
        return TeleConfRecordDetailObject.DetailInfoItemType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        // Recycled views come back only to rows of the same type, so a header row never receives a
        // record row's view.
        return records.get(position).itemType.ordinal();
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TeleConfRecordDetailObject record = records.get(position);
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (record.itemType) {
            case InfoHeader: {
                View view = convertView != null ? convertView : inflater.inflate(R.layout.layout_conf_record_detail_header_item, parent, false);
                ((TextView) view.findViewById(R.id.tv_day)).setText(record.dayText);
                return view;
            }
            case InfoFooter:
                // The footer has no fields to fill, so a recycled footer is returned unchanged.
                return convertView != null ? convertView : inflater.inflate(R.layout.item_conf_record_footer, parent, false);
            default: {
                View view = convertView != null ? convertView : inflater.inflate(R.layout.item_conf_record, parent, false);
                // CallingEx and IncomingEx count as missed, and Calling and CallingEx as outgoing.
                // E.g. CallingEx shows the calling text in the missed colour, and Incoming shows
                // the incoming text in the normal colour.
                boolean missed = record.callStatus == TeleConfRecordDetailObject.CallStatus.CallingEx
                        || record.callStatus == TeleConfRecordDetailObject.CallStatus.IncomingEx;
                boolean outgoing = record.callStatus == TeleConfRecordDetailObject.CallStatus.Calling
                        || record.callStatus == TeleConfRecordDetailObject.CallStatus.CallingEx;
                ((TextView) view.findViewById(R.id.tv_record_time)).setText(record.timeText);
                TextView direction = (TextView) view.findViewById(R.id.tv_record_direction);
                direction.setText(outgoing ? R.string.conf_txt_calling : R.string.conf_txt_incoming);
                // getColor with a theme argument (null here) needs API level 23 or later.
                direction.setTextColor(context.getResources().getColor(missed ? R.color.conf_record_missed : R.color.conf_record_normal, null));
                ((TextView) view.findViewById(R.id.tv_record_status)).setText(record.statusText);
                ((TextView) view.findViewById(R.id.tv_record_type)).setText(typeText(record.recordType));
                return view;
            }
        }
    }

    private static int typeText(TeleConfRecordDetailObject.RecordType type) {
        // A null type and any type not listed below both fall back to the PSTN text.
        if (type == null) {
            return R.string.conf_txt_type_pstn;
        }
        switch (type) {
            case VoipCall:
                return R.string.conf_txt_type_voip;
            case VideoCall:
                return R.string.conf_txt_type_video;
            case BizCall:
                return R.string.conf_txt_type_biz;
            case PhoneCall:
                return R.string.conf_txt_type_phone;
            default:
                return R.string.conf_txt_type_pstn;
        }
    }
}
