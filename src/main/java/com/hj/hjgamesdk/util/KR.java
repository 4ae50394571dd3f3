/*
 * Keeps Android resource names as string constants, each holding exactly its own field name,
 * sorted into nested classes named color, drawable, id, layout, string, dimen, style, menu, attr
 * and anim. A caller reads the entry name from a field and takes the resource type from the class
 * it read it from. Those are the two strings that name-based lookup such as
 * Resources.getIdentifier(name, type, packageName) takes. Nothing is computed and nothing changes:
 * every member is a static final String set from a literal, so the classes share no mutable state
 * and need no call order.
 */
package com.hj.hjgamesdk.util;

/**
 * Declares no fields or methods of its own, so every use goes through one of the nested classes,
 * as in KR.id.btn_login_login, which yields "btn_login_login"; the class part of that expression
 * is what tells a caller which resource type to pass with the name.
 */
public final class KR {
	
	/**
	 * Two color names. The type comes from the enclosing class, so these resolve as colors, while
	 * drawable.cs_findpwd_rbtn_textcolor_selector, with the same stem, resolves as a drawable.
	 * Moving an entry to another class changes the type a caller pairs it with, even though the
	 * string itself stays the same.
	 */
	public static final class color{
		/**************CS(第三方库资源) start**************/
		public static final String cs_findpwd_rbtn_textcolor_checked="cs_findpwd_rbtn_textcolor_checked";
		
		/**
		 * Every field here and in the classes below is a compile-time constant, so javac copies
		 * the literal into each class that reads it. A changed value reaches those callers only
		 * after they are recompiled; a class built earlier keeps using the old name and gets no
		 * error until the lookup runs.
		 */
		public static final String cs_findpwd_rbtn_textcolor_unchecked="cs_findpwd_rbtn_textcolor_unchecked";
		
		
		/**************CS(第三方库资源) end**************/
		
	}
	
	
	/**
	 * Drawable names. No two values in this class can match, because field names are unique and
	 * each value equals its name. Across classes the same text can recur, as img_login_dnsuccess
	 * does in KR.id, so keeping every new entry's value equal to its field name keeps that
	 * uniqueness within each class.
	 */
	public static final class drawable{
		/**************公共资源 start**************/
		public static final String ic_launcher="ic_launcher";
		/**************公共资源 end**************/
		

		
		/**************HJGameSDK(独立库资源) start**************/
		public static final String hj_img_exit="hj_img_exit";

		public static final String hj_img_paycard="hj_img_paycard";

		public static final String hj_img_pwd="hj_img_pwd";

		public static final String hj_img_id="hj_img_id";

		/**
		 * Holds the same text as KR.id.img_login_dnsuccess. Equal string literals are interned, so
		 * KR.drawable.img_login_dnsuccess == KR.id.img_login_dnsuccess is true in Java. Only the
		 * class a caller reads from, and so the type it passes, keeps the image apart from the
		 * view id.
		 */
		public static final String img_login_dnsuccess="img_login_dnsuccess";

		public static final String hi_img_phone="hi_img_phone";

		public static final String hj_img_qq="hj_img_qq";

		public static final String hj_img_service="hj_img_service";

		
		/**************HJGameSDK(独立库资源) end**************/

	
	
		/**************CS(第三方库资源) start**************/
		public static final String cs_access = "cs_access";

		public static final String cs_self = "cs_self";

		public static final String cs_back = "cs_back";

		public static final String cs_check_selector = "cs_check_selector";
		// 登录圆点选中
		public static final String cs_login_dot_select = "cs_login_dot_select";
		// 登录圆点未选中
		public static final String cs_login_dot_unselect = "cs_login_dot_unselect";
		
		public static final String cs_autologin_dot_selector = "cs_autologin_dot_selector";

		//用户名背景
		public static final String cs_login_username = "cs_login_username";
		
		public static final String cs_login_password = "cs_login_password";
		
		public static final String cs_login_input = "cs_login_input";
		
        //按钮背景颜色选择器
		public static final String cs_red_btn_selector = "cs_red_btn_selector";					
		
		//按钮背景颜色选择器
		public static final String cs_validatecode_btn_selector = "cs_validatecode_btn_selector";
		
		public static final String cs_login_btn_selector = "cs_login_btn_selector";
		
		public static final String cs_login_cancel_selector = "cs_login_cancel_selector";
		
		/**
		 * The center, left and right positions each have a checked, an unchecked and a selector
		 * name, nine values in all, with center listed first. Each resolves on its own, so a
		 * checked name and an unchecked name never stand in for each other, and a change to one
		 * position leaves the other two as they were.
		 */
		public static final String cs_findpwd_rbtn_center_checked = "cs_findpwd_rbtn_center_checked";
		
		public static final String cs_findpwd_rbtn_center_unchecked = "cs_findpwd_rbtn_center_unchecked";
		
		//单选框背景
		public static final String cs_findpwd_rbtn_center_selector = "cs_findpwd_rbtn_center_selector";					 				
		
		public static final String cs_findpwd_rbtn_left_selector = "cs_findpwd_rbtn_left_selector";
		
		public static final String cs_findpwd_rbtn_left_checked = "cs_findpwd_rbtn_left_checked";
		
		public static final String cs_findpwd_rbtn_left_unchecked = "cs_findpwd_rbtn_left_unchecked";
		
		public static final String cs_findpwd_rbtn_right_selector = "cs_findpwd_rbtn_right_selector";
		
