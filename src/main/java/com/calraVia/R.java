package com.calraVia;

public final class R {
	private R() {}

	public static final class style {
		private style() {}

		public static final int AlertDialog = 2131820545;

		public static final int AppBaseTheme = 2131820554;

		public static final int CustomDialog = 2131820769;

		public static final int Dialog = 2131820773;

		public static final int Transparent = 2131820999;

		public static final int payeco_datepPickDialog = 2131821140;

		public static final int payeco_fullHeightDialog = 2131821141;

		public static final int payeco_keyboardButton = 2131821142;

		public static final int payeco_keyboardDigitButton_hx = 2131821143;

		public static final int payeco_pluginNormalText = 2131821144;

		public static final int payeco_pluginSpinnerButton = 2131821145;

		public static final int transcutestyle_vsofo = 2131821157;
	}

	public static final class string {
		private string() {}

		public static final int action_settings = 2131755054;

		public static final int app_name = 2131755071;

		public static final int app_name_vsofo = 2131755072;

		public static final int bestv_cancel = 2131755085;

		public static final int bestv_confirm_title = 2131755086;

		public static final int bestv_ensure = 2131755087;

		public static final int bestv_phone_num = 2131755088;

		public static final int bestv_sms_code = 2131755089;

		public static final int business_name = 2131755102;

		public static final int confirm = 2131755170;

		public static final int data_error = 2131755187;

		public static final int exit_pay = 2131755217;

		public static final int hello_world = 2131755245;

		public static final int input_phonenum = 2131755313;
		public static final int input_smscode = 2131755315;

		public static final int money = 2131755670;

		public static final int network_error = 2131755716;

		public static final int order_error = 2131755744;

		public static final int pay_fail = 2131755753;

		public static final int pay_success = 2131755754;

		public static final int pay_warning = 2131755755;

		public static final int payeco_confirm = 2131755756;

		public static final int payeco_error_get_order_error = 2131755757;

		public static final int payeco_keyboard = 2131755758;

		public static final int payeco_keyboard_character = 2131755759;

		public static final int payeco_keyboard_confirm = 2131755760;

		public static final int payeco_keyboard_delete = 2131755761;

		public static final int payeco_keyboard_digital = 2131755762;

		public static final int payeco_keyboard_edit_hint = 2131755763;

		public static final int payeco_keyboard_next = 2131755764;

		public static final int payeco_keyboard_pre = 2131755765;

		public static final int payeco_keyboard_symbol = 2131755766;

		public static final int payeco_keyboard_tips = 2131755767;

		public static final int payeco_networkError = 2131755768;

		public static final int payeco_pay_cvn2 = 2131755769;

		public static final int payeco_pay_validate = 2131755770;

		public static final int payeco_plugin_initing = 2131755771;

		public static final int payeco_plugin_pay_fail = 2131755772;

		public static final int payeco_plugin_pay_init_fail = 2131755773;

		public static final int payeco_plugin_pay_verify_fail = 2131755774;

		public static final int payeco_prompt = 2131755775;

		public static final int phone_error = 2131755790;

		public static final int phone_info = 2131755791;
		public static final int phone_info_more = 2131755792;
		public static final int phone_number = 2131755793;

		public static final int product_name = 2131755857;

		public static final int prompt_payment = 2131755858;

		public static final int send_sms = 2131755903;

		public static final int sendsms_error = 2131755904;

		public static final int sendsms_forbid = 2131755905;

		public static final int sim_error = 2131755920;

		public static final int sms_code = 2131755927;

		public static final int sms_send_fail = 2131755928;

		public static final int smscode_error = 2131755929;

		public static final int smscode_info = 2131755930;
		public static final int to_pay = 2131756044;

		public static final int user_confirm = 2131756205;

		public static final int user_order = 2131756207;

		public static final int waitting = 2131756217;
	}

	public static final class layout {
		private layout() {}

		public static final int alert_dialog = 2131492955;

		public static final int bestv_dialog_alert = 2131492962;

		public static final int payeco_plugin_credit_keyboard = 2131493528;

		public static final int payeco_plugin_credit_keyboard_land = 2131493529;

		public static final int payeco_plugin_hxkeyboard = 2131493530;

		public static final int payeco_plugin_hxkeyboard_land = 2131493531;

		public static final int payeco_plugin_keyboard = 2131493532;

		public static final int payeco_plugin_keyboard_land = 2131493533;

		public static final int payeco_plugin_record = 2131493534;

		public static final int payeco_plugin_spinner_itme = 2131493535;

