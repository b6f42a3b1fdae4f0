/*
 * Holds a table of int constants whose names refer to sizes, paddings, margins and text sizes,
 * with a constructor as its only code. Each field is a compile-time constant, so classes that read
 * one get the value copied in when they are compiled and must be rebuilt after a change here.
 * Names are in ASCII order and, unlike ColorIds, the values rise strictly with that order from the
 * first field to the last, so a new entry has to fit both orders.
 */
package unnamed;

import com.alibaba.Disappear;

public final class DimenIds {

	/**
	 * Underscore-prefixed names sort before lowercase ones in ASCII, which puts this group first;
	 * its five values run from 2131427328 to 2131427332 with no gaps.
	 */
	public static final int _uidic_forms_item_height = 2131427328;
	public static final int _uidic_forms_item_min_padding = 2131427329;
	public static final int _uidic_forms_item_padding = 2131427330;
	public static final int _uidic_forms_item_text_drawable_padding = 2131427331;
	public static final int _uidic_forms_item_text_size = 2131427332;
	/**
	 * The next value jumps to 2131427376, so gaps between groups are normal and a new id cannot be
	 * found by adding one to a neighbour.
	 */
	public static final int cell_drawable_padding = 2131427376;
	public static final int cell_image_size = 2131427377;
	public static final int cell_margin_size = 2131427378;
	public static final int circle_indicator_radius = 2131427399;
	public static final int common_listview_divider_height = 2131427403;
	public static final int corner_height = 2131427407;
	public static final int corner_width = 2131427408;
	public static final int default_viewpager_hight = 2131427416;
	public static final int default_viewpager_indicator_radius = 2131427417;
	public static final int default_viewpager_indicator_stroke_width = 2131427418;
	public static final int default_viewpager_singlehight = 2131427419;
	public static final int item_touch_helper_max_drag_scroll_per_frame = 2131427445;
	public static final int keyboard_height = 2131427446;
	/**
	 * This camel-case name still follows ASCII order: it sits between keyboard_height and
	 * pulldown_x_padding because 'l' falls between 'k' and 'p'.
	 */
	public static final int listPreferredItemPaddingEnd = 2131427447;
	public static final int pulldown_x_padding = 2131427459;
	public static final int pulldown_y_padding = 2131427460;
	public static final int ray_height = 2131427461;
	public static final int ray_width = 2131427462;
	public static final int scan_menu_margin = 2131427463;
	public static final int scan_vcard_top_height = 2131427464;
	public static final int seekbar_layout_margin_bottom = 2131427465;
	public static final int seekbar_layout_margin_right = 2131427466;
	public static final int seekbar_layout_margin_top = 2131427467;
	public static final int seekbar_padding_left = 2131427468;
	public static final int seekbar_padding_right = 2131427469;
	/**
	 * Each text_size_N constant is followed by a text_size_N_in_sp partner exactly one higher, for
	 * instance 2131427475 and 2131427476 for 10; keep that pairing when adding a size.
	 */
	public static final int text_size_10 = 2131427475;
	public static final int text_size_10_in_sp = 2131427476;
	public static final int text_size_11 = 2131427477;
	public static final int text_size_11_in_sp = 2131427478;
	public static final int text_size_12 = 2131427479;
	public static final int text_size_12_in_sp = 2131427480;
	public static final int text_size_13 = 2131427481;
	public static final int text_size_13_in_sp = 2131427482;
	public static final int text_size_14 = 2131427483;
	public static final int text_size_14_in_sp = 2131427484;
	public static final int text_size_15 = 2131427485;
	public static final int text_size_15_in_sp = 2131427486;
	public static final int text_size_16 = 2131427487;
	public static final int text_size_16_in_sp = 2131427488;
	public static final int text_size_17 = 2131427489;
	public static final int text_size_17_in_sp = 2131427490;
	public static final int text_size_18 = 2131427491;
	public static final int text_size_18_in_sp = 2131427492;
	public static final int text_size_20 = 2131427493;
	public static final int text_size_20_in_sp = 2131427494;
	/**
	 * 2131427495 is skipped between the 20 and 24 pairs, so from here each pair starts on an even
	 * value instead of an odd one.
	 */
	public static final int text_size_24 = 2131427496;
	public static final int text_size_24_in_sp = 2131427497;
	public static final int text_size_28 = 2131427498;
	public static final int text_size_28_in_sp = 2131427499;
	public static final int text_size_32 = 2131427500;
	public static final int text_size_32_in_sp = 2131427501;
	/**
	 * text_size_medium sorts after text_size_32 because 'm' follows the digits, and its pair
	 * 2131427504 and 2131427505 again differs by one, after two values are skipped.
	 */
	public static final int text_size_medium = 2131427504;
	public static final int text_size_medium_in_sp = 2131427505;
	public static final int uidic_cell_desc_margin = 2131427511;
	public static final int uidic_cell_drawable_padding = 2131427512;
	public static final int uidic_cell_horizontal_padding = 2131427513;
	public static final int uidic_cell_image_size = 2131427514;
	public static final int uidic_cell_image_size_l = 2131427515;
	public static final int uidic_cell_image_size_m = 2131427516;
	public static final int uidic_cell_image_size_s = 2131427517;
	public static final int uidic_cell_image_size_xl = 2131427518;
	public static final int uidic_cell_image_size_xs = 2131427519;
	public static final int uidic_cell_image_size_xxl = 2131427520;
	public static final int uidic_cell_image_size_xxs = 2131427521;
	public static final int uidic_cell_margin_size = 2131427522;
	public static final int uidic_cell_min_margin = 2131427523;
	public static final int uidic_cell_padding_size = 2131427524;
	public static final int uidic_cell_vertical_margin = 2131427525;
	public static final int uidic_cell_vertical_padding = 2131427526;
	public static final int uidic_forms_item_horizontal_space = 2131427527;
	public static final int uidic_forms_item_min_horizontal_space = 2131427528;
	public static final int uidic_global_text_size_s10 = 2131427529;
	public static final int uidic_global_text_size_s12 = 2131427530;
	public static final int uidic_global_text_size_s13 = 2131427531;
	public static final int uidic_global_text_size_s14 = 2131427532;
	public static final int uidic_global_text_size_s15 = 2131427533;
	public static final int uidic_global_text_size_s16 = 2131427534;
	public static final int uidic_global_text_size_s17 = 2131427535;
	public static final int uidic_global_text_size_s18 = 2131427536;
	public static final int uidic_global_text_size_s19 = 2131427537;
	public static final int uidic_global_text_size_s20 = 2131427538;
	public static final int uidic_global_text_size_s22 = 2131427539;
	public static final int uidic_global_text_size_s24 = 2131427540;
	public static final int uidic_global_text_size_s28 = 2131427541;
	public static final int uidic_global_text_size_s40 = 2131427542;
	public static final int uidic_global_text_size_s48 = 2131427543;
	/**
	 * s9 comes after s48 because names compare one character at a time and '9' follows '4', so
	 * this field holds the highest value in the text size group, 2131427544.
	 */
	public static final int uidic_global_text_size_s9 = 2131427544;
	/**
	 * The viewfinder pair ends the table with 2131427547 and 2131427548, after two unused values.
	 */
	public static final int viewfinder_height = 2131427547;
	public static final int viewfinder_width = 2131427548;

	/**
	 * Boolean.FALSE is read as a field and unboxed at run time rather than folded into a constant,
	 * so javac keeps the branch, and with it the class reference, even though the branch can never
	 * be taken.
	 */
	public DimenIds() {
		// never runs; only keeps a reference to Disappear
		if (Boolean.FALSE) {
			String.valueOf(Disappear.class);
		}
	}
}