		public static final String cs_findpwd_rbtn_right_checked = "cs_findpwd_rbtn_right_checked";
		
		public static final String cs_findpwd_rbtn_right_unchecked = "cs_findpwd_rbtn_right_unchecked";
		
		/**
		 * This text-color selector is kept among drawables, while the checked and unchecked colors
		 * with the same stem sit in KR.color. A caller taking this constant therefore pairs it
		 * with the drawable type, and the two color names with the color type.
		 */
		public static final String cs_findpwd_rbtn_textcolor_selector = "cs_findpwd_rbtn_textcolor_selector";
		
		public static final String cs_findpwd_color = "cs_findpwd_color";
		
		public static final String cs_accountfind_devider = "cs_accountfind_devider";
		
		public static final String cs_register_checed = "cs_register_checed";
		
		public static final String cs_register_uncheced = "cs_register_uncheced";
		
		//text_view背景颜色选择
		public static final String cs_textview_selector = "cs_textview_selector";
			
		//进度条背景
		public static final String cs_progress_background = "cs_progress_background";
		
		//进度条
		public static final String cs_http_progress = "cs_http_progress";
		
		//退出按钮
		public static final String cs_login_close = "cs_login_close";

		//账号logo
		public static final String cs_login_logo = "cs_login_logo";

		public static final String cs_login_head = "cs_login_head";

		public static final String cs_login_moredown = "cs_login_moredown";

		public static final String cs_login_moreup = "cs_login_moreup";
				
	    //悬浮框背景drawable
		public static final String cs_float_main = "cs_float_main";
		
		//退出悬浮框
		public static final String cs_float_hide = "cs_float_hide";
		
		//用户中心
		public static final String cs_float_accout_manager = "cs_float_accout_manager";
		
		//更多游戏
		public static final String cs_float_more_game = "cs_float_more_game";
		
		/**
		 * cs_float_game_service and KR.id.cs_floatmenu_game_service differ by the menu part of the
		 * name, so neither value can stand in for the other, even if the type passed with it were
		 * swapped.
		 */
		public static final String cs_float_game_service = "cs_float_game_service";
		    		
		public static final String cs_multiaccount_listselector = "cs_multiaccount_listselector";
		
		//测试按钮
		public static final String cs_test_btn_selector = "cs_test_btn_selector";	
		
		public static final String  cs_progress_drawable = "cs_progress_drawable";
		
		 /***************弹出框**********************/
		 public static final String  cs_login_dialog_backgroud = "cs_login_dialog_backgroud";
		 
		 /**
		  * Seven cs_floatmenu_ drawable names follow: bg, main, account, redmain, leftmain,
		  * whitemain and rightmain. drawable.cs_floatmenu_account and
		  * id.cs_floatmenu_account_manager are different strings, so each lookup needs the
		  * constant from the class that matches the type being resolved.
		  */
		 public static final String  cs_floatmenu_bg = "cs_floatmenu_bg";
		 
		 public static final String  cs_floatmenu_main = "cs_floatmenu_main";
		 
		 public static final String  cs_floatmenu_account = "cs_floatmenu_account";
		
		 public static final String  cs_floatmenu_redmain = "cs_floatmenu_redmain";
		 
		 public static final String  cs_floatmenu_leftmain = "cs_floatmenu_leftmain";
		 
		 public static final String  cs_floatmenu_whitemain = "cs_floatmenu_whitemain";
		 
		 public static final String  cs_floatmenu_rightmain = "cs_floatmenu_rightmain";
		 
		 public static final String  cs_login_qq = "cs_login_qq";
		 
		 public static final String  cs_relayout_click_selector= "cs_relayout_click_selector";
		 
		 
		
		
		/**************CS(第三方库资源) end**************/
		
	}
	
	
	
	/**
	 * View id names, the largest class. Several of its values also appear in other classes:
	 * lly_QQ, relativeLayout, hj_login, hj_register, cs_ly_emailfind and cs_ly_emailfind1 in
	 * KR.layout, img_login_dnsuccess in KR.drawable, and action_settings in KR.string. Such
	 * repeats are harmless because a lookup pairs the name with a type, and this class is what
	 * supplies the id type.
	 */
	public static final class id{
		
		/**************HJGameSDK(独立库资源) start**************/
		public static final String lly_QQ = "lly_QQ";

		public static final String phone_time = "phone_time";

		public static final String lly1_personal = "lly1_personal";

		public static final String lly2_personal = "lly2_personal";

		public static final String lly_personal_community = "lly_personal_community";

		public static final String lly_personal_package = "lly_personal_package";

		public static final String lly_personal_account = "lly_personal_account";

		public static final String lly_personal_server = "lly_personal_server";

		public static final String btn_qq = "btn_qq";

		public static final String btn_back = "btn_back";

		public static final String back = "back";

		public static final String txt_agreement_close = "txt_agreement_close";

		public static final String web_agreement = "web_agreement";

		public static final String hj_vpager = "hj_vpager";

		/**
		 * Same text as KR.layout.hj_register, just as hj_login below matches KR.layout.hj_login.
		 * Here the names resolve as view ids and there as layouts, so a view found by this name is
		 * a different resource from the layout of the same name.
		 */
		public static final String hj_register = "hj_register";

		public static final String hj_login = "hj_login";

		public static final String hj_phone_register = "hj_phone_register";

		public static final String hj_login_rgroup = "hj_login_rgroup";

		public static final String txt_register_agree_jq_protocol = "txt_register_agree_jq_protocol";

