package unnamed;

import com.alibaba.Disappear;

/**
 * Constants are inlined into callers at compile time, so rebuild them after any change.
 */
public final class ScanMenuIds {

	/**
	 * This and the next value are adjacent, one apart.
	 */
	public static final int scan_card_option_menu = 2131230774;
	public static final int scan_qr_option_menu = 2131230775;

	public ScanMenuIds() {
		// never runs; only keeps a reference to Disappear
		if (Boolean.FALSE) {
			String.valueOf(Disappear.class);
		}
	}
}