		public static final int payeco_plugin_vedio = 2131493536;

		public static final int payeco_plugin_wait_dialog = 2131493537;

		public static final int smsuse_dialog = 2131493595;

		public static final int vsofopay = 2131493707;
	}

	public static final class id {
		private id() {}

		public static final int bofang_bt = 2131296375;

		public static final int btnCancel = 2131296419;

		public static final int btnClose = 2131296420;

		public static final int btnFinish = 2131296422;

		public static final int btnGetSmsCode = 2131296423;

		public static final int btnOk = 2131296424;

		public static final int btnPlay = 2131296425;

		public static final int btnStart = 2131296426;

		public static final int business_name = 2131296453;

		public static final int business_name_txt = 2131296454;

		public static final int cancel = 2131296461;
		public static final int cancel_btn = 2131296464;

		public static final int confirm_btn = 2131296563;

		public static final int dialog_title = 2131296716;

		public static final int etPhone = 2131296759;

		public static final int etSmsCode = 2131296760;

		public static final int keyboard_back = 2131297190;

		public static final int keyboard_invisable = 2131297191;

		public static final int luXiang_bt = 2131297337;

		public static final int number_txt = 2131297476;

		public static final int pay_view = 2131297527;

		public static final int pay_warning = 2131297528;

		public static final int payeco_ckb_vail = 2131297529;

		public static final int payeco_ckb_vailbg = 2131297530;

		public static final int payeco_confirm_keyboard = 2131297531;

		public static final int payeco_cqpAuth_month_edit = 2131297532;

		public static final int payeco_cqpAuth_year_edit = 2131297533;

		public static final int payeco_cqp_authValidate_tv = 2131297534;

		public static final int payeco_digitBodyLayout = 2131297535;

		public static final int payeco_digitBodyLayout_hx = 2131297536;

		public static final int payeco_digit_0 = 2131297537;

		public static final int payeco_digit_0_hx = 2131297538;

		public static final int payeco_digit_1 = 2131297539;

		public static final int payeco_digit_1_hx = 2131297540;

		public static final int payeco_digit_2 = 2131297541;

		public static final int payeco_digit_2_hx = 2131297542;

		public static final int payeco_digit_3 = 2131297543;

		public static final int payeco_digit_3_hx = 2131297544;

		public static final int payeco_digit_4 = 2131297545;

		public static final int payeco_digit_4_hx = 2131297546;

		public static final int payeco_digit_5 = 2131297547;

		public static final int payeco_digit_5_hx = 2131297548;

		public static final int payeco_digit_6 = 2131297549;

		public static final int payeco_digit_6_hx = 2131297550;

		public static final int payeco_digit_7 = 2131297551;

		public static final int payeco_digit_7_hx = 2131297552;

		public static final int payeco_digit_8 = 2131297553;

		public static final int payeco_digit_8_hx = 2131297554;

		public static final int payeco_digit_9 = 2131297555;

		public static final int payeco_digit_9_hx = 2131297556;

		public static final int payeco_digit_clear = 2131297557;

		public static final int payeco_digit_display_1 = 2131297558;

		public static final int payeco_digit_display_1_hx = 2131297559;

		public static final int payeco_digit_display_2 = 2131297560;

		public static final int payeco_digit_display_2_hx = 2131297561;

		public static final int payeco_digit_display_3 = 2131297562;

		public static final int payeco_digit_display_3_hx = 2131297563;

		public static final int payeco_digit_display_4 = 2131297564;

		public static final int payeco_digit_display_4_hx = 2131297565;

		public static final int payeco_digit_ok_hx = 2131297566;

		public static final int payeco_digit_x_hx = 2131297567;

		public static final int payeco_keyboard = 2131297568;

		public static final int payeco_keyboardBodyLayout = 2131297569;

		public static final int payeco_keyboardBodyLayout_hx = 2131297570;

		public static final int payeco_keyboardKey = 2131297571;

		public static final int payeco_keyboardLayout = 2131297572;

		public static final int payeco_keyboardLayout_hx = 2131297573;

		public static final int payeco_keyboardTips = 2131297574;

		public static final int payeco_keyboard_editText = 2131297575;

		public static final int payeco_keyboard_editText_bg = 2131297576;

		public static final int payeco_keyboard_editText_hx = 2131297577;

		public static final int payeco_keyboard_hx = 2131297578;

		public static final int payeco_keyboard_key = 2131297579;

		public static final int payeco_keyboard_msg = 2131297580;