		public static final String txt_register_jq_protocol = "txt_register_jq_protocol";

		public static final String txt_register_back_login = "txt_register_back_login";

		public static final String txt_register = "txt_register";

		public static final String btn_register_register = "btn_register_register";

		public static final String et_register_password = "et_register_password";

		public static final String et_register_username = "et_register_username";

		public static final String txt_login_forget_password = "txt_login_forget_password";

		public static final String txt_login_phone = "txt_login_phone";

		public static final String txt_login_register = "txt_login_register";

		public static final String txt_login = "txt_login";

		public static final String img_return = "img_return";

		public static final String et_login_phone_password = "et_login_phone_password";

		public static final String et_login_code = "et_login_code";

		public static final String et_login_password = "et_login_password";

		public static final String et_login_phone = "et_login_phone";

		public static final String et_login_username = "et_login_username";

		public static final String btn_login_phone = "btn_login_phone";

		public static final String btn_login_login = "btn_login_login";

		public static final String btn_phone_back = "btn_phone_back";

		public static final String cb_login = "cb_login";

		public static final String txt_login_forget_code = "txt_login_forget_code";

		public static final String img_login_more = "img_login_more";

		public static final String img_login_qqlogin = "img_login_qqlogin";

		public static final String wv_qqlogin = "wv_qqlogin";

		public static final String txt_id = "txt_id";

		public static final String txt_name = "txt_name";

		public static final String login_success_name = "login_success_name";

		public static final String img_login_success = "img_login_success";

		public static final String img_login_dnsuccess = "img_login_dnsuccess";

		public static final String phone_iv_vip = "phone_iv_vip";

		public static final String text_phone_uid = "text_phone_uid";

		public static final String cs_vpager = "cs_vpager";

		public static final String cs_floatbtn_vpager = "cs_floatbtn_vpager";

		public static final String cs_floatmenu_rgroup = "cs_floatmenu_rgroup";

		public static final String txt_floatmenu_title = "txt_floatmenu_title";

		public static final String rgp_autologin_progress = "rgp_autologin_progress";

		public static final String txt_autologin_username = "txt_autologin_username";

		public static final String txt_autologin_title = "txt_autologin_title";

		public static final String ly_wx = "ly_wx";

		public static final String txt_wxpay1 = "txt_wxpay1";

		public static final String im_wxpay = "im_wxpay";

		public static final String ly_yinlian = "ly_yinlian";

		public static final String txt_safepay1 = "txt_safepay1";

		public static final String im_yibaopay = "im_yibaopay";

		public static final String btn_yibaopay = "btn_yibaopay";

		public static final String jq_yibaopay_webview = "jq_yibaopay_webview";

		public static final String ly_zfb = "ly_zfb";

		public static final String im_alipay = "im_alipay";

		public static final String ly_platform = "ly_platform";

		public static final String txt_paycode = "txt_paycode";

		public static final String img_paycode_back = "img_paycode_back";

		public static final String txt_progress_dialog = "txt_progress_dialog";

		/**
		 * From agreement_webview down to broadcast_webview there are ten names ending in _webview.
		 * The progress bar names progressBar1 and myProgressBar sit between them. web_agreement
		 * above and agreement_webview here are two different strings, and a lookup matches whole
		 * names only.
		 */
		public static final String agreement_webview = "agreement_webview";

		public static final String progressBar1 = "progressBar1";

		public static final String myProgressBar = "myProgressBar";

		public static final String community_webview = "community_webview";

		public static final String game_server_webview = "game_server_webview";

		public static final String game_webview = "game_webview";

		public static final String package_webview = "package_webview";

		public static final String server_webview = "server_webview";

		public static final String problem_webview = "problem_webview";

		public static final String record_webview = "record_webview";

		public static final String email_webview = "email_webview";

		public static final String broadcast_webview = "broadcast_webview";

		public static final String test = "test";

		/**
		 * An id name maps to one identifier for the whole app, so every layout that declares an id
		 * called close gets the same value back from a lookup of this name. The same holds for the
		 * other short names here: test, my_layout, time and close_float.
		 */
		public static final String close = "close";

		public static final String my_layout = "my_layout";

		public static final String time = "time";

		public static final String close_float = "close_float";

		public static final String txt_floatmenu_QQgamegroup = "txt_floatmenu_QQgamegroup";

		public static final String txt_floatmenu_hide = "txt_floatmenu_hide";

		public static final String txt_floatmenu_account = "txt_floatmenu_account";

		public static final String txt_floatmenu_game = "txt_floatmenu_game";

		public static final String txt_floatmenu_service = "txt_floatmenu_service";

		public static final String txt_floatmenu_username = "txt_floatmenu_username";

		public static final String txt_floatmenu_phone = "txt_floatmenu_phone";

		public static final String img_floatmenu_back = "img_floatmenu_back";

		public static final String img_floatmenu_photo = "img_floatmenu_photo";

		public static final String btn_closefloatmenu_cancel = "btn_closefloatmenu_cancel";

		public static final String btn_closefloatmenu_positive = "btn_closefloatmenu_positive";

		public static final String personal_ll = "personal_ll";

		public static final String cs_floatmenu_account_manager = "cs_floatmenu_account_manager";

		/**
		 * The numbered textView names are textView1 to textView4 and textView7, spread through
		 * this class. The digit is part of the name rather than an index, so textView5 or
		 * textView6 would need their own constants before any lookup could use them.
		 */
		public static final String textView7 = "textView7";

