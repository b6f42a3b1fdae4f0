/*
 * Holds a table of public static final int constants whose names refer to colors, backgrounds,
 * dividers, text colors and selectors, and other code passes them around as ids; the class has no
 * logic beyond a constructor. Each field has a literal initializer, so each value is a
 * compile-time constant. javac copies such constants into every class that reads them, so after a
 * value changes here, those classes only see it once they are recompiled. No two fields share a
 * value.
 */
package unnamed;

import com.alibaba.Disappear;

public final class ColorIds {

	/**
	 * Fields are listed in ASCII order of their names, which is why the uppercase C names come
	 * first, the names starting with an underscore next, and the lowercase names after; keep that
	 * order when adding an entry.
	 */
	public static final int C1 = 2131361792;
	public static final int C2 = 2131361793;
	public static final int C3 = 2131361794;
	/**
	 * The values are not contiguous: 2131361795 is unused here between C3 and C5, just as no C4
	 * name appears, so adding one to a neighbour's value is not a reliable way to pick a new id.
	 */
	public static final int C5 = 2131361796;
	public static final int C6_1 = 2131361797;
	public static final int C6_2 = 2131361798;
	public static final int C6_3 = 2131361799;
	public static final int C6_5 = 2131361800;
	public static final int C6_9 = 2131361801;
	/**
	 * The sequence skips 2131361802 after C6_9; from this entry the values climb by one per field
	 * through act_bar_btn_text_normal at 2131361814.
	 */
	public static final int _uidic_forms_item_bg_normal = 2131361803;
	public static final int _uidic_forms_item_bg_pressed = 2131361804;
	public static final int _uidic_forms_item_divider_color = 2131361805;
	public static final int _uidic_forms_item_inner_divider_color = 2131361806;
	public static final int _uidic_forms_item_text_color = 2131361807;
	public static final int _uidic_forms_item_tip_text_color = 2131361808;
	public static final int act_bar_btn_bg_disabled = 2131361809;
	public static final int act_bar_btn_bg_normal = 2131361810;
	public static final int act_bar_btn_bg_pressed = 2131361811;
	public static final int act_bar_btn_text = 2131361812;
	public static final int act_bar_btn_text_disabled = 2131361813;
	public static final int act_bar_btn_text_normal = 2131361814;
	/**
	 * This value breaks the ascending run: 2131362527 is larger than every value up to
	 * window_background, while the next entry drops back to 2131361815.
	 */
	public static final int act_bar_text_color = 2131362527;
	public static final int actionbar_bg = 2131361815;
	public static final int actionbar_bg_pressed = 2131361816;
	public static final int actionbar_bg_transparent_pressed = 2131361817;
	public static final int actionbar_gray_press = 2131361818;
	public static final int avatar_download_bg = 2131361883;
	public static final int avatar_name_color = 2131361884;
	public static final int bg_footer = 2131361890;
	public static final int bg_gray = 2131361891;
	public static final int black = 2131361898;
	public static final int border = 2131361903;
	public static final int camera_backgd_normal = 2131361929;
	public static final int camera_backgd_pressed = 2131361930;
	public static final int camera_text_color = 2131361931;
	public static final int camera_text_color_unable = 2131361932;
	public static final int chat_input_editTextHintColor = 2131361939;
	public static final int chat_send_button_disabled = 2131361941;
	public static final int chat_send_button_enabled = 2131361942;
	public static final int circle_blue = 2131361947;
	public static final int color_6_1 = 2131361956;
	public static final int color_6_3 = 2131361957;
	public static final int color_6_6 = 2131361959;
	public static final int color_7_5 = 2131361962;
	/**
	 * Like act_bar_text_color, this entry, color_send_button and common_white_selector take values
	 * above window_background's 2131362525, outside the run their names would place them in;
	 * scan_text_selector and white_webview_title_selector do the same further down, six such
	 * entries in all.
	 */
	public static final int color_quick_praise_button = 2131362535;
	public static final int color_send_button = 2131362537;
	public static final int common_white_selector = 2131362540;
	/**
	 * The ascending run resumes here, with 2131362074 following color_7_5's 2131361962.
	 */
	public static final int ddd = 2131362074;
	public static final int default_tint_bg = 2131362080;
	public static final int default_viewpager_indicator_fill_color = 2131362083;
	public static final int default_viewpager_indicator_page_color = 2131362084;
	public static final int default_viewpager_indicator_stroke_color = 2131362085;
	public static final int dialog_btn_text_color = 2131362087;
	public static final int divider_light_gray = 2131362147;
	public static final int divider_line_color = 2131362148;
	public static final int dlg_banner_normal_dot = 2131362149;
	public static final int gray = 2131362172;
	public static final int login_divider = 2131362275;
	public static final int mail_chooser_divider = 2131362287;
	public static final int pic_choose_bottom = 2131362338;
	public static final int pressed_bg = 2131362342;
	public static final int pure_white = 2131362345;
	public static final int scan_text_selector = 2131362550;
	public static final int search_hint_color = 2131362375;
	public static final int swipe_refresh_color1 = 2131362405;
	public static final int swipe_refresh_color2 = 2131362406;
	public static final int text_color_black = 2131362418;
	public static final int text_color_blue = 2131362419;
	public static final int text_color_bread_gray = 2131362420;
	public static final int text_color_conf_green = 2131362421;
	public static final int text_color_dark = 2131362422;
	public static final int text_color_dark_gray = 2131362423;
	public static final int text_color_deep_blue = 2131362424;
	public static final int text_color_ding_dark = 2131362425;
	public static final int text_color_gray = 2131362426;
	public static final int text_color_green = 2131362427;
	public static final int text_color_hint = 2131362428;
	public static final int text_color_light_gray = 2131362429;
	public static final int text_color_link_content = 2131362430;
	public static final int text_color_red = 2131362431;
	public static final int text_color_tab = 2131362432;
	public static final int text_color_tips = 2131362433;
	/**
	 * 2131362434 is skipped between text_color_tips and text_color_white, so the three entries
	 * below continue from 2131362436.
	 */
	public static final int text_color_white = 2131362435;
	public static final int text_color_white_alpha_40 = 2131362436;
	public static final int text_color_white_alpha_60 = 2131362437;
	public static final int text_color_white_aphla = 2131362438;
	public static final int transparent_black = 2131362450;
	/**
	 * The uidic_global group runs almost contiguously from 2131362452 to 2131362495; it misses
	 * only 2131362489 after uidic_global_color_c2 and 2131362493 after uidic_global_color_c5.
	 */
	public static final int uidic_global_background_color = 2131362452;
	public static final int uidic_global_color_10_1 = 2131362453;
	public static final int uidic_global_color_10_2 = 2131362454;
	public static final int uidic_global_color_10_3 = 2131362455;
	public static final int uidic_global_color_6_1 = 2131362456;
	public static final int uidic_global_color_6_2 = 2131362457;
	public static final int uidic_global_color_6_3 = 2131362458;
	public static final int uidic_global_color_6_5 = 2131362459;
	public static final int uidic_global_color_6_6 = 2131362460;
	public static final int uidic_global_color_6_7 = 2131362461;
	public static final int uidic_global_color_6_9 = 2131362462;
	public static final int uidic_global_color_7_5 = 2131362463;
	public static final int uidic_global_color_7_6 = 2131362464;
	public static final int uidic_global_color_7_8 = 2131362465;
	public static final int uidic_global_color_8_2 = 2131362466;
	public static final int uidic_global_color_8_3 = 2131362467;
	public static final int uidic_global_color_8_5 = 2131362468;
	public static final int uidic_global_color_8_7 = 2131362469;
	public static final int uidic_global_color_9_1 = 2131362470;
	public static final int uidic_global_color_9_7 = 2131362471;
	public static final int uidic_global_color_c1 = 2131362472;
	/**
	 * The c11 entries show that names compare one character at a time: c11_10 through c11_17 come
	 * before c11_2, and c11_25 before c11_3, because at that position '1' precedes '2' and '2'
	 * precedes '3'.
	 */
	public static final int uidic_global_color_c11_1 = 2131362473;
	public static final int uidic_global_color_c11_10 = 2131362474;
	public static final int uidic_global_color_c11_11 = 2131362475;
	public static final int uidic_global_color_c11_14 = 2131362476;
	public static final int uidic_global_color_c11_16 = 2131362477;
	public static final int uidic_global_color_c11_17 = 2131362478;
	public static final int uidic_global_color_c11_2 = 2131362479;
	public static final int uidic_global_color_c11_25 = 2131362480;
	public static final int uidic_global_color_c11_3 = 2131362481;
	public static final int uidic_global_color_c11_4 = 2131362482;
	public static final int uidic_global_color_c11_5 = 2131362483;
	public static final int uidic_global_color_c11_6 = 2131362484;
	public static final int uidic_global_color_c11_7 = 2131362485;
	public static final int uidic_global_color_c11_8 = 2131362486;
	public static final int uidic_global_color_c11_9 = 2131362487;
	public static final int uidic_global_color_c2 = 2131362488;
	public static final int uidic_global_color_c3 = 2131362490;
	public static final int uidic_global_color_c4 = 2131362491;
	public static final int uidic_global_color_c5 = 2131362492;
	public static final int uidic_global_color_cmyk = 2131362494;
	public static final int uidic_global_color_transparent = 2131362495;
	public static final int update_content = 2131362498;
	public static final int update_progress_bg = 2131362499;
	public static final int update_progress_fg = 2131362500;
	public static final int wave_color = 2131362514;
	public static final int waveform_selected_left = 2131362515;
	public static final int waveform_selected_right = 2131362516;
	public static final int waveform_unselected_left = 2131362517;
	public static final int waveform_unselected_right = 2131362518;
	public static final int white = 2131362522;
	public static final int white_alpha_30 = 2131362523;
	/**
	 * This is the last of the six out-of-run values, which is why its 2131362559 appears before
	 * window_background's lower 2131362525.
	 */
	public static final int white_webview_title_selector = 2131362559;
	public static final int window_background = 2131362525;

	/**
	 * Instances carry no state; every field is static, so code reads the ids through the class and
	 * an instance adds nothing.
	 */
	public ColorIds() {
		// never runs; only keeps a reference to Disappear
		if (Boolean.FALSE) {
			String.valueOf(Disappear.class);
		}
	}
}