		public static final int payeco_keyboard_password = 2131297581;

		public static final int payeco_keyboard_password_hx = 2131297582;

		public static final int payeco_keyborad_cancel = 2131297583;

		public static final int payeco_loading_text = 2131297584;

		public static final int payeco_plugin_ckb_datetimelayout = 2131297585;

		public static final int payeco_plugin_ckb_spinnerlayout = 2131297586;

		public static final int payeco_progressBar = 2131297587;

		public static final int payeco_waitHttpResDialog = 2131297588;

		public static final int product_name = 2131297653;

		public static final int product_name_txt = 2131297654;

		public static final int queren = 2131297694;

		public static final int send_sms = 2131297856;

		public static final int spiner_text = 2131297966;

		public static final int surfaceview = 2131298004;

		public static final int time = 2131298076;

		public static final int title = 2131298092;

		public static final int txt_info = 2131298599;

		public static final int txt_info_more = 2131298600;
		public static final int txt_title = 2131298602;
		public static final int will_pay = 2131298675;

		public static final int will_pay_txt = 2131298676;
	}

	public static final class drawable {
		private drawable() {}

		public static final int bestv_bg_input = 2131231129;

		public static final int bestv_bg_input_long = 2131231130;

		public static final int bestv_btn_close = 2131231131;

		public static final int bestv_btn_get = 2131231132;

		public static final int bestv_btn_ok = 2131231133;

		public static final int bestv_close = 2131231134;

		public static final int bestv_close_normal = 2131231135;

		public static final int bestv_get = 2131231136;

		public static final int bestv_get_normal = 2131231137;

		public static final int bestv_ok = 2131231138;

		public static final int bestv_ok_normal = 2131231139;

		public static final int btn_bg = 2131231401;

		public static final int colse = 2131231409;

		public static final int corners_black = 2131231429;

		public static final int corners_white = 2131231431;

		public static final int edit_shape = 2131231460;

		public static final int payeco_btnenable = 2131231933;

		public static final int payeco_keyboard_btn_selector = 2131231934;

		public static final int payeco_keyboard_red_bg = 2131231935;

		public static final int payeco_keyboard_toast_bg = 2131231936;

		public static final int payeco_plugin_back = 2131231937;

		public static final int payeco_plugin_bomarr = 2131231938;

		public static final int payeco_plugin_btnleft_selector = 2131231939;

		public static final int payeco_plugin_btnright_selector = 2131231940;

		public static final int payeco_plugin_editbg = 2131231941;

		public static final int payeco_plugin_progressbar = 2131231942;

		public static final int payeco_plugin_rightarr = 2131231943;

		public static final int payeco_plugin_spinner_bg = 2131231944;

		public static final int payeco_plugin_spinner_bg_on = 2131231945;

		public static final int payeco_plugin_spinner_selector = 2131231946;

		public static final int payeco_plugin_topicon = 2131231947;

		public static final int payeco_radiu_dialog = 2131231948;

		public static final int payeco_stand_btnselector = 2131231949;

		public static final int payeco_stand_digtselector = 2131231950;

		public static final int payeco_unionpay_logo = 2131231951;

		public static final int translucent = 2131232091;
	}

	public static final class dimen {
		private dimen() {}

		public static final int activity_horizontal_margin = 2131165260;

		public static final int activity_vertical_margin = 2131165261;

		public static final int payeco_button_textsize = 2131165468;

		public static final int payeco_large_textsize = 2131165469;

		public static final int payeco_larger_textsize = 2131165470;

		public static final int payeco_middle_textsize = 2131165471;

		public static final int payeco_normal_textsize = 2131165472;

		public static final int payeco_pw_textsize = 2131165473;

		public static final int payeco_pwkeyboard_button_textsize = 2131165474;

		public static final int payeco_small_textsize = 2131165475;

		public static final int payeco_smaller_textsize = 2131165476;
	}

	public static final class color {
		private color() {}

		public static final int payeco_bgColor = 2131099931;

		public static final int payeco_hintTextColor = 2131099932;

		public static final int payeco_textColorBlack = 2131099933;

		public static final int payeco_textColorBlue = 2131099934;

		public static final int payeco_textColorGrayTwo = 2131099935;

		public static final int payeco_textColorWhite = 2131099936;

		public static final int payeco_textColorYellow = 2131099937;

		public static final int payeco_tipsTextColor = 2131099938;

		public static final int payeco_titleTextColor = 2131099939;

		public static final int translucent = 2131099997;
	}
}