		public static final String cs_floatmenu_more_game = "cs_floatmenu_more_game";

		public static final String cs_floatmenu_game_service = "cs_floatmenu_game_service";

		public static final String txt_float_hide = "txt_float_hide";

		public static final String cs_service = "cs_service";

		public static final String txt_pay_type = "txt_pay_type";

		public static final String txt_pay_close = "txt_pay_close";

		/**
		 * tv_discount and tv_discount_amount further down are two separate ids. A lookup matches
		 * the whole name, so passing one never returns the other, and the shared start of the text
		 * gives no link between them.
		 */
		public static final String tv_amount = "tv_amount";

		public static final String tv_discount = "tv_discount";

		public static final String cs_pay_wxpay = "cs_pay_wxpay";

		public static final String cs_pay_yinglian = "cs_pay_yinglian";

		public static final String cs_pay_alipay = "cs_pay_alipay";

		public static final String cs_pay_platform = "cs_pay_platform";

		public static final String cs_pay_mode = "cs_pay_mode";

		public static final String cs_pay_close = "cs_pay_close";

		public static final String img_pay_back = "img_pay_back";

		public static final String cs_account = "cs_account";

		public static final String head_portrait = "head_portrait";

		public static final String cs_exit = "cs_exit";

		public static final String cs_choice = "cs_choice";

		public static final String cs_server = "cs_server";

		public static final String cs_lv_miltiaccount = "cs_lv_miltiaccount";

		public static final String item_flag = "item_flag";

		public static final String txt_multiaccount_gamename = "txt_multiaccount_gamename";

        public static final String txt_multiaccount_username = "txt_multiaccount_username";

        public static final String img_multiaccount_appicon = "img_multiaccount_appicon";
		
		public static final String img_multiaccount_delete = "img_multiaccount_delete";
		
		public static final String iv_vip = "iv_vip";
		
		public static final String lly_question = "lly_question";
		
		public static final String txt_questionfindpwd_question = "txt_questionfindpwd_question";
		
		public static final String cs_lv_selectquestion = "cs_lv_selectquestion";
		
		public static final String img_questionfindpwd_questionoptions = "img_questionfindpwd_questionoptions";
		
		public static final String et_questionfindpwd_username = "et_questionfindpwd_username";
		
		public static final String et_questionfindpwd_answer = "et_questionfindpwd_answer";
		
		public static final String et_questionfindpwd_newpassword = "et_questionfindpwd_newpassword";
		
		public static final String btn_questionfindpwd_submit = "btn_questionfindpwd_submit";
		
		/**
		 * lly_question1 to lly_question9 pair with ck_question1 to ck_question9 by their last
		 * digit, eighteen names in all. A loop over 1 to 9 building "ck_question" + i would give
		 * these values, for example "ck_question3" when i is 3. It would never give the plain
		 * lly_question above or the plain ck_question further down, which are separate names.
		 */
		public static final String lly_question1 = "lly_question1";
		
		public static final String ck_question1 = "ck_question1";
		
		public static final String lly_question2 = "lly_question2";
		
		public static final String ck_question2 = "ck_question2";
		
		public static final String lly_question3 = "lly_question3";
		
		public static final String ck_question3 = "ck_question3";
		
		public static final String lly_question4 = "lly_question4";
		
		public static final String ck_question4 = "ck_question4";
		
		public static final String lly_question5 = "lly_question5";
		
		public static final String ck_question5 = "ck_question5";
		
		public static final String lly_question6 = "lly_question6";
		
		public static final String ck_question6 = "ck_question6";
		
		public static final String lly_question7 = "lly_question7";
		
		public static final String ck_question7 = "ck_question7";
		
		public static final String lly_question8 = "lly_question8";
		
		public static final String ck_question8 = "ck_question8";
		
		public static final String lly_question9 = "lly_question9";
		
		public static final String ck_question9 = "ck_question9";
		
		public static final String tv_bind_number = "tv_bind_number";
		
		public static final String et_bind_answer = "et_bind_answer";
		
		public static final String et_bind_new_pwd = "et_bind_new_pwd";
		
		public static final String et_bind_name = "et_bind_name";
		
		public static final String et_bind_id_no = "et_bind_id_no";
		
		public static final String et_bind_email = "et_bind_email";
		
		public static final String txt_bind_question = "txt_bind_question";
		
		public static final String img_bind_questionoptions = "img_bind_questionoptions";
		
		public static final String txt_bind_old_pwd = "txt_bind_old_pwd";
		
		public static final String bind_textview = "bind_textview";
		
		public static final String img_bind_details_back = "img_bind_details_back";
		
		public static final String btn_bindquestion_bind = "btn_bindquestion_bind";
		
		public static final String img_bindquestion_back = "img_bindquestion_back";
		
		public static final String btn_bindemail_bind = "btn_bindemail_bind";
		
		public static final String txt_bindemail_username = "txt_bindemail_username";
		
		public static final String img_bindemail_back = "img_bindemail_back";
		
		/**
		 * radio0 and radio1 here, with radio2 and radio3 further down, give four names numbered
		 * from 0. The numbered imageView and button names start at 1. Code that forms such names
		 * from a counter must start at 0 for radio and at 1 for the others.
		 */
		public static final String radio0 = "radio0";
		
		public static final String radio1 = "radio1";
		
		public static final String check_box = "check_box";
		
		public static final String check_box1 = "check_box1";
		
		public static final String txt_group = "txt_group";
		
		public static final String txt_qq_group = "txt_qq_group";
		
		public static final String tv_return = "tv_return";
		
		public static final String bind_pwd = "bind_pwd";
		
		public static final String bind_phone = "bind_phone";
		
		public static final String cs_bind_text = "cs_bind_text";
		
		public static final String radio2 = "radio2";
		
		public static final String textView1 = "textView1";
		
		public static final String textView2 = "textView2";
		
		public static final String radio3 = "radio3";
		
		public static final String et_bindphone_phonenumber = "et_bindphone_phonenumber";
		
		public static final String btn_bindphone_validatecode = "btn_bindphone_validatecode";
		
		public static final String et_bindphone_validate = "et_bindphone_validate";
		
		public static final String btn_bindphone_bind = "btn_bindphone_bind";
		
		public static final String txt_bindphone_username = "txt_bindphone_username";
		
		public static final String img_bindphone_back = "img_bindphone_back";
		
		public static final String tv_pay_success = "tv_pay_success";
		
		public static final String txt_total_fee = "txt_total_fee";
		
		public static final String txt_is_pay = "txt_is_pay";
		
		public static final String img_result_back = "img_result_back";
		
		public static final String btn_mobilefindpwd_validatecode = "btn_mobilefindpwd_validatecode";
		
		public static final String btn_mobilefindpwd_submit = "btn_mobilefindpwd_submit";
		
		public static final String et_mobilefindpwd_username = "et_mobilefindpwd_username";
		
		public static final String et_mobilefindpwd_validatacode = "et_mobilefindpwd_validatacode";
		
		public static final String et_mobilefindpwd_newpwd = "et_mobilefindpwd_newpwd";
		
		public static final String img_contactus_back = "img_contactus_back";
		
		public static final String txt_contactus_phone = "txt_contactus_phone";
		
		public static final String txt_contactus_email = "txt_contactus_email";
		
		public static final String img_qq_group = "img_qq_group";
		
		public static final String gameservice_webview = "gameservice_webview";
		
		public static final String gameservice_close = "gameservice_close";
		
		public static final String rlayout_accountmanager_bindphone = "rlayout_accountmanager_bindphone";
		
		public static final String rlayout_gameservice_online = "rlayout_gameservice_online";
		
		public static final String rlayout_accountmanager_modifypassword = "rlayout_accountmanager_modifypassword";
		
		public static final String rlayout_gameservice_contactus = "rlayout_gameservice_contactus";
		
		public static final String btn_qq_group = "btn_qq_group";
		
		public static final String et_emailfindpwd_username = "et_emailfindpwd_username";
		
		public static final String btn_emailfindpwd_validatecode = "btn_emailfindpwd_validatecode";
		
		public static final String et_emailfindpwd_validatacode = "et_emailfindpwd_validatacode";
		
		public static final String btn_emailfindpwd_submit = "btn_emailfindpwd_submit";
		
		public static final String et_emailfindpwd_newpwd = "et_emailfindpwd_newpwd";
		
		public static final String cs_emailfind_prompt = "cs_emailfind_prompt";
		
		public static final String cbx_register = "cbx_register";
		
		public static final String cbx_register_jq_procotol = "cbx_register_jq_procotol";
		
		public static final String img_hide = "img_hide";
		
		public static final String btn_autologin_cancel = "btn_autologin_cancel";
		
		public static final String et_modifypwd_newpassword = "et_modifypwd_newpassword";
		
		public static final String et_modifypwd_repeatpassword = "et_modifypwd_repeatpassword";
		
		public static final String modifypwd = "modifypwd";
		
		public static final String txt_modifypwd_username = "txt_modifypwd_username";
		
		public static final String img_modifypwd_back = "img_modifypwd_back";
		
		public static final String txt_uid = "txt_uid";
		
		public static final String text_uid = "text_uid";
		
		public static final String btn_modifypwd_modify = "btn_modifypwd_modify";
		
		public static final String btn_accountmanager_loginout = "btn_accountmanager_loginout";
		
		public static final String cs_account_qq = "cs_account_qq";

		/**
		 * imageView1 and imageView2, and button1 and button2 below, are plain id names like the
		 * rest. Because an id name is shared by every layout that declares it, a lookup of button1
		 * gives the same identifier whichever layout holds that view.
		 */
		public static final String imageView1 = "imageView1";

		public static final String button1 = "button1";

		public static final String btn_return = "btn_return";
		
		public static final String imageView2 = "imageView2";

		public static final String cs_account_security = "cs_account_security";

		public static final String textView3 = "textView3";

		public static final String txt_username1 = "txt_username1";

		public static final String tv_username = "tv_username";

		public static final String button2 = "button2";

		public static final String img_shoukuan = "img_shoukuan";

		public static final String textView4 = "textView4";

		public static final String cs_accoun1 = "cs_accoun1";

		public static final String txt_bulletin = "txt_bulletin";

		public static final String txt_bulletin_title = "txt_bulletin_title";

		public static final String txt_shoukuan = "txt_shoukuan";

		public static final String cs_accoun = "cs_accoun";

		public static final String ck_question = "ck_question";

		/**
		 * cs_record1 to cs_record3 follow cs_record_back and cs_record_pay. A fourth numbered
		 * entry would need its own constant here, since nothing in this class derives names from a
		 * count.
		 */
		public static final String cs_record_back = "cs_record_back";

		public static final String cs_record_pay = "cs_record_pay";

		public static final String cs_record1 = "cs_record1";

        public static final String cs_record2 = "cs_record2";

		public static final String cs_record3 = "cs_record3";

		public static final String pay_record = "pay_record";

		public static final String pay_record_vpager = "pay_record_vpager";

		public static final String btn_moregame_download = "btn_moregame_download";

		public static final String img_moregame_icon = "img_moregame_icon";

		public static final String txt_moregame_name = "txt_moregame_name";

		public static final String txt_moregame_type = "txt_moregame_type";

		public static final String lv_moregame = "lv_moregame";

		public static final String img_back = "img_back";

		public static final String btn_logout = "btn_logout";

		public static final String txt_gamename1 = "txt_gamename1";

		public static final String txt_gameserver1 = "txt_gameserver1";

		public static final String tv_return_accounts = "tv_return_accounts";

		public static final String text_security = "text_security";

		public static final String cs_ly_security_email = "cs_ly_security_email";

		public static final String tv_security_email = "tv_security_email";

		public static final String cs_ly_security_mobile = "cs_ly_security_mobile";

		public static final String tv_security_mobile = "tv_security_mobile";

		public static final String cs_ly_security_question = "cs_ly_security_question";

		public static final String tv_security_question = "tv_security_question";
		
		public static final String login_rlayout_username = "login_rlayout_username";
		
		public static final String login_img_username = "login_img_username";
		
		public static final String login_rlayout_password = "login_rlayout_password";
		
		public static final String login_img_password = "login_img_password";

		public static final String lv_accountfind_account = "lv_accountfind_account";
		
		public static final String  txt_accountfind_username= "txt_accountfind_username";
		
		public static final String  txt_accountfind_logintime= "txt_accountfind_logintime";
		
		public static final String  txt_accountfind_logStringime= "txt_accountfind_logStringime";

		public static final String tv_gamename = "tv_gamename";

		public static final String txt_create_time = "txt_create_time";

		public static final String qq = "qq";

		public static final String qqgroup = "qqgroup";

		public static final String btn_call_wxpay = "btn_call_wxpay";

		public static final String cs_bulletin_close = "cs_bulletin_close";

		/**
		 * relativeLayout also appears in KR.layout, and relativeLayout1 to relativeLayout5 follow
		 * it here. The plain name is not relativeLayout0, so code counting from 0 or from 1 must
		 * handle the unnumbered one separately.
		 */
		public static final String relativeLayout = "relativeLayout";

		public static final String relativeLayout1 = "relativeLayout1";

		public static final String relativeLayout2 = "relativeLayout2";

		public static final String relativeLayout3 = "relativeLayout3";

		public static final String relativeLayout4 = "relativeLayout4";

		public static final String relativeLayout5 = "relativeLayout5";

		public static final String tv_integral = "tv_integral";

		public static final String tv_discount_amount = "tv_discount_amount";

		public static final String cs_findpwd_mobilefindpwd = "cs_findpwd_mobilefindpwd";

		public static final String cs_findpwd_questionfindpwd = "cs_findpwd_questionfindpwd";

		public static final String cs_findpwd_rgroup = "cs_findpwd_rgroup";

		public static final String cs_findpwd_accountfindpwd = "cs_findpwd_accountfindpwd";

		public static final String img_findpwd_back = "img_findpwd_back";

		public static final String im_forget_name = "im_forget_name";

		public static final String im_forget_password = "im_forget_password";

		/**
		 * Same text as KR.layout.cs_ly_emailfind, and cs_ly_emailfind1 below matches
		 * KR.layout.cs_ly_emailfind1. The interned literals are the same String objects, so an
		 * equality check on the value alone cannot tell the id from the layout.
		 */
		public static final String cs_ly_emailfind = "cs_ly_emailfind";

		public static final String cs_ly_emailfind1 = "cs_ly_emailfind1";

		public static final String phone_back = "phone_back";

		public static final String txt_game_id  = "txt_game_id";

		public static final String txt_game_close = "txt_game_close";

		public static final String paycard = "paycard";

		public static final String txt_phone_number = "txt_phone_number";

		public static final String txt_problem = "txt_problem";

		public static final String txt_title = "txt_title";

		public static final String gridview = "gridview";

		public static final String btn_click = "btn_click";

		/**
		 * Same text as KR.string.action_settings, so KR.id.action_settings ==
		 * KR.string.action_settings is true. Resolved under the id type it names a view id, and
		 * under the string type it names a string entry.
		 */
		public static final String action_settings = "action_settings";
		/**************HJGameSDK(独立库资源) end**************/
		

	
	
		/**************CS(第三方库资源) start**************/
		
		//问题listview---item的txtview
     	public final static String txt_selectqueston_question = "txt_selectqueston_question";
		
		/**************CS(第三方库资源) end**************/
		
	}
	
	
	/**
	 * Layout names, resolved under the layout type. They share no value with drawable, color or
	 * anim. Several do share text with KR.id, and each of those names one resource as a layout and
	 * another as an id.
	 */
	public static final class layout{
		
		/**************HJGameSDK(独立库资源) start**************/
		public static final String lly_QQ = "lly_QQ";

		public static final String relativeLayout = "relativeLayout";

		/**
		 * Ten hj_webview_ layout names follow. The webview ids in KR.id, such as game_webview and
		 * problem_webview, use different text, so a layout name from here cannot be passed where a
		 * webview id is expected, even with the type changed to id.
		 */
		public static final String hj_webview_game = "hj_webview_game";

		public static final String hj_webview_problem = "hj_webview_problem";

		public static final String hj_webview_appeal = "hj_webview_appeal";

		public static final String hj_webview_record = "hj_webview_record";

		public static final String hj_webview_community = "hj_webview_community";

		public static final String hj_webview_package = "hj_webview_package";

		public static final String hj_webview_server = "hj_webview_server";

		public static final String hj_webview_email = "hj_webview_email";

		public static final String hj_webview_agreement = "hj_webview_agreement";

		public static final String hj_webview_broadcast = "hj_webview_broadcast";

		/**
		 * hj_safety_result and cs_safety_result below share a tail but differ in prefix. The
		 * prefix is part of the value, so the two resolve to two separate layouts.
		 */
		public static final String hj_safety_result = "hj_safety_result";

		public static final String cs_safety_result = "cs_safety_result";

		public static final String hj_dialog_progress = "hj_dialog_progress";

		public static final String hj_activity_personal = "hj_activity_personal";

		public static final String hj_activity_account = "hj_activity_account";

		public static final String hj_activity_security = "hj_activity_security";

		public static final String cs_fragment_account_manager = "cs_fragment_account_manager";

		public static final String hj_adapter_paycard = "hj_adapter_paycard";

		public static final String hj_paycard = "hj_paycard";

		public static final String hj_pay_record = "hj_pay_record";

		public static final String hj_pay_dialog = "hj_pay_dialog";

		public static final String hj_activity_findpwd = "hj_activity_findpwd";

		public static final String hj_forgetpassword = "hj_forgetpassword";

		public static final String cs_fragment_accountfind = "cs_fragment_accountfind";

		public static final String cs_fragment_mobilefindpwd = "cs_fragment_mobilefindpwd";

		public static final String cs_fragment_questionfind = "cs_fragment_questionfind";

		public static final String cs_ly_emailfind = "cs_ly_emailfind";

		public static final String cs_ly_emailfind1 = "cs_ly_emailfind1";

		/**
		 * hj_fm_accountfind and cs_fragment_accountfind above are two separate layout names, as
		 * are the other hj_fm_ and cs_fragment_ find names. Picking the constant with one prefix
		 * or the other selects a different layout.
		 */
		public static final String hj_fm_accountfind = "hj_fm_accountfind";

		public static final String hj_fm_emailfind = "hj_fm_emailfind";

		public static final String hj_fm_mobilefind = "hj_fm_mobilefind";

		public static final String hj_fm_questionfind = "hj_fm_questionfind";

		public static final String hj_adapter_accountfind = "hj_adapter_accountfind";

		public static final String hj_activity_login = "hj_activity_login";

		/**
		 * Same text as KR.id.hj_login; here it is resolved as a layout, there as a view id, and
		 * only the class a caller reads from decides which.
		 */
		public static final String hj_login = "hj_login";

		public static final String hj_login_success = "hj_login_success";

		public static final String hj_dialog_login_success = "hj_dialog_login_success";

		public static final String hj_dialog_login_autologin = "hj_dialog_login_autologin";

		public static final String hj_dialog_qqlogin = "hj_dialog_qqlogin";

		public static final String hj_register = "hj_register";

		public static final String hj_login_phone = "hj_login_phone";

		public static final String hj_findpwd_question = "hj_findpwd_question";

		public static final String hj_adapter_selectquesion = "hj_adapter_selectquesion";

		public static final String hj_popup_selectquestion = "hj_popup_selectquestion";

		public static final String hj_adapter_miltiaccount = "hj_adapter_miltiaccount";

		public static final String hj_popup_miltiaccount = "hj_popup_miltiaccount";

		public static final String hj_dialog_account = "hj_dialog_account";

		/**
		 * cs_fm_pay_record, cs_fm_pay_month_record and cs_fm_pay_week_record are three layout
		 * names. hj_pay_record above is a fourth, and KR.id.pay_record is a view id, not one of
		 * these layouts.
		 */
		public static final String cs_fm_pay_record = "cs_fm_pay_record";

		public static final String cs_activity_pay_success = "cs_activity_pay_success";

		public static final String cs_fm_pay_month_record = "cs_fm_pay_month_record";

		public static final String cs_fm_pay_week_record = "cs_fm_pay_week_record";

		public static final String cs_fragment_more_game = "cs_fragment_more_game";

		public static final String hj_adapter_more_game = "hj_adapter_more_game";

		public static final String hj_gridview_item = "hj_gridview_item";

		public static final String hj_dialog_contactus = "hj_dialog_contactus";

		public static final String hj_dialog_bind_mobile = "hj_dialog_bind_mobile";

		public static final String hj_dialog_bind_email = "hj_dialog_bind_email";

		public static final String hj_dialog_bind_question = "hj_dialog_bind_question";

		public static final String hj_dialog_modifypwd = "hj_dialog_modifypwd";

		public static final String hj_dialog_bulletin = "hj_dialog_bulletin";

		public static final String hj_dialog_close_floatbutton = "hj_dialog_close_floatbutton";

		public static final String hj_floatmenu_left_item = "hj_floatmenu_left_item";

		public static final String hj_floatmenu_right_item = "hj_floatmenu_right_item";

		public static final String cs_activity_floatbutton_options = "cs_activity_floatbutton_options";

		public static final String hj_bind_details = "hj_bind_details";

		public static final String hj_bind_id = "hj_bind_id";

		public static final String hj_bind_id_success = "hj_bind_id_success";

		public static final String hj_bind_phone = "hj_bind_phone";

		public static final String hj_bind_phone_success = "hj_bind_phone_success";

		public static final String hj_bind_pwd = "hj_bind_pwd";

		public static final String hj_bind_qq = "hj_bind_qq";

		public static final String hj_bind_service = "hj_bind_service";

		public static final String cs_fragment_gameservice = "cs_fragment_gameservice";

		public static final String cs_dialog_pay = "cs_dialog_pay";

		public static final String cs_safepay_dialog = "cs_safepay_dialog";

		public static final String cs_activity_wxpay = "cs_activity_wxpay";

		public static final String cs_dialog_mobilefind = "cs_dialog_mobilefind";

		public static final String cs_activity_pay_center = "cs_activity_pay_center";

		public static final String cs_dialog_register = "cs_dialog_register";

		public static final String cs_findpwd = "cs_findpwd";

		public static final String activity_main = "activity_main";
		/**************HJGameSDK(独立库资源) end**************/

	
	
		/**************CS(第三方库资源) start**************/
		
		/*登录页面*/
		public static final String cs_dialog_login = "cs_dialog_login";

		
		/**************CS(第三方库资源) end**************/
		
	}
	
	
	
	/**
	 * Three string names. action_settings here and KR.id.action_settings hold the same text but
	 * resolve under different types, and the banner comments around them have no effect on lookup.
	 */
	public static final class string{
		/**************公共资源 start**************/
		public static final String app_name="app_name";

		public static final String action_settings="action_settings";

		public static final String hello_world="hello_world";

		/**************公共资源 end**************/
		
	}
	
	
	
	/**
	 * Two dimen names for the horizontal and vertical margins. They share the activity_ prefix
	 * with layout activity_main, but they are different strings resolved under a different type.
	 */
	public static final class dimen{
		/**************公共资源 start**************/
		public static final String activity_horizontal_margin="activity_horizontal_margin";

		public static final String activity_vertical_margin="activity_vertical_margin";
		/**************公共资源 end**************/
		
	}
	
	
	
	/**
	 * Style names, the only class whose values start with an uppercase letter: AppBaseTheme,
	 * AppTheme, DialogBottom, MyDialogStyle and NotAnimationDialogStyle. Case is part of the name,
	 * so appTheme would be a different name from AppTheme.
	 */
	public static final class style{
		/**************公共资源 start**************/
		public static final String AppBaseTheme="AppBaseTheme";

		public static final String AppTheme="AppTheme";
		/**************公共资源 end**************/
		

	
	
		/**************CS(第三方库资源) start**************/
		public static final String DialogBottom="DialogBottom";

		public static final String MyDialogStyle="MyDialogStyle";

		public static final String NotAnimationDialogStyle="NotAnimationDialogStyle";

		/**
		 * activityAnimation, myDialogAnim and popwindow_anim_style start lowercase, unlike the
		 * five names above. Each must be passed with exactly this casing, since MyDialogStyle and
		 * myDialogAnim are unrelated names.
		 */
		public static final String activityAnimation="activityAnimation";

		public static final String myDialogAnim="myDialogAnim";

		public static final String popwindow_anim_style="popwindow_anim_style";
		
		
		
		/**************CS(第三方库资源) end**************/
		
	}
	
	
	
	/**
	 * A single menu name, main. It is distinct from activity_main in KR.layout and resolves only
	 * under the menu type.
	 */
	public static final class menu{
		/**************公共资源 start**************/
		public static final String main="main";
		/**************公共资源 end**************/
		
	}
	
	
	
	/**
	 * Five custom attribute names, all starting with bg. bgText and bgTextColor share a prefix, so
	 * a prefix match on "bgText" would catch both; each constant must be used whole to name one
	 * attribute.
	 */
	public static final class attr{
	
		/**************CS(第三方库资源) start**************/
		public static final String bgprogressColor="bgprogressColor";
		
		public static final String bgmaxColor="bgmaxColor";
		
		public static final String bgTextColor="bgTextColor";
		
		public static final String bgradius="bgradius";
		
		public static final String bgText="bgText";
		/**************CS(第三方库资源) end**************/
		
		
	}
	
	/**
	 * Nine animation names. This class has no banner comments, unlike most of the classes above.
	 * They come in in/out or enter/exit pairs: slide right, slide left, activity and translate.
	 * cs_anim_popup_enter is the one left without a partner.
	 */
	public static final class anim{
		/**
		 * cs_slide_right_in pairs with cs_slide_right_out further down, not with cs_slide_left_out
		 * directly below. The pairing comes only from the names, since the class lists them in
		 * mixed order.
		 */
		public static final String cs_slide_right_in="cs_slide_right_in";
		
		public static final String cs_slide_left_in="cs_slide_left_in";
		
		public static final String cs_slide_left_out="cs_slide_left_out";
		
		public static final String cs_slide_right_out="cs_slide_right_out";
		
		public static final String cs_activity_anim_enter="cs_activity_anim_enter";
		
		public static final String cs_activity_anim_exit="cs_activity_anim_exit";
		
		/**
		 * cs_anim_popup_enter is the only popup name in this class. A caller needing an exit name
		 * for the popup has no constant for it here.
		 */
		public static final String cs_anim_popup_enter="cs_anim_popup_enter";
		
		public static final String cs_anim_translate_in="cs_anim_translate_in";
		
		/**
		 * Last constant in the file. It pairs with cs_anim_translate_in above, and like every
		 * value here it equals its field name.
		 */
		public static final String cs_anim_translate_out="cs_anim_translate_out";
	}
}
