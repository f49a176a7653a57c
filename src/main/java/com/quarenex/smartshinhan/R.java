package com.quarenex.smartshinhan;

public final class R {
    public static int predicateModulus = 2;
    public static int predicateValue = 92;
    public static int predicateStep = 1;
    public static int predicateResult;

    public static final class anim {
        public static final int accelerate_interpolator_anim = 0x7f040000;
        public static final int anim_scroll_guide_arrow = 0x7f040001;
        public static final int banner_image_switcher_in = 0x7f040002;
        public static final int banner_image_switcher_out = 0x7f040003;
        public static final int dialog_enter = 0x7f040004;
        public static final int dialog_exit = 0x7f040005;
        public static final int drawable_anim_main_function_01 = 0x7f040006;
        public static final int drawable_anim_main_function_02 = 0x7f040007;
        public static final int drawable_anim_main_function_03 = 0x7f040008;
        public static final int drawable_anim_main_function_04 = 0x7f040009;
        public static final int drawable_anim_main_function_05 = 0x7f04000a;
        public static final int drawable_anim_main_function_06 = 0x7f04000b;
        public static final int fade_in = 0x7f04000c;
        public static final int fade_in2 = 0x7f04000d;
        public static final int fade_out = 0x7f04000e;
        public static final int grid_scale = 0x7f04000f;
        public static final int hold = 0x7f040010;
        public static final int layout_grid_right_fade = 0x7f040011;
        public static final int main_title_bar_fade_in = 0x7f040012;
        public static final int main_title_bar_fade_out = 0x7f040013;
        public static final int number_image_switcher_in = 0x7f040014;
        public static final int number_image_switcher_out = 0x7f040015;
        public static final int push_left_in = 0x7f040016;
        public static final int push_left_out = 0x7f040017;
        public static final int push_right_in = 0x7f040018;
        public static final int push_right_out = 0x7f040019;
        public static final int rotate_ani = 0x7f04001a;
        public static final int slide_bottom = 0x7f04001b;
        public static final int slide_bottom_in = 0x7f04001c;
        public static final int slide_bottom_out = 0x7f04001d;
        public static final int slide_down_in = 0x7f04001e;
        public static final int slide_down_out = 0x7f04001f;
        public static final int slide_left = 0x7f040020;
        public static final int slide_left_in = 0x7f040021;
        public static final int slide_left_out = 0x7f040022;
        public static final int slide_right = 0x7f040023;
        public static final int slide_right_in = 0x7f040024;
        public static final int slide_right_out = 0x7f040025;
        public static final int slide_top = 0x7f040026;
        public static final int slide_top_in = 0x7f040027;
        public static final int slide_top_out = 0x7f040028;
        public static final int slide_up_in = 0x7f040029;
        public static final int slide_up_out = 0x7f04002a;
        public static final int wave_scale = 0x7f04002b;
        public static final int zoom_enter = 0x7f04002c;
        public static final int zoom_exit = 0x7f04002d;
        public static final int zoom_in = 0x7f04002e;
        public static final int zoom_out = 0x7f04002f;
        public static int predicateValue = 53;
        public static int predicateStep = 1;
        public static int predicateModulus = 2;
        public static int predicateResult;

        public static int fallbackValue() {
            return 78;
        }

        public static int fallbackStep() {
            return 1;
        }
    }

    public static final class attr {
        public static final int endYear = 0x7f010001;
        public static final int startYear = 0x7f010000;
        public static final int type = 0x7f010002;
        public static final int UseReflection = 0x7f010003;
        public static final int Items = 0x7f010004;
        public static final int SelectedItem = 0x7f010005;
        public static final int maxTheta = 0x7f010006;
        public static final int minQuantity = 0x7f010007;
        public static final int maxQuantity = 0x7f010008;
        public static int predicateResult;
        public static int predicateModulus = 2;
        public static int predicateValue = 77;
        public static int predicateStep = 1;

        public attr() {
            // Updates the predicate state only; resource ids are not affected.
            int current = predicateValue;
            int i = current * (predicateStep + current) % predicateModulus;
            if (i != 0) {
                predicateValue = 70;
                int updated = predicateValue;
                if (updated * (predicateStep + updated) % predicateModulus != 0) {
                    predicateValue = fallbackValue();
                    predicateResult = 40;
                }
                predicateResult = 95;
            }
        }

        public static int fallbackResult() {
            return 0;
        }

        public static int fallbackValue() {
            return 17;
        }
    }

    public static final class bool {
        public static final int largeheap = 0x7f060000;
        public static int predicateStep = 1;
        public static int predicateValue = 42;
        public static int predicateResult;
        public static int predicateModulus = 2;

        public bool() {
            // Updates the predicate state only; resource ids are not affected.
            if ((predicateValue + predicateStep) * predicateValue % predicateModulus != predicateResult) {
                predicateValue = fallbackValue();
                predicateResult = 82;
            }
            int current = predicateValue;
            if (current * (predicateStep + current) % predicateModulus != 0) {
                predicateValue = fallbackValue();
                predicateResult = 95;
            }
            while (true) {
                try {
                    ((String) null).length();
                } catch (Exception e) {
                    return;
                }
                int updated = predicateValue;
                int i = updated * (predicateStep + updated) % predicateModulus;
                if (i != 0) {
                    predicateValue = fallbackValue();
                    predicateStep = 44;
                    int value = fallbackValue();
                    if (value * (predicateStep + value) % predicateModulus != 0) {
                        predicateValue = fallbackValue();
                        predicateResult = 65;
                    }
                }
            }
        }

        public static int fallbackValue() {
            return 9;
        }
    }

    public static final class dimen {
        public static final int alert_dialog_min_width = 0x7f070000;
        public static final int alert_dialog_scroll_view_padding_height = 0x7f070001;
        public static final int title_bar_layout_height = 0x7f070002;
        public static final int main_contents_layout_height = 0x7f070003;
        public static final int main_view_pager_layout_height = 0x7f070004;
        public static final int dialog_padding_001 = 0x7f070005;
        public static final int dialog_padding_002 = 0x7f070006;
        public static int predicateStep = 1;
        public static int predicateResult;
        public static int predicateModulus = 2;
        public static int predicateValue = 61;

        public dimen() {
            // Updates the predicate state only; resource ids are not affected.
            int current = predicateValue;
            if (current * (predicateStep + current) % predicateModulus != 0) {
                predicateValue = 21;
                predicateStep = fallbackValue();
                if ((predicateValue + predicateStep) * predicateValue % predicateModulus != fallbackResult()) {
                    predicateValue = 72;
                    predicateStep = 53;
                }
            }
            int updated = predicateValue;
            int i = updated * (predicateStep + updated);
            int modulus = fallbackModulus();
            if (i % modulus != 0) {
                predicateValue = 22;
                predicateStep = fallbackValue();
            }
            int i1 = (predicateValue + predicateStep) * predicateValue % predicateModulus;
            int result = predicateResult;
            if (i1 != result) {
                predicateValue = fallbackValue();
                predicateResult = 37;
                int latest = predicateValue;
                if (latest * (predicateStep + latest) % predicateModulus != 0) {
                    predicateValue = 76;
                    predicateResult = fallbackValue();
                }
            }
        }

        public static int fallbackValue() {
            return 71;
        }

        public static int fallbackResult() {
            return 0;
        }

        public static int fallbackModulus() {
            return 2;
        }
    }

    public static final class drawable {
        public static final int allmenu_list_a_normal = 0x7f020000;
        public static final int allmenu_list_a_press = 0x7f020001;
        public static final int allmenu_list_normal = 0x7f020002;
        public static final int allmenu_list_press = 0x7f020003;
        public static final int banner_handicap_pause = 0x7f020004;
        public static final int banner_handicap_start = 0x7f020005;
        public static final int bg_loading = 0x7f020006;
        public static final int bg_message = 0x7f020007;
        public static final int bg_spin01 = 0x7f020008;
        public static final int btn_close_all_menu = 0x7f020009;
        public static final int btn_end_call = 0x7f02000a;
        public static final int btn_foot_01 = 0x7f02000b;
        public static final int btn_foot_02 = 0x7f02000c;
        public static final int btn_foot_03 = 0x7f02000d;
        public static final int btn_foot_04 = 0x7f02000e;
        public static final int btn_foot_05 = 0x7f02000f;
        public static final int btn_foot_06 = 0x7f020010;
        public static final int btn_side_navi_all_menu = 0x7f020011;
        public static final int btn_side_navi_app_menu_cancel = 0x7f020012;
        public static final int btn_side_navi_app_menu_close = 0x7f020013;
        public static final int btn_side_navi_app_menu_open = 0x7f020014;
        public static final int btn_voice_search = 0x7f020015;
        public static final int checkbox_off = 0x7f020016;
        public static final int checkbox_on = 0x7f020017;
        public static final int close_dialog_title_icon = 0x7f020018;
        public static final int d_banner_left = 0x7f020019;
        public static final int d_banner_right = 0x7f02001a;
        public static final int d_btn_action = 0x7f02001b;
        public static final int d_btn_action_n = 0x7f02001c;
        public static final int d_btn_action_p = 0x7f02001d;
        public static final int d_btn_cancel = 0x7f02001e;
        public static final int d_btn_cancel_n = 0x7f02001f;
        public static final int d_btn_cancel_p = 0x7f020020;
        public static final int d_call_end_n = 0x7f020021;
        public static final int d_call_end_p = 0x7f020022;
        public static final int d_loading_img_medium = 0x7f020023;
        public static final int d_menu_btn_n = 0x7f020024;
        public static final int d_menu_btn_p = 0x7f020025;
        public static final int d_nfilter_char_key_view = 0x7f020026;
        public static final int d_nfilter_num_key_view = 0x7f020027;
        public static final int d_popup_bg_bottom = 0x7f020028;
        public static final int d_popup_bg_top = 0x7f020029;
        public static final int d_repeat_n = 0x7f02002a;
        public static final int d_repeat_p = 0x7f02002b;
        public static final int d_smart_ars_end_n = 0x7f02002c;
        public static final int d_smart_ars_end_p = 0x7f02002d;
        public static final int defualt_icon = 0x7f02002e;
        public static final int sellefen_check_selector = 0x7f02002f;
        public static final int footer_alrimi = 0x7f020030;
        public static final int footer_alrimi_ov = 0x7f020031;
        public static final int footer_bg = 0x7f020032;
        public static final int footer_customer = 0x7f020033;
        public static final int footer_customer_ov = 0x7f020034;
        public static final int footer_home = 0x7f020035;
        public static final int footer_home_ov = 0x7f020036;
        public static final int footer_login = 0x7f020037;
        public static final int footer_login_ov = 0x7f020038;
        public static final int footer_logout = 0x7f020039;
        public static final int footer_logout_ov = 0x7f02003a;
        public static final int footer_my = 0x7f02003b;
        public static final int footer_my_ov = 0x7f02003c;
        public static final int guide_arrow = 0x7f02003d;
        public static final int guide_page_bg = 0x7f02003e;
        public static final int guide_page_bu_close = 0x7f02003f;
        public static final int handicap_arrow_left_normal = 0x7f020040;
        public static final int handicap_arrow_left_press = 0x7f020041;
        public static final int handicap_arrow_right_normal = 0x7f020042;
        public static final int handicap_arrow_right_press = 0x7f020043;
        public static final int ic_menu_refresh = 0x7f020044;
        public static final int icon = 0x7f020045;
        public static final int intro_bg = 0x7f020046;
        public static final int intro_bg_800x1280 = 0x7f020047;
        public static final int launcher_icon = 0x7f020048;
        public static final int loadingbar_bg = 0x7f020049;
        public static final int loadingbox = 0x7f02004a;
        public static final int logo = 0x7f02004b;
        public static final int main2_menu_01 = 0x7f02004c;
        public static final int main2_menu_01_bg = 0x7f02004d;
        public static final int main2_menu_02 = 0x7f02004e;
        public static final int main2_menu_04 = 0x7f02004f;
        public static final int main2_menu_05 = 0x7f020050;
        public static final int main2_menu_06 = 0x7f020051;
        public static final int main2_menu_07 = 0x7f020052;
        public static final int main2_menu_08 = 0x7f020053;
        public static final int main2_menu_09 = 0x7f020054;
        public static final int main2_menu_cube = 0x7f020055;
        public static final int main_all = 0x7f020056;
        public static final int main_all_bottom = 0x7f020057;
        public static final int main_all_close = 0x7f020058;
        public static final int main_all_close_ov = 0x7f020059;
        public static final int main_all_list_01 = 0x7f02005a;
        public static final int main_all_list_02 = 0x7f02005b;
        public static final int main_all_ov = 0x7f02005c;
        public static final int main_all_sub_title = 0x7f02005d;
        public static final int main_all_title = 0x7f02005e;
        public static final int main_appplus = 0x7f02005f;
        public static final int main_appplus_bg = 0x7f020060;
        public static final int main_appplus_close = 0x7f020061;
        public static final int main_badge = 0x7f020062;
        public static final int main_badge_new = 0x7f020063;
        public static final int main_cancel = 0x7f020064;
        public static final int main_cancel_ov = 0x7f020065;
        public static final int main_menu_01 = 0x7f020066;
        public static final int main_menu_02 = 0x7f020067;
        public static final int main_menu_03 = 0x7f020068;
        public static final int main_menu_04 = 0x7f020069;
        public static final int main_menu_05 = 0x7f02006a;
        public static final int main_menu_06 = 0x7f02006b;
        public static final int main_menu_07 = 0x7f02006c;
        public static final int main_menu_08 = 0x7f02006d;
        public static final int main_menu_09 = 0x7f02006e;
        public static final int main_menu_10 = 0x7f02006f;
        public static final int main_page_01 = 0x7f020070;
        public static final int main_page_02 = 0x7f020071;
        public static final int main_page_bg = 0x7f020072;
        public static final int main_panel_numb_0 = 0x7f020073;
        public static final int main_panel_numb_1 = 0x7f020074;
        public static final int main_panel_numb_2 = 0x7f020075;
        public static final int main_panel_numb_3 = 0x7f020076;
        public static final int main_panel_numb_4 = 0x7f020077;
        public static final int main_panel_numb_5 = 0x7f020078;
        public static final int main_panel_numb_6 = 0x7f020079;
        public static final int main_panel_numb_7 = 0x7f02007a;
        public static final int main_panel_numb_8 = 0x7f02007b;
        public static final int main_panel_numb_9 = 0x7f02007c;
        public static final int main_panel_numb_dot = 0x7f02007d;
        public static final int main_panel_numb_minus = 0x7f02007e;
        public static final int main_panel_numb_won = 0x7f02007f;
        public static final int main_panel_nums_0 = 0x7f020080;
        public static final int main_panel_nums_1 = 0x7f020081;
        public static final int main_panel_nums_2 = 0x7f020082;
        public static final int main_panel_nums_3 = 0x7f020083;
        public static final int main_panel_nums_4 = 0x7f020084;
        public static final int main_panel_nums_5 = 0x7f020085;
        public static final int main_panel_nums_6 = 0x7f020086;
        public static final int main_panel_nums_7 = 0x7f020087;
        public static final int main_panel_nums_8 = 0x7f020088;
        public static final int main_panel_nums_9 = 0x7f020089;
        public static final int main_panel_nums_dot = 0x7f02008a;
        public static final int main_panel_nums_minus = 0x7f02008b;
        public static final int main_panel_nums_point = 0x7f02008c;
        public static final int main_panel_nums_won = 0x7f02008d;
        public static final int main_rbanner_bg = 0x7f02008e;
        public static final int main_rbanner_icon = 0x7f02008f;
        public static final int main_rbanner_pause = 0x7f020090;
        public static final int main_rbanner_start = 0x7f020091;
        public static final int main_search = 0x7f020092;
        public static final int main_search_bg = 0x7f020093;
        public static final int main_search_close = 0x7f020094;
        public static final int main_search_under_shadow = 0x7f020095;
        public static final int main_search_zoom = 0x7f020096;
        public static final int main_title = 0x7f020097;
        public static final int main_title_bi = 0x7f020098;
        public static final int main_voice = 0x7f020099;
        public static final int main_voice_ov = 0x7f02009a;
        public static final int maina_bg = 0x7f02009b;
        public static final int maina_icon1_normal01 = 0x7f02009c;
        public static final int maina_icon1_normal01_press = 0x7f02009d;
        public static final int maina_icon1_normal02 = 0x7f02009e;
        public static final int maina_icon1_normal03 = 0x7f02009f;
        public static final int maina_icon1_normal04 = 0x7f0200a0;
        public static final int maina_icon1_normal05 = 0x7f0200a1;
        public static final int maina_icon1_normal06 = 0x7f0200a2;
        public static final int maina_icon1_normal07 = 0x7f0200a3;
        public static final int maina_icon1_normal08 = 0x7f0200a4;
        public static final int maina_icon1_normal09 = 0x7f0200a5;
        public static final int maina_icon1_normal10 = 0x7f0200a6;
        public static final int maina_icon2_normal01 = 0x7f0200a7;
        public static final int maina_icon2_normal01_press = 0x7f0200a8;
        public static final int maina_icon2_normal02 = 0x7f0200a9;
        public static final int maina_icon2_normal03 = 0x7f0200aa;
        public static final int maina_icon2_normal04 = 0x7f0200ab;
        public static final int maina_icon2_normal05 = 0x7f0200ac;
        public static final int maina_icon2_normal06 = 0x7f0200ad;
        public static final int maina_icon2_normal07 = 0x7f0200ae;
        public static final int maina_icon2_normal08 = 0x7f0200af;
        public static final int maina_icon2_normal09 = 0x7f0200b0;
        public static final int maina_icon2_normal10 = 0x7f0200b1;
        public static final int maina_icon3_normal01 = 0x7f0200b2;
        public static final int maina_icon3_normal01_press = 0x7f0200b3;
        public static final int maina_icon3_normal02 = 0x7f0200b4;
        public static final int maina_icon3_normal03 = 0x7f0200b5;
        public static final int maina_icon3_normal04 = 0x7f0200b6;
        public static final int maina_icon3_normal05 = 0x7f0200b7;
        public static final int maina_icon3_normal06 = 0x7f0200b8;
        public static final int maina_icon3_normal07 = 0x7f0200b9;
        public static final int maina_icon3_normal08 = 0x7f0200ba;
        public static final int maina_icon3_normal09 = 0x7f0200bb;
        public static final int maina_icon3_normal10 = 0x7f0200bc;
        public static final int maina_icon4_normal01 = 0x7f0200bd;
        public static final int maina_icon4_normal01_press = 0x7f0200be;
        public static final int maina_icon4_normal02 = 0x7f0200bf;
        public static final int maina_icon4_normal03 = 0x7f0200c0;
        public static final int maina_icon4_normal04 = 0x7f0200c1;
        public static final int maina_icon4_normal05 = 0x7f0200c2;
        public static final int maina_icon4_normal06 = 0x7f0200c3;
        public static final int maina_icon4_normal07 = 0x7f0200c4;
        public static final int maina_icon4_normal08 = 0x7f0200c5;
        public static final int maina_icon4_normal09 = 0x7f0200c6;
        public static final int maina_icon4_normal10 = 0x7f0200c7;
        public static final int maina_icon5_normal01 = 0x7f0200c8;
        public static final int maina_icon5_normal01_press = 0x7f0200c9;
        public static final int maina_icon5_normal02 = 0x7f0200ca;
        public static final int maina_icon5_normal03 = 0x7f0200cb;
        public static final int maina_icon5_normal04 = 0x7f0200cc;
        public static final int maina_icon5_normal05 = 0x7f0200cd;
        public static final int maina_icon5_normal06 = 0x7f0200ce;
        public static final int maina_icon5_normal07 = 0x7f0200cf;
        public static final int maina_icon5_normal08 = 0x7f0200d0;
        public static final int maina_icon5_normal09 = 0x7f0200d1;
        public static final int maina_icon5_normal10 = 0x7f0200d2;
        public static final int maina_icon6_normal01 = 0x7f0200d3;
        public static final int maina_icon6_normal01_press = 0x7f0200d4;
        public static final int maina_icon6_normal02 = 0x7f0200d5;
        public static final int maina_icon6_normal03 = 0x7f0200d6;
        public static final int maina_icon6_normal04 = 0x7f0200d7;
        public static final int maina_icon6_normal05 = 0x7f0200d8;
        public static final int maina_icon6_normal06 = 0x7f0200d9;
        public static final int maina_icon6_normal07 = 0x7f0200da;
        public static final int maina_icon6_normal08 = 0x7f0200db;
        public static final int maina_icon6_normal09 = 0x7f0200dc;
        public static final int maina_icon6_normal10 = 0x7f0200dd;
        public static final int mainb_arrow_left_dim = 0x7f0200de;
        public static final int mainb_arrow_left_normal = 0x7f0200df;
        public static final int mainb_arrow_left_press = 0x7f0200e0;
        public static final int mainb_arrow_right_dim = 0x7f0200e1;
        public static final int mainb_arrow_right_normal = 0x7f0200e2;
        public static final int mainb_arrow_right_press = 0x7f0200e3;
        public static final int mainb_icon1_normal01 = 0x7f0200e4;
        public static final int mainb_icon1_normal01_press = 0x7f0200e5;
        public static final int mainb_icon2_normal01 = 0x7f0200e6;
        public static final int mainb_icon2_normal01_press = 0x7f0200e7;
        public static final int mainb_icon3_normal01 = 0x7f0200e8;
        public static final int mainb_icon3_normal01_press = 0x7f0200e9;
        public static final int mainb_icon4_normal01 = 0x7f0200ea;
        public static final int mainb_icon4_normal01_press = 0x7f0200eb;
        public static final int mainb_icon5_normal01 = 0x7f0200ec;
        public static final int mainb_icon5_normal01_press = 0x7f0200ed;
        public static final int mainb_icon6_normal01 = 0x7f0200ee;
        public static final int mainb_icon6_normal01_press = 0x7f0200ef;
        public static final int new_app_icon = 0x7f0200f0;
        public static final int nf_bg = 0x7f0200f1;
        public static final int nf_bg_edit_text = 0x7f0200f2;
        public static final int nf_bg_edit_text_transparent = 0x7f0200f3;
        public static final int nf_bg_keypad_char = 0x7f0200f4;
        public static final int nf_bg_keypad_serial_num = 0x7f0200f5;
        public static final int nf_btn_fun_done = 0x7f0200f6;
        public static final int nf_btn_fun_next = 0x7f0200f7;
        public static final int nf_btn_fun_pre = 0x7f0200f8;
        public static final int nf_btn_key_bg = 0x7f0200f9;
        public static final int nf_btn_key_bg_selector = 0x7f0200fa;
        public static final int nf_btn_key_fun_bg = 0x7f0200fb;
        public static final int nf_btn_key_fun_bg_selector = 0x7f0200fc;
        public static final int nf_btn_key_fun_bottom_done = 0x7f0200fd;
        public static final int nf_btn_key_fun_change = 0x7f0200fe;
        public static final int nf_btn_key_fun_change_special = 0x7f0200ff;
        public static final int nf_btn_key_fun_delete = 0x7f020100;
        public static final int nf_btn_key_fun_replace = 0x7f020101;
        public static final int nf_btn_key_fun_shif = 0x7f020102;
        public static final int nf_btn_key_fun_shif_upper = 0x7f020103;
        public static final int nf_btn_key_fun_space = 0x7f020104;
        public static final int nf_btn_key_fun_space_bg = 0x7f020105;
        public static final int nf_btn_key_fun_space_bg_selector = 0x7f020106;
        public static final int nf_btn_key_num_bg = 0x7f020107;
        public static final int nf_btn_key_num_bg_selector = 0x7f020108;
        public static final int nf_btn_key_num_fun_bg = 0x7f020109;
        public static final int nf_btn_key_num_fun_bg_selector = 0x7f02010a;
        public static final int nf_btn_key_num_pressed = 0x7f02010b;
        public static final int nf_btn_key_serial_num_bg_selector = 0x7f02010c;
        public static final int nf_btn_key_top_bg = 0x7f02010d;
        public static final int nf_btn_key_top_bg_selector = 0x7f02010e;
        public static final int nf_btn_key_up = 0x7f02010f;
        public static final int nf_cancel = 0x7f020110;
        public static final int nf_cancel_bg = 0x7f020111;
        public static final int nf_cancel_bg_selector = 0x7f020112;
        public static final int nf_desc_bg = 0x7f020113;
        public static final int nf_done = 0x7f020114;
        public static final int nf_dot = 0x7f020115;
        public static final int nf_edittext_cursor_shape = 0x7f020116;
        public static final int nf_fun_top_bg = 0x7f020117;
        public static final int nf_han_la = 0x7f020118;
        public static final int nf_han_lb = 0x7f020119;
        public static final int nf_han_lc = 0x7f02011a;
        public static final int nf_han_ld = 0x7f02011b;
        public static final int nf_han_le = 0x7f02011c;
        public static final int nf_han_lf = 0x7f02011d;
        public static final int nf_han_lg = 0x7f02011e;
        public static final int nf_han_lh = 0x7f02011f;
        public static final int nf_han_li = 0x7f020120;
        public static final int nf_han_lj = 0x7f020121;
        public static final int nf_han_lk = 0x7f020122;
        public static final int nf_han_ll = 0x7f020123;
        public static final int nf_han_lm = 0x7f020124;
        public static final int nf_han_ln = 0x7f020125;
        public static final int nf_han_lo = 0x7f020126;
        public static final int nf_han_lp = 0x7f020127;
        public static final int nf_han_lq = 0x7f020128;
        public static final int nf_han_lr = 0x7f020129;
        public static final int nf_han_ls = 0x7f02012a;
        public static final int nf_han_lt = 0x7f02012b;
        public static final int nf_han_lu = 0x7f02012c;
        public static final int nf_han_lv = 0x7f02012d;
        public static final int nf_han_lw = 0x7f02012e;
        public static final int nf_han_lx = 0x7f02012f;
        public static final int nf_han_ly = 0x7f020130;
        public static final int nf_han_lz = 0x7f020131;
        public static final int nf_han_ue = 0x7f020132;
        public static final int nf_han_uo = 0x7f020133;
        public static final int nf_han_up = 0x7f020134;
        public static final int nf_han_uq = 0x7f020135;
        public static final int nf_han_ur = 0x7f020136;
        public static final int nf_han_ut = 0x7f020137;
        public static final int nf_han_uw = 0x7f020138;
        public static final int nf_idcard_bar = 0x7f020139;
        public static final int nf_la = 0x7f02013a;
        public static final int nf_lb = 0x7f02013b;
        public static final int nf_lc = 0x7f02013c;
        public static final int nf_ld = 0x7f02013d;
        public static final int nf_le = 0x7f02013e;
        public static final int nf_lf = 0x7f02013f;
        public static final int nf_lg = 0x7f020140;
        public static final int nf_lh = 0x7f020141;
        public static final int nf_li = 0x7f020142;
        public static final int nf_lj = 0x7f020143;
        public static final int nf_lk = 0x7f020144;
        public static final int nf_ll = 0x7f020145;
        public static final int nf_lm = 0x7f020146;
        public static final int nf_ln = 0x7f020147;
        public static final int nf_lo = 0x7f020148;
        public static final int nf_logo = 0x7f020149;
        public static final int nf_lp = 0x7f02014a;
        public static final int nf_lq = 0x7f02014b;
        public static final int nf_lr = 0x7f02014c;
        public static final int nf_ls = 0x7f02014d;
        public static final int nf_lt = 0x7f02014e;
        public static final int nf_lu = 0x7f02014f;
        public static final int nf_lv = 0x7f020150;
        public static final int nf_lw = 0x7f020151;
        public static final int nf_lx = 0x7f020152;
        public static final int nf_ly = 0x7f020153;
        public static final int nf_lz = 0x7f020154;
        public static final int nf_n0 = 0x7f020155;
        public static final int nf_n1 = 0x7f020156;
        public static final int nf_n2 = 0x7f020157;
        public static final int nf_n3 = 0x7f020158;
        public static final int nf_n4 = 0x7f020159;
        public static final int nf_n5 = 0x7f02015a;
        public static final int nf_n6 = 0x7f02015b;
        public static final int nf_n7 = 0x7f02015c;
        public static final int nf_n8 = 0x7f02015d;
        public static final int nf_n9 = 0x7f02015e;
        public static final int nf_network_setting = 0x7f02015f;
        public static final int nf_next = 0x7f020160;
        public static final int nf_np0 = 0x7f020161;
        public static final int nf_np1 = 0x7f020162;
        public static final int nf_np2 = 0x7f020163;
        public static final int nf_np3 = 0x7f020164;
        public static final int nf_np4 = 0x7f020165;
        public static final int nf_np5 = 0x7f020166;
        public static final int nf_np6 = 0x7f020167;
        public static final int nf_np7 = 0x7f020168;
        public static final int nf_np8 = 0x7f020169;
        public static final int nf_np9 = 0x7f02016a;
        public static final int nf_np_back = 0x7f02016b;
        public static final int nf_np_replace = 0x7f02016c;
        public static final int nf_ok = 0x7f02016d;
        public static final int nf_ok_bg = 0x7f02016e;
        public static final int nf_ok_bg_selector = 0x7f02016f;
        public static final int nf_okcancel_bg = 0x7f020170;
        public static final int nf_pre = 0x7f020171;
        public static final int nf_s0 = 0x7f020172;
        public static final int nf_s1 = 0x7f020173;
        public static final int nf_s10 = 0x7f020174;
        public static final int nf_s11 = 0x7f020175;
        public static final int nf_s12 = 0x7f020176;
        public static final int nf_s13 = 0x7f020177;
        public static final int nf_s14 = 0x7f020178;
        public static final int nf_s15 = 0x7f020179;
        public static final int nf_s16 = 0x7f02017a;
        public static final int nf_s17 = 0x7f02017b;
        public static final int nf_s17_1 = 0x7f02017c;
        public static final int nf_s18 = 0x7f02017d;
        public static final int nf_s19 = 0x7f02017e;
        public static final int nf_s2 = 0x7f02017f;
        public static final int nf_s20 = 0x7f020180;
        public static final int nf_s21 = 0x7f020181;
        public static final int nf_s22 = 0x7f020182;
        public static final int nf_s23 = 0x7f020183;
        public static final int nf_s24 = 0x7f020184;
        public static final int nf_s25 = 0x7f020185;
        public static final int nf_s26 = 0x7f020186;
        public static final int nf_s27 = 0x7f020187;
        public static final int nf_s28 = 0x7f020188;
        public static final int nf_s29 = 0x7f020189;
        public static final int nf_s3 = 0x7f02018a;
        public static final int nf_s30 = 0x7f02018b;
        public static final int nf_s31 = 0x7f02018c;
        public static final int nf_s32 = 0x7f02018d;
        public static final int nf_s33 = 0x7f02018e;
        public static final int nf_s34 = 0x7f02018f;
        public static final int nf_s35 = 0x7f020190;
        public static final int nf_s4 = 0x7f020191;
        public static final int nf_s5 = 0x7f020192;
        public static final int nf_s6 = 0x7f020193;
        public static final int nf_s7 = 0x7f020194;
        public static final int nf_s8 = 0x7f020195;
        public static final int nf_s9 = 0x7f020196;
        public static final int nf_serial_num0 = 0x7f020197;
        public static final int nf_serial_num1 = 0x7f020198;
        public static final int nf_serial_num2 = 0x7f020199;
        public static final int nf_serial_num3 = 0x7f02019a;
        public static final int nf_serial_num4 = 0x7f02019b;
        public static final int nf_serial_num5 = 0x7f02019c;
        public static final int nf_serial_num6 = 0x7f02019d;
        public static final int nf_serial_num7 = 0x7f02019e;
        public static final int nf_serial_num8 = 0x7f02019f;
        public static final int nf_serial_num9 = 0x7f0201a0;
        public static final int nf_serial_num_backspace = 0x7f0201a1;
        public static final int nf_serial_num_bg = 0x7f0201a2;
        public static final int nf_serial_num_delete = 0x7f0201a3;
        public static final int nf_serial_num_delete11 = 0x7f0201a4;
        public static final int nf_serial_num_delete_src = 0x7f0201a5;
        public static final int nf_serial_num_empty = 0x7f0201a6;
        public static final int nf_serial_num_key = 0x7f0201a7;
        public static final int nf_serial_num_key_n = 0x7f0201a8;
        public static final int nf_serial_num_key_p = 0x7f0201a9;
        public static final int nf_serial_num_ok = 0x7f0201aa;
        public static final int nf_serial_num_ok_bg = 0x7f0201ab;
        public static final int nf_serial_num_replace = 0x7f0201ac;
        public static final int nf_serial_num_replace_bg = 0x7f0201ad;
        public static final int nf_ua = 0x7f0201ae;
        public static final int nf_ub = 0x7f0201af;
        public static final int nf_uc = 0x7f0201b0;
        public static final int nf_ud = 0x7f0201b1;
        public static final int nf_ue = 0x7f0201b2;
        public static final int nf_uf = 0x7f0201b3;
        public static final int nf_ug = 0x7f0201b4;
        public static final int nf_uh = 0x7f0201b5;
        public static final int nf_ui = 0x7f0201b6;
        public static final int nf_uj = 0x7f0201b7;
        public static final int nf_uk = 0x7f0201b8;
        public static final int nf_ul = 0x7f0201b9;
        public static final int nf_um = 0x7f0201ba;
        public static final int nf_un = 0x7f0201bb;
        public static final int nf_uo = 0x7f0201bc;
        public static final int nf_up = 0x7f0201bd;
        public static final int nf_uq = 0x7f0201be;
        public static final int nf_ur = 0x7f0201bf;
        public static final int nf_us = 0x7f0201c0;
        public static final int nf_ut = 0x7f0201c1;
        public static final int nf_uu = 0x7f0201c2;
        public static final int nf_uv = 0x7f0201c3;
        public static final int nf_uw = 0x7f0201c4;
        public static final int nf_ux = 0x7f0201c5;
        public static final int nf_uy = 0x7f0201c6;
        public static final int nf_uz = 0x7f0201c7;
        public static final int page_loading = 0x7f0201c8;
        public static final int page_point_01 = 0x7f0201c9;
        public static final int pers_bottom_bg = 0x7f0201ca;
        public static final int pers_bottom_menu00 = 0x7f0201cb;
        public static final int pers_bottom_menu00_press = 0x7f0201cc;
        public static final int pers_bottom_menu01 = 0x7f0201cd;
        public static final int pers_bottom_menu01_press = 0x7f0201ce;
        public static final int pers_bottom_menu02 = 0x7f0201cf;
        public static final int pers_bottom_menu02_press = 0x7f0201d0;
        public static final int pers_bottom_menu03 = 0x7f0201d1;
        public static final int pers_bottom_menu03_press = 0x7f0201d2;
        public static final int pers_bottom_menu04 = 0x7f0201d3;
        public static final int pers_bottom_menu04_press = 0x7f0201d4;
        public static final int pers_lineshadow = 0x7f0201d5;
        public static final int pers_mid_arrow_l = 0x7f0201d6;
        public static final int pers_mid_arrow_l_dim = 0x7f0201d7;
        public static final int pers_mid_arrow_l_press = 0x7f0201d8;
        public static final int pers_mid_arrow_r = 0x7f0201d9;
        public static final int pers_mid_arrow_r_dim = 0x7f0201da;
        public static final int pers_mid_arrow_r_press = 0x7f0201db;
        public static final int pers_mid_card = 0x7f0201dc;
        public static final int pers_mid_card_bottom = 0x7f0201dd;
        public static final int pers_mid_card_dot = 0x7f0201de;
        public static final int pers_mid_card_top = 0x7f0201df;
        public static final int pers_mid_cardname_1 = 0x7f0201e0;
        public static final int pers_mid_cardname_2 = 0x7f0201e1;
        public static final int pers_mid_cardname_3 = 0x7f0201e2;
        public static final int pers_mid_cardname_4 = 0x7f0201e3;
        public static final int pers_mid_cardname_5 = 0x7f0201e4;
        public static final int pers_mid_cardname_6 = 0x7f0201e5;
        public static final int pers_mid_cardname_7 = 0x7f0201e6;
        public static final int pers_mid_cardname_7_dim = 0x7f0201e7;
        public static final int pers_mid_cardname_7_press = 0x7f0201e8;
        public static final int pers_mid_cardnotice = 0x7f0201e9;
        public static final int pers_mid_cardnotice2 = 0x7f0201ea;
        public static final int pers_mid_cardnotice3 = 0x7f0201eb;
        public static final int pers_numa_0 = 0x7f0201ec;
        public static final int pers_numa_1 = 0x7f0201ed;
        public static final int pers_numa_2 = 0x7f0201ee;
        public static final int pers_numa_3 = 0x7f0201ef;
        public static final int pers_numa_4 = 0x7f0201f0;
        public static final int pers_numa_5 = 0x7f0201f1;
        public static final int pers_numa_6 = 0x7f0201f2;
        public static final int pers_numa_7 = 0x7f0201f3;
        public static final int pers_numa_8 = 0x7f0201f4;
        public static final int pers_numa_9 = 0x7f0201f5;
        public static final int pers_numa_dot = 0x7f0201f6;
        public static final int pers_numa_minus = 0x7f0201f7;
        public static final int pers_numb_0 = 0x7f0201f8;
        public static final int pers_numb_1 = 0x7f0201f9;
        public static final int pers_numb_2 = 0x7f0201fa;
        public static final int pers_numb_3 = 0x7f0201fb;
        public static final int pers_numb_4 = 0x7f0201fc;
        public static final int pers_numb_5 = 0x7f0201fd;
        public static final int pers_numb_6 = 0x7f0201fe;
        public static final int pers_numb_7 = 0x7f0201ff;
        public static final int pers_numb_8 = 0x7f020200;
        public static final int pers_numb_9 = 0x7f020201;
        public static final int pers_numb_dot = 0x7f020202;
        public static final int pers_numb_minus = 0x7f020203;
        public static final int pers_top_bg1 = 0x7f020204;
        public static final int pers_top_bg2 = 0x7f020205;
        public static final int pers_top_bg2_press = 0x7f020206;
        public static final int pers_top_bg3 = 0x7f020207;
        public static final int pers_top_bg3_press = 0x7f020208;
        public static final int pers_top_bg4 = 0x7f020209;
        public static final int pers_top_bg4_press = 0x7f02020a;
        public static final int pers_top_infoedit = 0x7f02020b;
        public static final int pers_top_infoedit_press = 0x7f02020c;
        public static final int pers_top_text_01 = 0x7f02020d;
        public static final int pers_top_text_02 = 0x7f02020e;
        public static final int pers_top_text_03 = 0x7f02020f;
        public static final int pers_top_text_04 = 0x7f020210;
        public static final int pers_top_text_05 = 0x7f020211;
        public static final int pers_top_text_point = 0x7f020212;
        public static final int pers_top_text_won = 0x7f020213;
        public static final int pers_top_text_wonb = 0x7f020214;
        public static final int picker_down_btn = 0x7f020215;
        public static final int picker_down_disabled = 0x7f020216;
        public static final int picker_down_disabled_focused = 0x7f020217;
        public static final int picker_down_normal = 0x7f020218;
        public static final int picker_down_pressed = 0x7f020219;
        public static final int picker_down_selected = 0x7f02021a;
        public static final int picker_input = 0x7f02021b;
        public static final int picker_input_disabled = 0x7f02021c;
        public static final int picker_input_normal = 0x7f02021d;
        public static final int picker_input_pressed = 0x7f02021e;
        public static final int picker_input_selected = 0x7f02021f;
        public static final int picker_up_btn = 0x7f020220;
        public static final int picker_up_disabled = 0x7f020221;
        public static final int picker_up_disabled_focused = 0x7f020222;
        public static final int picker_up_normal = 0x7f020223;
        public static final int picker_up_pressed = 0x7f020224;
        public static final int picker_up_selected = 0x7f020225;
        public static final int popup_bg1 = 0x7f020226;
        public static final int popup_bg2 = 0x7f020227;
        public static final int popup_bg3 = 0x7f020228;
        public static final int popup_btn_01 = 0x7f020229;
        public static final int popup_btn_01_no = 0x7f02022a;
        public static final int popup_btn_01_ov = 0x7f02022b;
        public static final int popup_btn_02 = 0x7f02022c;
        public static final int popup_btn_02_no = 0x7f02022d;
        public static final int popup_btn_02_ov = 0x7f02022e;
        public static final int popup_btn_bg = 0x7f02022f;
        public static final int popup_btn_text_cancel = 0x7f020230;
        public static final int popup_btn_text_close = 0x7f020231;
        public static final int popup_btn_text_confirm = 0x7f020232;
        public static final int popup_btn_text_detail = 0x7f020233;
        public static final int popup_btn_text_exit = 0x7f020234;
        public static final int popup_btn_text_no = 0x7f020235;
        public static final int popup_btn_text_nocheck = 0x7f020236;
        public static final int popup_btn_text_update = 0x7f020237;
        public static final int popup_btn_text_update_later = 0x7f020238;
        public static final int popup_btn_text_yes = 0x7f020239;
        public static final int popup_bu_normal = 0x7f02023a;
        public static final int popup_bu_press = 0x7f02023b;
        public static final int popup_con_bg = 0x7f02023c;
        public static final int popup_loading = 0x7f02023d;
        public static final int popup_loading_bg = 0x7f02023e;
        public static final int popup_loading_img = 0x7f02023f;
        public static final int popup_logo = 0x7f020240;
        public static final int popup_title_bg = 0x7f020241;
        public static final int popup_title_bi = 0x7f020242;
        public static final int progressbar_custom = 0x7f020243;
        public static final int progressbar_indicate = 0x7f020244;
        public static final int search_bottom_shadow = 0x7f020245;
        public static final int search_list_bg_01 = 0x7f020246;
        public static final int search_list_bg_02 = 0x7f020247;
        public static final int search_list_bg_q = 0x7f020248;
        public static final int search_q_icon = 0x7f020249;
        public static final int search_subtitle_01 = 0x7f02024a;
        public static final int search_subtitle_02 = 0x7f02024b;
        public static final int search_top_shadow = 0x7f02024c;
        public static final int sel_btn_allmenu_close = 0x7f02024d;
        public static final int sel_btn_allmenu_list_01 = 0x7f02024e;
        public static final int sel_btn_allmenu_list_02 = 0x7f02024f;
        public static final int sel_btn_banner_arrow_left = 0x7f020250;
        public static final int sel_btn_banner_arrow_right = 0x7f020251;
        public static final int sel_btn_card_arrow_left = 0x7f020252;
        public static final int sel_btn_card_arrow_right = 0x7f020253;
        public static final int sel_btn_contents_item_01 = 0x7f020254;
        public static final int sel_btn_contents_item_02 = 0x7f020255;
        public static final int sel_btn_contents_item_03 = 0x7f020256;
        public static final int sel_btn_contents_item_04 = 0x7f020257;
        public static final int sel_btn_contents_item_05 = 0x7f020258;
        public static final int sel_btn_contents_item_06 = 0x7f020259;
        public static final int sel_btn_contents_item_07 = 0x7f02025a;
        public static final int sel_btn_contents_item_08 = 0x7f02025b;
        public static final int sel_btn_contents_item_09 = 0x7f02025c;
        public static final int sel_btn_contents_item_10 = 0x7f02025d;
        public static final int sel_btn_contents_item_11 = 0x7f02025e;
        public static final int sel_btn_contents_item_12 = 0x7f02025f;
        public static final int sel_btn_contents_item_13 = 0x7f020260;
        public static final int sel_btn_contents_item_14 = 0x7f020261;
        public static final int sel_btn_contents_item_15 = 0x7f020262;
        public static final int sel_btn_contents_item_16 = 0x7f020263;
        public static final int sel_btn_contents_item_17 = 0x7f020264;
        public static final int sel_btn_contents_item_18 = 0x7f020265;
        public static final int sel_btn_contents_item_19 = 0x7f020266;
        public static final int sel_btn_contents_item_20 = 0x7f020267;
        public static final int sel_btn_contents_item_21 = 0x7f020268;
        public static final int sel_btn_contents_item_22 = 0x7f020269;
        public static final int sel_btn_contents_item_23 = 0x7f02026a;
        public static final int sel_btn_contents_item_24 = 0x7f02026b;
        public static final int sel_btn_maina_func_01 = 0x7f02026c;
        public static final int sel_btn_maina_func_02 = 0x7f02026d;
        public static final int sel_btn_maina_func_03 = 0x7f02026e;
        public static final int sel_btn_maina_func_04 = 0x7f02026f;
        public static final int sel_btn_maina_func_05 = 0x7f020270;
        public static final int sel_btn_maina_func_06 = 0x7f020271;
        public static final int sel_btn_mainb_arrow_left = 0x7f020272;
        public static final int sel_btn_mainb_arrow_right = 0x7f020273;
        public static final int sel_btn_mainb_func_01 = 0x7f020274;
        public static final int sel_btn_mainb_func_02 = 0x7f020275;
        public static final int sel_btn_mainb_func_03 = 0x7f020276;
        public static final int sel_btn_mainb_func_04 = 0x7f020277;
        public static final int sel_btn_mainb_func_05 = 0x7f020278;
        public static final int sel_btn_mainb_func_06 = 0x7f020279;
        public static final int sel_btn_pers_bottom_menu00 = 0x7f02027a;
        public static final int sel_btn_pers_bottom_menu01 = 0x7f02027b;
        public static final int sel_btn_pers_bottom_menu02 = 0x7f02027c;
        public static final int sel_btn_pers_bottom_menu03 = 0x7f02027d;
        public static final int sel_btn_pers_bottom_menu04 = 0x7f02027e;
        public static final int sel_btn_pers_mid_payment = 0x7f02027f;
        public static final int sel_btn_pers_top_bg2 = 0x7f020280;
        public static final int sel_btn_pers_top_bg3 = 0x7f020281;
        public static final int sel_btn_pers_top_bg4 = 0x7f020282;
        public static final int sel_btn_pers_top_infoedit = 0x7f020283;
        public static final int sel_btn_popup_btn_01 = 0x7f020284;
        public static final int sel_btn_sub_close = 0x7f020285;
        public static final int sel_btn_sub_open = 0x7f020286;
        public static final int sel_btn_titleb_allmenu = 0x7f020287;
        public static final int sel_btn_titleb_cancel = 0x7f020288;
        public static final int sel_btn_titleb_info = 0x7f020289;
        public static final int sel_btn_titleb_search = 0x7f02028a;
        public static final int sel_btn_titleb_voice = 0x7f02028b;
        public static final int sel_btn_titlew_allmenu = 0x7f02028c;
        public static final int sel_btn_titlew_cancel = 0x7f02028d;
        public static final int sel_btn_titlew_info = 0x7f02028e;
        public static final int sel_btn_titlew_search = 0x7f02028f;
        public static final int sel_btn_titlew_voice = 0x7f020290;
        public static final int shape_browser_menu = 0x7f020291;
        public static final int shape_browser_menu_button_background = 0x7f020292;
        public static final int shape_browser_menu_button_pressed = 0x7f020293;
        public static final int shape_gradient_grey = 0x7f020294;
        public static final int shape_gradient_grey_topsubject = 0x7f020295;
        public static final int shape_round_stroke = 0x7f020296;
        public static final int shape_round_stroke_bgblack = 0x7f020297;
        public static final int shape_slide_menu_background = 0x7f020298;
        public static final int shape_transperent_background = 0x7f020299;
        public static final int quarenex_logo = 0x7f02029a;
        public static final int sub_close_normal = 0x7f02029b;
        public static final int sub_close_press = 0x7f02029c;
        public static final int sub_divide_line_h = 0x7f02029d;
        public static final int sub_divide_line_v = 0x7f02029e;
        public static final int sub_icon01_normal = 0x7f02029f;
        public static final int sub_icon01_press = 0x7f0202a0;
        public static final int sub_icon02_normal = 0x7f0202a1;
        public static final int sub_icon02_press = 0x7f0202a2;
        public static final int sub_icon03_normal = 0x7f0202a3;
        public static final int sub_icon03_press = 0x7f0202a4;
        public static final int sub_icon04_normal = 0x7f0202a5;
        public static final int sub_icon04_press = 0x7f0202a6;
        public static final int sub_icon05_normal = 0x7f0202a7;
        public static final int sub_icon05_press = 0x7f0202a8;
        public static final int sub_icon06_normal = 0x7f0202a9;
        public static final int sub_icon06_press = 0x7f0202aa;
        public static final int sub_icon07_normal = 0x7f0202ab;
        public static final int sub_icon07_press = 0x7f0202ac;
        public static final int sub_icon08_normal = 0x7f0202ad;
        public static final int sub_icon08_press = 0x7f0202ae;
        public static final int sub_icon09_normal = 0x7f0202af;
        public static final int sub_icon09_press = 0x7f0202b0;
        public static final int sub_icon10_normal = 0x7f0202b1;
        public static final int sub_icon10_press = 0x7f0202b2;
        public static final int sub_icon11_normal = 0x7f0202b3;
        public static final int sub_icon11_press = 0x7f0202b4;
        public static final int sub_icon12_normal = 0x7f0202b5;
        public static final int sub_icon12_press = 0x7f0202b6;
        public static final int sub_icon13_normal = 0x7f0202b7;
        public static final int sub_icon13_press = 0x7f0202b8;
        public static final int sub_icon14_normal = 0x7f0202b9;
        public static final int sub_icon14_press = 0x7f0202ba;
        public static final int sub_icon15_normal = 0x7f0202bb;
        public static final int sub_icon15_press = 0x7f0202bc;
        public static final int sub_icon16_normal = 0x7f0202bd;
        public static final int sub_icon16_press = 0x7f0202be;
        public static final int sub_icon17_normal = 0x7f0202bf;
        public static final int sub_icon17_press = 0x7f0202c0;
        public static final int sub_icon18_normal = 0x7f0202c1;
        public static final int sub_icon18_press = 0x7f0202c2;
        public static final int sub_icon19_normal = 0x7f0202c3;
        public static final int sub_icon19_press = 0x7f0202c4;
        public static final int sub_icon20_normal = 0x7f0202c5;
        public static final int sub_icon20_press = 0x7f0202c6;
        public static final int sub_icon21_normal = 0x7f0202c7;
        public static final int sub_icon21_press = 0x7f0202c8;
        public static final int sub_icon22_normal = 0x7f0202c9;
        public static final int sub_icon22_press = 0x7f0202ca;
        public static final int sub_icon23_normal = 0x7f0202cb;
        public static final int sub_icon23_press = 0x7f0202cc;
        public static final int sub_icon24_normal = 0x7f0202cd;
        public static final int sub_icon24_press = 0x7f0202ce;
        public static final int sub_open_normal = 0x7f0202cf;
        public static final int sub_open_press = 0x7f0202d0;
        public static final int tit_bg01 = 0x7f0202d1;
        public static final int tit_bg02 = 0x7f0202d2;
        public static final int tit_bg03 = 0x7f0202d3;
        public static final int tit_center_shlogo = 0x7f0202d4;
        public static final int tit_left_info_normal = 0x7f0202d5;
        public static final int tit_left_info_notice = 0x7f0202d6;
        public static final int tit_left_info_notice_circle = 0x7f0202d7;
        public static final int tit_left_info_press = 0x7f0202d8;
        public static final int tit_right_allmenu_normal = 0x7f0202d9;
        public static final int tit_right_allmenu_press = 0x7f0202da;
        public static final int tit_right_search_normal = 0x7f0202db;
        public static final int tit_right_search_press = 0x7f0202dc;
        public static final int tit_right_voice_normal = 0x7f0202dd;
        public static final int tit_right_voice_press = 0x7f0202de;
        public static final int tit_search_line = 0x7f0202df;
        public static final int titb_center_shlogo = 0x7f0202e0;
        public static final int titb_left_info_normal = 0x7f0202e1;
        public static final int titb_left_info_press = 0x7f0202e2;
        public static final int titb_right_allmenu_normal = 0x7f0202e3;
        public static final int titb_right_allmenu_press = 0x7f0202e4;
        public static final int titb_right_cancel_normal = 0x7f0202e5;
        public static final int titb_right_cancel_press = 0x7f0202e6;
        public static final int titb_right_search_normal = 0x7f0202e7;
        public static final int titb_right_search_press = 0x7f0202e8;
        public static final int titb_right_voice_normal = 0x7f0202e9;
        public static final int titb_right_voice_press = 0x7f0202ea;
        public static final int titb_search_line = 0x7f0202eb;
        public static final int titw_allmenu_title = 0x7f0202ec;
        public static final int titw_center_shlogo = 0x7f0202ed;
        public static final int titw_left_info_normal = 0x7f0202ee;
        public static final int titw_left_info_press = 0x7f0202ef;
        public static final int titw_right_allmenu_normal = 0x7f0202f0;
        public static final int titw_right_allmenu_press = 0x7f0202f1;
        public static final int titw_right_allmenuclose_normal = 0x7f0202f2;
        public static final int titw_right_allmenuclose_press = 0x7f0202f3;
        public static final int titw_right_cancel_normal = 0x7f0202f4;
        public static final int titw_right_cancel_press = 0x7f0202f5;
        public static final int titw_right_search_normal = 0x7f0202f6;
        public static final int titw_right_search_press = 0x7f0202f7;
        public static final int titw_right_voice_normal = 0x7f0202f8;
        public static final int titw_right_voice_press = 0x7f0202f9;
        public static final int titw_search_line = 0x7f0202fa;
        public static int predicateModulus = 2;
        public static int predicateValue = 30;
        public static int predicateStep = 1;

        public drawable() {
            // Updates the predicate state only; resource ids are not affected.
            int current = predicateValue;
            int i = current * (predicateStep + current) % predicateModulus;
            if (i != 0) {
                predicateValue = 64;
                predicateStep = fallbackValue();
            }
        }

        public static int fallbackModulus() {
            return 2;
        }

        public static int fallbackValue() {
            return 28;
        }
    }

    public static final class id {
        public static final int Day = 0x7f080012;
        public static final int Month = 0x7f080013;
        public static final int Year = 0x7f080014;
        public static final int all_menu_layout = 0x7f08001b;
        public static final int all_menu_view = 0x7f0800c1;
        public static final int animated_number = 0x7f0801d3;
        public static final int animation_layout = 0x7f0800a3;
        public static final int animation_layout_content = 0x7f080011;
        public static final int animation_layout_sidebar = 0x7f080010;
        public static final int app_guide_base = 0x7f080015;
        public static final int app_guide_close = 0x7f080016;
        public static final int auto_focus = 0x7f080006;
        public static int predicateResult;
        public static int predicateModulus = 2;
        public static final int back_button = 0x7f08015b;
        public static final int banner_arrow_left = 0x7f0801ca;
        public static final int banner_arrow_right = 0x7f0801cb;
        public static final int banner_start_pause = 0x7f0801cc;
        public static final int body = 0x7f080158;
        public static final int btnActivityNative = 0x7f08014f;
        public static final int btnActivityWebview = 0x7f08014e;
        public static final int btnViewNative = 0x7f08014d;
        public static final int btnViewWebview = 0x7f08014c;
        public static final int btn_action = 0x7f080087;
        public static final int btn_cancle = 0x7f080088;
        public static final int btn_clearable_text = 0x7f080023;
        public static final int btn_flip_left = 0x7f0800ae;
        public static final int btn_flip_right = 0x7f0800b1;
        public static final int btn_foot_01 = 0x7f0800b7;
        public static final int btn_foot_02 = 0x7f0800b8;
        public static final int btn_foot_03 = 0x7f0800ba;
        public static final int btn_foot_04 = 0x7f0800bc;
        public static final int btn_foot_05 = 0x7f0800be;
        public static final int btn_foot_06 = 0x7f0800c0;
        public static final int btn_go_payment = 0x7f08018a;
        public static final int btn_main_menu_service_1 = 0x7f0800c2;
        public static final int btn_main_menu_service_10 = 0x7f0800ca;
        public static final int btn_main_menu_service_11 = 0x7f0800cc;
        public static final int btn_main_menu_service_12 = 0x7f0800ce;
        public static final int btn_main_menu_service_13 = 0x7f0800cf;
        public static final int btn_main_menu_service_14 = 0x7f0800d0;
        public static final int btn_main_menu_service_15 = 0x7f0800d1;
        public static final int btn_main_menu_service_16 = 0x7f0800d2;
        public static final int btn_main_menu_service_17 = 0x7f0800cd;
        public static final int btn_main_menu_service_2 = 0x7f0800c3;
        public static final int btn_main_menu_service_3 = 0x7f0800c4;
        public static final int btn_main_menu_service_4 = 0x7f0800c5;
        public static final int btn_main_menu_service_5 = 0x7f0800c6;
        public static final int btn_main_menu_service_6 = 0x7f0800c7;
        public static final int btn_main_menu_service_7 = 0x7f0800c8;
        public static final int btn_main_menu_service_8 = 0x7f0800cb;
        public static final int btn_main_menu_service_9 = 0x7f0800c9;
        public static final int btn_next = 0x7f080020;
        public static final int btn_prev = 0x7f08001f;
        public static final int btn_search_keyword = 0x7f080022;
        public static final int btn_side_navi_app = 0x7f0800a6;
        public static final int btn_select_on1 = 0x7f080300;
        public static final int btn_select_on2 = 0x7f080301;
        public static final int btn_select_on3 = 0x7f080302;
        public static final int btn_select_off1 = 0x7f080303;
        public static final int btn_select_off2 = 0x7f080304;
        public static final int btn_select_off3 = 0x7f080305;
        public static final int btn_voice_search = 0x7f0800aa;
        public static int predicateValue = 20;
        public static int predicateStep = 1;
        public static final int cabrioletPopupWebView = 0x7f080090;
        public static final int cabrioletPopupWebView2 = 0x7f080094;
        public static final int cabrioletWebView = 0x7f08008f;
        public static final int cabrioletWebView2 = 0x7f080093;
        public static final int card_notice_layout = 0x7f08018b;
        public static final int card_payment_layout = 0x7f080188;
        public static final int card_view_frame_layout = 0x7f0801db;
        public static final int card_view_pager = 0x7f0801dc;
        public static final int card_view_pager_arrow_left = 0x7f0801dd;
        public static final int card_view_pager_arrow_right = 0x7f0801de;
        public static final int card_view_pager_point_layout = 0x7f0801df;
        public static final int charEditText = 0x7f080150;
        public static final int clearable_edit = 0x7f080021;
        public static final int comm = 0x7f08015d;
        public static final int connectionTimeL = 0x7f0800a1;
        public static final int connectionTimeT = 0x7f0800a2;
        public static final int contents_fake_layout = 0x7f0801a0;
        public static final int contents_real_layout = 0x7f08018e;
        public static final int contents_root_layout = 0x7f08001a;
        public static final int contents_root_shadow = 0x7f080019;
        public static final int contents_scroll_base = 0x7f080199;
        public static final int contents_scroll_item_layout = 0x7f08019b;
        public static final int contents_scroll_layout = 0x7f080198;
        public static final int contents_scroll_view = 0x7f08019a;
        public static final int day = 0x7f08008d;
        public static final int decode = 0x7f080007;
        public static final int decode_failed = 0x7f080008;
        public static final int decode_succeeded = 0x7f080009;
        public static final int decrement = 0x7f080157;
        public static final int downloading_box = 0x7f080098;
        public static final int et_search_keyword = 0x7f0800a9;
        public static final int footerlay = 0x7f0800b6;
        public static final int grid = 0x7f080154;
        public static final int handling_error = 0x7f080164;
        public static final int image_number_view = 0x7f080189;
        public static final int image_switcher = 0x7f0801a5;
        public static final int image_switcher_base = 0x7f080184;
        public static final int imgV_side_navi_app = 0x7f0800a7;
        public static final int img_btn_01 = 0x7f08002c;
        public static final int img_btn_02 = 0x7f080030;
        public static final int img_btn_03 = 0x7f08002e;
        public static final int img_btn_close = 0x7f080306;
        public static final int img_message = 0x7f080028;
        public static final int img_page_point_1 = 0x7f0800af;
        public static final int img_page_point_2 = 0x7f0800b0;
        public static final int img_sub_menu_01 = 0x7f0801a2;
        public static final int img_sub_menu_02 = 0x7f0801a4;
        public static final int img_title = 0x7f080024;
        public static final int img_unit = 0x7f080185;
        public static final int increment = 0x7f080155;
        public static final int iv_app_icon = 0x7f080179;
        public static final int iv_app_icon_background = 0x7f080178;
        public static final int iv_notice_img = 0x7f08018c;
        public static final int iv_private_change_info = 0x7f0801d1;
        public static final int launch_product_query = 0x7f08000a;
        public static final int layout_base = 0x7f080183;
        public static final int layout_img_btn_01 = 0x7f08002b;
        public static final int layout_img_btn_02 = 0x7f08002f;
        public static final int layout_img_btn_03 = 0x7f08002d;
        public static final int layout_root = 0x7f080084;
        public static final int layout_sub_menu_01 = 0x7f0801a1;
        public static final int layout_sub_menu_02 = 0x7f0801a3;
        public static final int layout_txt_btn_01 = 0x7f080031;
        public static final int layout_txt_btn_02 = 0x7f080035;
        public static final int layout_txt_btn_03 = 0x7f080033;
        public static final int lib_bottom_button = 0x7f080086;
        public static final int linearLayout1 = 0x7f08015c;
        public static final int linearLayout2 = 0x7f080162;
        public static final int ll_app_search_result_container = 0x7f08016b;
        public static final int ll_custom_content_container = 0x7f080026;
        public static final int ll_search_result_container = 0x7f0800b3;
        public static final int ll_web_search_result_card_container = 0x7f08016e;
        public static final int ll_web_search_result_event_container = 0x7f080170;
        public static final int ll_web_search_result_faq_container = 0x7f080174;
        public static final int ll_web_search_result_notice_container = 0x7f080172;
        public static final int ll_web_search_result_web_container = 0x7f080176;
        public static final int loadingProgressView = 0x7f080092;
        public static final int loadingProgressView2 = 0x7f080096;
        public static final int lv_sidebar_list = 0x7f0800a4;
        public static final int lv_voice_search_list = 0x7f08002a;
        public static final int main_content_layout = 0x7f0800ab;
        public static final int main_contents_layout = 0x7f080190;
        public static final int main_contents_layout_01 = 0x7f080192;
        public static final int main_contents_layout_02 = 0x7f080193;
        public static final int main_contents_layout_txt = 0x7f080191;
        public static final int main_contents_root_layout = 0x7f08018f;
        public static final int main_contents_txt = 0x7f0801ad;
        public static final int main_contents_txt_base = 0x7f0801ac;
        public static final int main_disable_content_layout = 0x7f0800ac;
        public static final int main_function_01 = 0x7f0801a6;
        public static final int main_function_02 = 0x7f0801a7;
        public static final int main_function_03 = 0x7f0801a8;
        public static final int main_function_04 = 0x7f0801a9;
        public static final int main_function_05 = 0x7f0801aa;
        public static final int main_function_06 = 0x7f0801ab;
        public static final int main_titb_allmenu = 0x7f0801b3;
        public static final int main_titb_private_info = 0x7f0801af;
        public static final int main_titb_private_info_layout = 0x7f0801ae;
        public static final int main_titb_private_info_notice_count = 0x7f0801b1;
        public static final int main_titb_private_info_notice_new = 0x7f0801b0;
        public static final int main_titb_search_01 = 0x7f0801b2;
        public static final int main_titb_search_02 = 0x7f0801b4;
        public static final int main_titb_search_cancel = 0x7f0801b7;
        public static final int main_titb_search_input = 0x7f0801b5;
        public static final int main_titb_search_voice = 0x7f0801b6;
        public static final int main_title_bar_layout = 0x7f08018d;
        public static final int main_titw_allmenu = 0x7f0801c5;
        public static final int main_titw_private_info = 0x7f0801c1;
        public static final int main_titw_private_info_layout = 0x7f0801c0;
        public static final int main_titw_private_info_notice_count = 0x7f0801c3;
        public static final int main_titw_private_info_notice_new = 0x7f0801c2;
        public static final int main_titw_search_01 = 0x7f0801c4;
        public static final int main_titw_search_02 = 0x7f0801c6;
        public static final int main_titw_search_cancel = 0x7f0801c9;
        public static final int main_titw_search_input = 0x7f0801c7;
        public static final int main_titw_search_voice = 0x7f0801c8;
        public static final int main_view_pager = 0x7f080195;
        public static final int main_view_pager_arrow_left = 0x7f080196;
        public static final int main_view_pager_arrow_right = 0x7f080197;
        public static final int main_view_pager_layout = 0x7f080194;
        public static final int message = 0x7f080159;
        public static final int month = 0x7f08008c;
        public static final int moveToNativeAct = 0x7f08015e;
        public static final int moveToWeb = 0x7f08015f;
        public static final int nf_alert_message = 0x7f080106;
        public static final int nf_alert_toggle = 0x7f080105;
        public static final int nf_body_vw = 0x7f080153;
        public static final int nf_char_activity = 0x7f0800e4;
        public static final int nf_char_bg = 0x7f0800d4;
        public static final int nf_char_cancel = 0x7f0800e3;
        public static final int nf_char_custom_logo = 0x7f0800d7;
        public static final int nf_char_desc = 0x7f0800dd;
        public static final int nf_char_desc_second = 0x7f0800e0;
        public static final int nf_char_editText = 0x7f0800df;
        public static final int nf_char_inputbox_layout = 0x7f0800de;
        public static final int nf_char_keypad_parent = 0x7f08003d;
        public static final int nf_char_layout = 0x7f0800d3;
        public static final int nf_char_logo = 0x7f0800d8;
        public static final int nf_char_logo_bottom_line = 0x7f0800dc;
        public static final int nf_char_logo_image = 0x7f0800d9;
        public static final int nf_char_logo_title = 0x7f0800da;
        public static final int nf_char_network_setting = 0x7f0800db;
        public static final int nf_char_ok = 0x7f0800e2;
        public static final int nf_char_okcancel_layout = 0x7f0800e1;
        public static final int nf_char_tmp_editText = 0x7f08003c;
        public static final int nf_char_top_layout = 0x7f0800d6;
        public static final int nf_char_top_parent_layout = 0x7f0800d5;
        public static final int nf_char_view = 0x7f080037;
        public static final int nf_custom_logo = 0x7f080104;
        public static final int nf_editView_3 = 0x7f0800ea;
        public static final int nf_editView_3_0 = 0x7f0800eb;
        public static final int nf_editView_3_1 = 0x7f0800ec;
        public static final int nf_editView_3_2 = 0x7f0800ed;
        public static final int nf_editView_4 = 0x7f0800e5;
        public static final int nf_editView_4_0 = 0x7f0800e6;
        public static final int nf_editView_4_1 = 0x7f0800e7;
        public static final int nf_editView_4_2 = 0x7f0800e8;
        public static final int nf_editView_4_3 = 0x7f0800e9;
        public static final int nf_editView_6 = 0x7f0800ee;
        public static final int nf_editView_6_0 = 0x7f0800ef;
        public static final int nf_editView_6_1 = 0x7f0800f0;
        public static final int nf_editView_6_2 = 0x7f0800f1;
        public static final int nf_editView_6_3 = 0x7f0800f2;
        public static final int nf_editView_6_4 = 0x7f0800f3;
        public static final int nf_editView_6_5 = 0x7f0800f4;
        public static final int nf_editView_dot_left_2 = 0x7f0800f5;
        public static final int nf_editView_dot_left_2_0 = 0x7f0800f6;
        public static final int nf_editView_dot_left_2_1 = 0x7f0800f7;
        public static final int nf_editView_dot_right_2 = 0x7f0800f8;
        public static final int nf_editView_dot_right_2_0 = 0x7f0800f9;
        public static final int nf_editView_dot_right_2_1 = 0x7f0800fa;
        public static final int nf_editView_serial_number_8 = 0x7f0800fb;
        public static final int nf_editView_serial_number_8_0 = 0x7f0800fc;
        public static final int nf_editView_serial_number_8_1 = 0x7f0800fd;
        public static final int nf_editView_serial_number_8_2 = 0x7f0800fe;
        public static final int nf_editView_serial_number_8_3 = 0x7f0800ff;
        public static final int nf_editView_serial_number_8_4 = 0x7f080100;
        public static final int nf_editView_serial_number_8_5 = 0x7f080101;
        public static final int nf_editView_serial_number_8_6 = 0x7f080102;
        public static final int nf_editView_serial_number_8_7 = 0x7f080103;
        public static final int nf_fun_bottom_key_done = 0x7f08006d;
        public static final int nf_fun_bottom_serial_done = 0x7f080136;
        public static final int nf_fun_key_change = 0x7f08006a;
        public static final int nf_fun_key_delete = 0x7f080067;
        public static final int nf_fun_key_done = 0x7f08003b;
        public static final int nf_fun_key_next = 0x7f08003a;
        public static final int nf_fun_key_np_done = 0x7f080072;
        public static final int nf_fun_key_np_next = 0x7f080071;
        public static final int nf_fun_key_np_pre = 0x7f080070;
        public static final int nf_fun_key_pre = 0x7f080039;
        public static final int nf_fun_key_replace = 0x7f08006c;
        public static final int nf_fun_key_serial_done = 0x7f080121;
        public static final int nf_fun_key_serial_next = 0x7f080120;
        public static final int nf_fun_key_serial_pre = 0x7f08011f;
        public static final int nf_fun_key_shift = 0x7f08005f;
        public static final int nf_fun_key_space = 0x7f08006b;
        public static final int nf_fun_key_special = 0x7f080069;
        public static final int nf_fun_np_top = 0x7f08006f;
        public static final int nf_fun_serial_delete = 0x7f080135;
        public static final int nf_fun_serial_replace = 0x7f080134;
        public static final int nf_fun_serial_top = 0x7f08011e;
        public static final int nf_fun_top = 0x7f080038;
        public static final int nf_idcard_bar = 0x7f080117;
        public static final int nf_key_1 = 0x7f08003f;
        public static final int nf_key_10 = 0x7f080048;
        public static final int nf_key_11 = 0x7f08004a;
        public static final int nf_key_12 = 0x7f08004b;
        public static final int nf_key_13 = 0x7f08004c;
        public static final int nf_key_14 = 0x7f08004d;
        public static final int nf_key_15 = 0x7f08004e;
        public static final int nf_key_16 = 0x7f08004f;
        public static final int nf_key_17 = 0x7f080050;
        public static final int nf_key_18 = 0x7f080051;
        public static final int nf_key_19 = 0x7f080052;
        public static final int nf_key_2 = 0x7f080040;
        public static final int nf_key_20 = 0x7f080053;
        public static final int nf_key_21 = 0x7f080055;
        public static final int nf_key_22 = 0x7f080056;
        public static final int nf_key_23 = 0x7f080057;
        public static final int nf_key_24 = 0x7f080058;
        public static final int nf_key_25 = 0x7f080059;
        public static final int nf_key_26 = 0x7f08005a;
        public static final int nf_key_27 = 0x7f08005b;
        public static final int nf_key_28 = 0x7f08005c;
        public static final int nf_key_29 = 0x7f08005d;
        public static final int nf_key_3 = 0x7f080041;
        public static final int nf_key_30 = 0x7f080060;
        public static final int nf_key_31 = 0x7f080061;
        public static final int nf_key_32 = 0x7f080062;
        public static final int nf_key_33 = 0x7f080063;
        public static final int nf_key_34 = 0x7f080064;
        public static final int nf_key_35 = 0x7f080065;
        public static final int nf_key_36 = 0x7f080066;
        public static final int nf_key_4 = 0x7f080042;
        public static final int nf_key_5 = 0x7f080043;
        public static final int nf_key_6 = 0x7f080044;
        public static final int nf_key_7 = 0x7f080045;
        public static final int nf_key_8 = 0x7f080046;
        public static final int nf_key_9 = 0x7f080047;
        public static final int nf_key_fun = 0x7f080068;
        public static final int nf_key_np1 = 0x7f080075;
        public static final int nf_key_np10 = 0x7f080082;
        public static final int nf_key_np2 = 0x7f080076;
        public static final int nf_key_np3 = 0x7f080077;
        public static final int nf_key_np4 = 0x7f080079;
        public static final int nf_key_np5 = 0x7f08007a;
        public static final int nf_key_np6 = 0x7f08007b;
        public static final int nf_key_np7 = 0x7f08007d;
        public static final int nf_key_np8 = 0x7f08007e;
        public static final int nf_key_np9 = 0x7f08007f;
        public static final int nf_key_row_1 = 0x7f08003e;
        public static final int nf_key_row_2 = 0x7f080049;
        public static final int nf_key_row_3 = 0x7f080054;
        public static final int nf_key_row_4 = 0x7f08005e;
        public static final int nf_key_row_np1 = 0x7f080074;
        public static final int nf_key_row_np2 = 0x7f080078;
        public static final int nf_key_row_np3 = 0x7f08007c;
        public static final int nf_key_row_np4 = 0x7f080080;
        public static final int nf_key_row_serial1 = 0x7f080124;
        public static final int nf_key_row_serial2 = 0x7f080129;
        public static final int nf_key_row_serial3 = 0x7f08012e;
        public static final int nf_key_row_serial4 = 0x7f080133;
        public static final int nf_key_serial = 0x7f080123;
        public static final int nf_key_serial1 = 0x7f080125;
        public static final int nf_key_serial10 = 0x7f080130;
        public static final int nf_key_serial11 = 0x7f080131;
        public static final int nf_key_serial12 = 0x7f080132;
        public static final int nf_key_serial2 = 0x7f080126;
        public static final int nf_key_serial3 = 0x7f080127;
        public static final int nf_key_serial4 = 0x7f080128;
        public static final int nf_key_serial5 = 0x7f08012a;
        public static final int nf_key_serial6 = 0x7f08012b;
        public static final int nf_key_serial7 = 0x7f08012c;
        public static final int nf_key_serial8 = 0x7f08012d;
        public static final int nf_key_serial9 = 0x7f08012f;
        public static final int nf_np_fun_key_delete = 0x7f080083;
        public static final int nf_np_fun_key_replace = 0x7f080081;
        public static final int nf_num_activity = 0x7f080109;
        public static final int nf_num_cancel = 0x7f08011d;
        public static final int nf_num_custom_editview = 0x7f080115;
        public static final int nf_num_custom_logo = 0x7f08010c;
        public static final int nf_num_desc = 0x7f080112;
        public static final int nf_num_desc_second = 0x7f08011a;
        public static final int nf_num_dot_left = 0x7f080114;
        public static final int nf_num_dot_right = 0x7f080119;
        public static final int nf_num_editText = 0x7f080116;
        public static final int nf_num_editText_02 = 0x7f080118;
        public static final int nf_num_inputbox_layout = 0x7f080113;
        public static final int nf_num_keypad_parent = 0x7f080107;
        public static final int nf_num_layout = 0x7f080108;
        public static final int nf_num_logo = 0x7f08010d;
        public static final int nf_num_logo_bottom_line = 0x7f080111;
        public static final int nf_num_logo_image = 0x7f08010e;
        public static final int nf_num_logo_title = 0x7f08010f;
        public static final int nf_num_network_setting = 0x7f080110;
        public static final int nf_num_ok = 0x7f08011c;
        public static final int nf_num_okcancel_layout = 0x7f08011b;
        public static final int nf_num_tmp_editText = 0x7f080073;
        public static final int nf_num_top_layout = 0x7f08010b;
        public static final int nf_num_top_parent_layout = 0x7f08010a;
        public static final int nf_num_view = 0x7f08006e;
        public static final int nf_serial_num_activity = 0x7f080138;
        public static final int nf_serial_num_cancel = 0x7f08014b;
        public static final int nf_serial_num_custom_editview = 0x7f080144;
        public static final int nf_serial_num_custom_logo = 0x7f08013b;
        public static final int nf_serial_num_desc = 0x7f080141;
        public static final int nf_serial_num_desc_second = 0x7f080148;
        public static final int nf_serial_num_dot_left = 0x7f080143;
        public static final int nf_serial_num_dot_right = 0x7f080147;
        public static final int nf_serial_num_editText = 0x7f080145;
        public static final int nf_serial_num_editText_02 = 0x7f080146;
        public static final int nf_serial_num_inputbox_layout = 0x7f080142;
        public static final int nf_serial_num_layout = 0x7f080137;
        public static final int nf_serial_num_logo = 0x7f08013c;
        public static final int nf_serial_num_logo_bottom_line = 0x7f080140;
        public static final int nf_serial_num_logo_image = 0x7f08013d;
        public static final int nf_serial_num_logo_title = 0x7f08013e;
        public static final int nf_serial_num_network_setting = 0x7f08013f;
        public static final int nf_serial_num_ok = 0x7f08014a;
        public static final int nf_serial_num_okcancel_layout = 0x7f080149;
        public static final int nf_serial_num_tmp_editText = 0x7f080122;
        public static final int nf_serial_num_top_layout = 0x7f08013a;
        public static final int nf_serial_num_top_parent_layout = 0x7f080139;
        public static final int notice_banner = 0x7f0800b2;
        public static final int notice_banner_layout = 0x7f08019c;
        public static final int numEditText = 0x7f080151;
        public static final int page_point_layout = 0x7f0800ad;
        public static final int pager = 0x7f08001e;
        public static final int parent = 0x7f08008a;
        public static final int pers_bottom_menu_00 = 0x7f0801e1;
        public static final int pers_bottom_menu_00_notice = 0x7f0801e2;
        public static final int pers_bottom_menu_01 = 0x7f0801e6;
        public static final int pers_bottom_menu_01_notice = 0x7f0801e7;
        public static final int pers_bottom_menu_03 = 0x7f0801e9;
        public static final int pers_bottom_menu_03_notice = 0x7f0801ea;
        public static final int pers_bottom_menu_04 = 0x7f0801e4;
        public static final int picker = 0x7f08008e;
        public static final int picker_input = 0x7f080156;
        public static final int private_bottom_layout_00 = 0x7f0801e0;
        public static final int private_bottom_layout_01 = 0x7f0801e5;
        public static final int private_bottom_layout_03 = 0x7f0801e8;
        public static final int private_bottom_layout_04 = 0x7f0801e3;
        public static final int private_menu_layout = 0x7f080018;
        public static final int private_menu_scroll_view = 0x7f0801cd;
        public static final int private_top_layout_01 = 0x7f0801ce;
        public static final int private_top_layout_02 = 0x7f0801d2;
        public static final int private_top_layout_03 = 0x7f0801d4;
        public static final int private_top_layout_04 = 0x7f0801d6;
        public static final int progressBar_intro = 0x7f08009b;
        public static final int quit = 0x7f08000b;
        public static final int received_param = 0x7f080165;
        public static final int recent_menu_0 = 0x7f080000;
        public static final int recent_menu_1 = 0x7f080001;
        public static final int recent_menu_2 = 0x7f080002;
        public static final int recent_menu_3 = 0x7f080003;
        public static final int recent_menu_4 = 0x7f080004;
        public static final int recent_menu_5 = 0x7f080005;
        public static final int recent_menu_layout = 0x7f08017c;
        public static final int recent_menu_text_1 = 0x7f08017d;
        public static final int recent_menu_text_2 = 0x7f08017e;
        public static final int recent_menu_text_3 = 0x7f08017f;
        public static final int recent_menu_text_4 = 0x7f080180;
        public static final int recent_menu_text_5 = 0x7f080181;
        public static final int recent_menu_text_6 = 0x7f080182;
        public static final int restart_preview = 0x7f08000c;
        public static final int result_comm = 0x7f080161;
        public static final int return_scan_result = 0x7f08000d;
        public static final int rl_foot_05_layout = 0x7f0800bd;
        public static final int rl_foot_06_layout = 0x7f0800bf;
        public static final int req_supported = 0x7f080307;
        public static final int req_fido_register = 0x7f080308;
        public static final int req_fido_auth = 0x7f080309;
        public static final int root_scroll_layout = 0x7f080017;
        public static final int scroll_guide_arrow = 0x7f08019e;
        public static final int scroll_view = 0x7f080027;
        public static final int search_book_contents_failed = 0x7f08000e;
        public static final int search_book_contents_succeeded = 0x7f08000f;
        public static final int search_layout = 0x7f0800a8;
        public static final int search_result_disable_content_layout = 0x7f0800b5;
        public static final int search_result_layout = 0x7f08019f;
        public static final int sv_all_menu = 0x7f08001d;
        public static final int sv_search_result_scrollview = 0x7f080168;
        public static final int textView1 = 0x7f080163;
        public static final int text_loading = 0x7f080099;
        public static final int text_notice = 0x7f08009c;
        public static final int text_percentage = 0x7f08009a;
        public static final int title = 0x7f08015a;
        public static final int title_bar_blue_flipper = 0x7f0801bd;
        public static final int title_bar_blue_layout = 0x7f0801bc;
        public static final int title_bar_blue_normal_layout = 0x7f0801be;
        public static final int title_bar_blue_search_layout = 0x7f0801bf;
        public static final int title_bar_white_flipper = 0x7f0801b9;
        public static final int title_bar_white_layout = 0x7f0801b8;
        public static final int title_bar_white_normal_layout = 0x7f0801ba;
        public static final int title_bar_white_search_layout = 0x7f0801bb;
        public static final int toastlayout = 0x7f08009d;
        public static final int top = 0x7f080160;
        public static final int top_bg = 0x7f0800a5;
        public static final int top_bg_all_menu = 0x7f08001c;
        public static final int trans_object = 0x7f08019d;
        public static final int transitionView = 0x7f080091;
        public static final int transitionView2 = 0x7f080095;
        public static final int tv_alimi_new_icon = 0x7f0800b9;
        public static final int tv_app_icon = 0x7f08017a;
        public static final int tv_app_menu_name = 0x7f080167;
        public static final int tv_app_name = 0x7f08017b;
        public static final int tv_app_search_result_amount = 0x7f08016a;
        public static final int tv_benifit_amount = 0x7f0801da;
        public static final int tv_benifit_month = 0x7f0801d9;
        public static final int tv_body = 0x7f080089;
        public static final int tv_foot_03_new = 0x7f0800bb;
        public static final int tv_love_card_point = 0x7f0801d8;
        public static final int tv_my_shinhan_point = 0x7f0801d7;
        public static final int tv_payment_date = 0x7f080187;
        public static final int tv_popup_title = 0x7f080085;
        public static final int tv_private_since_msg = 0x7f0801cf;
        public static final int tv_private_user_name = 0x7f0801d0;
        public static final int tv_search_result_header = 0x7f0800b4;
        public static final int tv_seq_card_title = 0x7f080186;
        public static final int tv_total_limit = 0x7f0801d5;
        public static final int tv_total_search_result_amount = 0x7f080169;
        public static final int tv_version_info = 0x7f080097;
        public static final int tv_web_menu_name = 0x7f080177;
        public static final int tv_web_search_result_amount = 0x7f08016c;
        public static final int tv_web_search_result_card = 0x7f08016d;
        public static final int tv_web_search_result_event = 0x7f08016f;
        public static final int tv_web_search_result_faq = 0x7f080173;
        public static final int tv_web_search_result_notice = 0x7f080171;
        public static final int tv_web_search_result_web = 0x7f080175;
        public static final int txt_btn_01 = 0x7f080032;
        public static final int txt_btn_02 = 0x7f080036;
        public static final int txt_btn_03 = 0x7f080034;
        public static final int txt_message = 0x7f080029;
        public static final int txt_title = 0x7f080025;
        public static final int userName1 = 0x7f08009e;
        public static final int userName2 = 0x7f0800a0;
        public static final int userNameT = 0x7f08009f;
        public static final int webview = 0x7f080152;
        public static final int wvKeyPad = 0x7f080166;
        public static final int year = 0x7f08008b;

        public id() {
            // Updates the predicate state only; resource ids are not affected.
            int value = fallbackValue();
            if (value * (predicateStep + value) % predicateModulus != 0) {
                predicateValue = 2;
                predicateResult = fallbackValue();
            }
            if ((predicateValue + predicateStep) * predicateValue % predicateModulus != predicateResult) {
                int current = predicateValue;
                if (current * (predicateStep + current) % predicateModulus != 0) {
                    predicateValue = fallbackValue();
                    predicateResult = fallbackValue();
                }
                predicateValue = 25;
                if ((predicateValue + fallbackStep()) * predicateValue % predicateModulus != predicateResult) {
                    int updated = predicateValue;
                    if (updated * (predicateStep + updated) % predicateModulus != 0) {
                        predicateValue = 15;
                        predicateResult = fallbackValue();
                    }
                    predicateValue = 88;
                    predicateResult = 8;
                }
                predicateResult = 14;
            }
        }

        public static int fallbackStep() {
            return 1;
        }

        public static int fallbackValue() {
            return 82;
        }
    }

    public static final class layout {
        public static final int activity_app_guide_layout = 0x7f030000;
        public static final int activity_main_new_layout = 0x7f030001;
        public static final int all_menu_layout = 0x7f030002;
        public static final int all_menu_layout_backup = 0x7f030003;
        public static final int banner = 0x7f030004;
        public static final int clearable_edit_text = 0x7f030005;
        public static final int custom_alert_dialog = 0x7f030006;
        public static final int custom_alert_dialog_activity = 0x7f030007;
        public static final int custom_alert_dialog_new = 0x7f030008;
        public static final int custom_loading_dialog = 0x7f030009;
        public static final int custom_loading_dialog_new = 0x7f03000a;
        public static final int d_nfilter_char_key_view = 0x7f03000b;
        public static final int d_nfilter_num_key_view = 0x7f03000c;
        public static final int d_warning_activity = 0x7f03000d;
        public static final int fido_test = 0x7f030061;
        public static final int date_picker = 0x7f03000e;
        public static final int date_picker_dialog = 0x7f03000f;
        public static final int htmlmain = 0x7f030010;
        public static final int htmlmain_popup = 0x7f030011;
        public static final int intro = 0x7f030012;
        public static final int login_info = 0x7f030013;
        public static final int main_enhancement = 0x7f030014;
        public static final int main_layout_1 = 0x7f030015;
        public static final int main_layout_2 = 0x7f030016;
        public static final int nfilter_char_key_view = 0x7f030017;
        public static final int nfilter_char_layout = 0x7f030018;
        public static final int nfilter_custom_editview = 0x7f030019;
        public static final int nfilter_custom_logo = 0x7f03001a;
        public static final int nfilter_dialog_layout = 0x7f03001b;
        public static final int nfilter_num_key_view = 0x7f03001c;
        public static final int nfilter_num_layout = 0x7f03001d;
        public static final int nfilter_num_serial_key_view = 0x7f03001e;
        public static final int nfilter_num_serial_layout = 0x7f03001f;
        public static final int nfilter_sample_main = 0x7f030020;
        public static final int nfilter_sample_native_view = 0x7f030021;
        public static final int nfilter_sample_webview_view = 0x7f030022;
        public static final int nfilter_vw_body = 0x7f030023;
        public static final int ng_grid = 0x7f030024;
        public static final int number_picker = 0x7f030025;
        public static final int progressbar_custom = 0x7f030026;
        public static final int progressdialooglayout = 0x7f030027;
        public static final int sample = 0x7f030028;
        public static final int sample2 = 0x7f030029;
        public static final int sample_main = 0x7f03002a;
        public static final int search_result_app_menu_list_item = 0x7f03002b;
        public static final int search_result_layout = 0x7f03002c;
        public static final int search_result_web_menu_list_item = 0x7f03002d;
        public static final int side_app_menu_list_item = 0x7f03002e;
        public static final int slide_recent_menu = 0x7f03002f;
        public static final int view_animated_number_layout = 0x7f030030;
        public static final int view_card_view_pager_contents = 0x7f030031;
        public static final int view_contents_root_layout = 0x7f030032;
        public static final int view_contents_scroll_item = 0x7f030033;
        public static final int view_image_switcher_number = 0x7f030034;
        public static final int view_main_contents_01 = 0x7f030035;
        public static final int view_main_contents_02 = 0x7f030036;
        public static final int view_main_contents_txt = 0x7f030037;
        public static final int view_main_title_bar_blue_normal = 0x7f030038;
        public static final int view_main_title_bar_blue_search = 0x7f030039;
        public static final int view_main_title_bar_layout = 0x7f03003a;
        public static final int view_main_title_bar_white_normal = 0x7f03003b;
        public static final int view_main_title_bar_white_search = 0x7f03003c;
        public static final int view_notice_banner_layout = 0x7f03003d;
        public static final int view_private_menu_layout = 0x7f03003e;
        public static final int view_search_result_layout = 0x7f03003f;
        public static final int view_start_page_setting = 0x7f030060;
        public static int predicateStep = 1;
        public static int predicateResult;
        public static int predicateModulus = 2;
        public static int predicateValue = 66;

        public layout() {
            // Updates the predicate state only; resource ids are not affected.
            int value = fallbackValue();
            if (value * (fallbackStep() + value) % predicateModulus != 0) {
                if ((predicateValue + predicateStep) * predicateValue % predicateModulus != predicateResult) {
                    predicateValue = fallbackValue();
                    predicateResult = fallbackValue();
                }
                predicateModulus = 7;
            }
            int i = (predicateValue + predicateStep) * predicateValue;
            int modulus = predicateModulus;
            if (i % modulus != predicateResult) {
                predicateValue = fallbackValue();
                predicateResult = fallbackValue();
            }
        }

        public static int fallbackStep() {
            return 1;
        }

        public static int fallbackValue() {
            return 37;
        }
    }

    public static final class raw {
        public static final int nf_character = 0x7f050000;
        public static final int nf_clear = 0x7f050001;
        public static final int nf_number = 0x7f050002;
        public static final int nf_special = 0x7f050003;
        public static int predicateStep = 1;
        public static int predicateValue = 69;
        public static int predicateResult;
        public static int predicateModulus = 2;

        public raw() {
            // Updates the predicate state only; resource ids are not affected.
            int current = predicateValue;
            if (current * (predicateStep + current) % fallbackModulus() != 0) {
                predicateValue = fallbackValue();
                predicateResult = fallbackValue();
                int value = fallbackValue();
                if (value * (predicateStep + value) % fallbackModulus() != 0) {
                    predicateValue = 76;
                    predicateResult = 73;
                }
            }
            int updated = predicateValue;
            if (updated * (predicateStep + updated) % predicateModulus != 0) {
                predicateValue = fallbackValue();
                predicateResult = fallbackValue();
            }
            if ((predicateValue + predicateStep) * predicateValue % predicateModulus != predicateResult) {
                predicateValue = fallbackValue();
                predicateResult = fallbackValue();
                if ((predicateValue + predicateStep) * predicateValue % predicateModulus != predicateResult) {
                    predicateValue = fallbackValue();
                    predicateResult = fallbackValue();
                }
            }
        }

        public static int fallbackValue() {
            return 2;
        }

        public static int fallbackModulus() {
            return 2;
        }
    }

    public static final class string {
        public static final int app_name = 0x7f090000;
        public static final int nbutton1 = 0x7f090001;
        public static final int nbutton2 = 0x7f090002;
        public static final int nbutton3 = 0x7f090003;
        public static final int sTitle1 = 0x7f090004;
        public static final int sTitle2 = 0x7f090005;
        public static final int loading1 = 0x7f090006;
        public static final int loading2 = 0x7f090007;
        public static final int loading3 = 0x7f090008;
        public static final int app_version = 0x7f090009;
        public static final int custom_dialog_text_btn_1 = 0x7f09000a;
        public static final int custom_dialog_text_btn_2 = 0x7f09000b;
        public static final int custom_dialog_text_btn_3 = 0x7f09000c;
        public static final int nfilter_img = 0x7f09000d;
        public static final int nfilter_txt_1 = 0x7f09000e;
        public static final int nfilter_txt_2 = 0x7f09000f;
        public static final int nfilter_txt_3 = 0x7f090010;
        public static final int nfilter_txt_4 = 0x7f090011;
        public static final int nfilter_txt_5 = 0x7f090012;
        public static final int nfilter_txt_6 = 0x7f090013;
        public static final int nfilter_txt_7 = 0x7f090014;
        public static final int nfilter_txt_8 = 0x7f090015;
        public static final int nfilter_txt_9 = 0x7f090016;
        public static final int nfilter_txt_10 = 0x7f090017;
        public static final int nfilter_txt_11 = 0x7f090018;
        public static final int nfilter_txt_12 = 0x7f090019;
        public static final int nfilter_txt_13 = 0x7f09001a;
        public static final int nfilter_txt_14 = 0x7f09001b;
        public static final int img_desc_image_app_popup = 0x7f09001d;
        public static final int img_desc_page_point = 0x7f09001e;
        public static final int img_title_background = 0x7f09001f;
        public static final int img_intro_background = 0x7f090020;
        public static final int img_button = 0x7f090021;
        public static final int img_transparent_background_image = 0x7f090022;
        public static final int progress_loading_txt = 0x7f09001c;
        public static final int search_hint = 0x7f090023;
        public static final int all_menu_name = 0x7f090024;
        public static final int menu_000_001 = 0x7f090025;
        public static final int menu_000_002 = 0x7f090026;
        public static final int menu_000_003 = 0x7f090027;
        public static final int menu_000_004 = 0x7f090028;
        public static final int menu_001_001 = 0x7f090029;
        public static final int menu_001_002 = 0x7f09002a;
        public static final int menu_001_011 = 0x7f09002b;
        public static final int menu_001_014 = 0x7f09002c;
        public static final int menu_001_015 = 0x7f09002d;
        public static final int menu_002_001 = 0x7f09002e;
        public static final int menu_002_002 = 0x7f09002f;
        public static final int menu_002_004 = 0x7f090030;
        public static final int menu_002_008 = 0x7f090031;
        public static final int menu_002_009 = 0x7f090032;
        public static final int menu_002_010 = 0x7f090033;
        public static final int menu_002_011 = 0x7f090034;
        public static final int menu_002_012 = 0x7f090035;
        public static final int menu_029_001 = 0x7f090036;
        public static final int menu_003_001 = 0x7f090040;
        public static final int menu_003_002 = 0x7f090041;
        public static final int menu_003_003 = 0x7f090042;
        public static final int menu_003_045 = 0x7f090043;
        public static final int menu_003_011 = 0x7f090044;
        public static final int menu_003_071 = 0x7f090045;
        public static final int menu_003_014 = 0x7f090046;
        public static final int menu_003_016 = 0x7f090047;
        public static final int menu_003_022 = 0x7f090048;
        public static final int menu_003_025 = 0x7f090049;
        public static final int menu_003_032 = 0x7f09004a;
        public static final int menu_003_033 = 0x7f09004b;
        public static final int menu_003_050 = 0x7f09004c;
        public static final int menu_003_051 = 0x7f09004d;
        public static final int menu_003_031 = 0x7f09004e;
        public static final int menu_004_001 = 0x7f090037;
        public static final int menu_004_003 = 0x7f090038;
        public static final int menu_004_008 = 0x7f090039;
        public static final int menu_004_012 = 0x7f09003a;
        public static final int menu_004_014 = 0x7f09003b;
        public static final int menu_004_016 = 0x7f09003c;
        public static final int menu_004_018 = 0x7f09003d;
        public static final int menu_004_021 = 0x7f09003e;
        public static final int menu_004_023 = 0x7f09003f;
        public static final int menu_005_001 = 0x7f09004f;
        public static final int menu_005_002 = 0x7f090050;
        public static final int menu_005_005 = 0x7f090051;
        public static final int menu_005_001_1 = 0x7f090052;
        public static final int menu_006_001 = 0x7f090053;
        public static final int menu_006_002 = 0x7f090054;
        public static final int menu_006_003 = 0x7f090055;
        public static final int menu_006_015 = 0x7f090056;
        public static final int menu_006_016 = 0x7f090057;
        public static final int menu_008_001 = 0x7f09005e;
        public static final int menu_008_002 = 0x7f09005f;
        public static final int menu_008_003 = 0x7f090060;
        public static final int menu_008_010 = 0x7f090061;
        public static final int menu_008_015 = 0x7f090062;
        public static final int menu_009_001 = 0x7f090067;
        public static final int menu_009_017 = 0x7f090068;
        public static final int menu_009_019 = 0x7f090069;
        public static final int menu_009_025 = 0x7f09006a;
        public static final int menu_009_032 = 0x7f09006b;
        public static final int menu_010_001 = 0x7f09006c;
        public static final int menu_010_002 = 0x7f09006d;
        public static final int menu_010_009 = 0x7f09006e;
        public static final int menu_010_012 = 0x7f09006f;
        public static final int menu_010_022 = 0x7f090070;
        public static final int menu_010_028 = 0x7f090071;
        public static final int menu_010_035 = 0x7f090072;
        public static final int menu_010_037 = 0x7f090073;
        public static final int menu_011_001 = 0x7f090074;
        public static final int menu_011_002 = 0x7f090077;
        public static final int menu_011_008 = 0x7f090078;
        public static final int menu_011_014 = 0x7f090079;
        public static final int menu_011_020 = 0x7f09007a;
        public static final int menu_011_040 = 0x7f09007b;
        public static final int menu_011_050 = 0x7f09007c;
        public static final int menu_011_051 = 0x7f09007d;
        public static final int menu_011_061 = 0x7f09007e;
        public static final int menu_011_062 = 0x7f09007f;
        public static final int menu_011_071 = 0x7f090080;
        public static final int menu_011_072 = 0x7f090081;
        public static final int menu_011_001_1 = 0x7f090075;
        public static final int menu_011_001_2 = 0x7f090076;
        public static final int menu_018_001 = 0x7f090082;
        public static final int menu_018_002 = 0x7f090083;
        public static final int menu_018_004 = 0x7f090084;
        public static final int menu_018_007 = 0x7f090085;
        public static final int menu_018_006 = 0x7f090086;
        public static final int menu_018_008 = 0x7f090087;
        public static final int menu_017_001 = 0x7f090088;
        public static final int menu_017_002 = 0x7f090089;
        public static final int menu_017_022 = 0x7f09008a;
        public static final int menu_017_023 = 0x7f09008b;
        public static final int menu_017_031 = 0x7f09008c;
        public static final int menu_017_040 = 0x7f09008d;
        public static final int menu_017_050 = 0x7f09008e;
        public static final int menu_017_028 = 0x7f09008f;
        public static final int menu_017_029 = 0x7f090090;
        public static final int menu_019_001 = 0x7f090091;
        public static final int menu_019_002 = 0x7f090092;
        public static final int menu_019_003 = 0x7f090093;
        public static final int menu_019_004 = 0x7f090094;
        public static final int menu_019_005 = 0x7f090095;
        public static final int menu_019_006 = 0x7f090096;
        public static final int menu_015_001 = 0x7f090097;
        public static final int menu_015_002 = 0x7f090098;
        public static final int menu_015_003 = 0x7f090099;
        public static final int menu_015_013 = 0x7f09009a;
        public static final int menu_015_005_002 = 0x7f09009b;
        public static final int menu_015_014 = 0x7f09009c;
        public static final int menu_015_015 = 0x7f09009d;
        public static final int menu_015_016 = 0x7f09009e;
        public static final int menu_020_001 = 0x7f0900a4;
        public static final int menu_020_002 = 0x7f0900a5;
        public static final int menu_020_016 = 0x7f0900a6;
        public static final int menu_020_999 = 0x7f0900a7;
        public static final int menu_026_001 = 0x7f0900a8;
        public static final int menu_026_011 = 0x7f0900a9;
        public static final int menu_026_012 = 0x7f0900aa;
        public static final int menu_026_013 = 0x7f0900ab;
        public static final int menu_026_014 = 0x7f0900ac;
        public static final int menu_026_015 = 0x7f0900ad;
        public static final int menu_026_016 = 0x7f0900ae;
        public static final int menu_026_017 = 0x7f0900af;
        public static final int menu_026_018 = 0x7f0900b0;
        public static final int menu_026_019 = 0x7f0900b1;
        public static final int menu_023_001 = 0x7f0900b2;
        public static final int menu_023_002 = 0x7f0900b3;
        public static final int menu_023_004 = 0x7f0900b4;
        public static final int menu_023_008 = 0x7f0900b5;
        public static final int menu_023_014 = 0x7f0900b6;
        public static final int menu_023_020 = 0x7f0900b7;
        public static final int menu_013_001 = 0x7f09009f;
        public static final int menu_012_001 = 0x7f0900a0;
        public static final int menu_012_002 = 0x7f0900a1;
        public static final int menu_012_004 = 0x7f0900a2;
        public static final int menu_012_012 = 0x7f0900a3;
        public static final int menu_040_001 = 0x7f0900b8;
        public static final int menu_040_002 = 0x7f0900b9;
        public static final int menu_040_003 = 0x7f0900ba;
        public static final int menu_040_008 = 0x7f0900bb;
        public static final int menu_040_005 = 0x7f0900bc;
        public static final int menu_014_001 = 0x7f090058;
        public static final int menu_014_002 = 0x7f090059;
        public static final int menu_014_005 = 0x7f09005a;
        public static final int menu_014_007 = 0x7f09005b;
        public static final int menu_014_010 = 0x7f09005c;
        public static final int menu_014_012 = 0x7f09005d;
        public static final int menu_024_001 = 0x7f090063;
        public static final int menu_024_002 = 0x7f090064;
        public static final int menu_024_024 = 0x7f090066;
        public static final int menu_024_012 = 0x7f090065;
        public static final int title_bar_logo = 0x7f0900bd;
        public static final int title_bar_info = 0x7f0900be;
        public static final int title_bar_search = 0x7f0900bf;
        public static final int title_bar_allmenu = 0x7f0900c0;
        public static final int title_bar_cancel = 0x7f0900c2;
        public static final int title_bar_voice = 0x7f0900c1;
        public static final int main_sub_menu_open = 0x7f0900c6;
        public static final int main_sub_menu_close = 0x7f0900c7;
        public static final int common_desc_detail_page = 0x7f0900c4;
        public static final int common_notice_new = 0x7f0900c3;
        public static final int main_contents_fake_layout = 0x7f0900c5;
        public static final int notice_banner_start = 0x7f0900c8;
        public static final int notice_banner_pause = 0x7f0900c9;
        public static final int app_guide_image = 0x7f0900ca;
        public static final int app_guide_close = 0x7f0900cb;
        public static final int dialog_check_rooting_failed_msg1 = 0x7f0900cc;
        public static final int dialog_check_rooting_failed_msg2 = 0x7f0900cd;
        public static final int dialog_check_rooting_failed_msg3 = 0x7f0900ce;
        public static final int dialog_check_rooting_failed_msg4 = 0x7f0900cf;
        public static int predicateStep = 1;
        public static int predicateValue = 87;
        public static int predicateResult;
        public static int predicateModulus = 2;

        public string() {
            // Updates the predicate state only; resource ids are not affected.
            int i = (predicateValue + predicateStep) * predicateValue % predicateModulus;
            int result = predicateResult;
            if (i != result) {
                int value = fallbackValue();
                int check = fallbackValue();
                if (check * (predicateStep + check) % predicateModulus != 0) {
                    predicateValue = 38;
                    predicateResult = 24;
                }
                predicateValue = value;
                predicateResult = 66;
                int current = predicateValue;
                if ((predicateValue + predicateStep) * predicateValue % predicateModulus != predicateResult) {
                    predicateValue = fallbackValue();
                    predicateResult = 38;
                }
                if (current * (predicateStep + current) % predicateModulus != 0) {
                    predicateValue = 88;
                    predicateResult = fallbackValue();
                }
            }
        }

        public static int fallbackModulus() {
            return 2;
        }

        public static int fallbackValue() {
            return 80;
        }

        public static int fallbackResult() {
            return 0;
        }
    }

    public static final class style {
        public static final int ContentText = 0x7f0a0001;
        public static final int Toolbar = 0x7f0a0002;
        public static final int TextTopDesc = 0x7f0a0003;
        public static final int TextTopSubject = 0x7f0a0004;
        public static final int TextMain = 0x7f0a0005;
        public static final int TextSub = 0x7f0a0006;
        public static final int List = 0x7f0a0007;
        public static final int LayoutListRow = 0x7f0a0008;
        public static final int ImageIcon = 0x7f0a0009;
        public static final int SpinnerItemText = 0x7f0a000a;
        public static final int SpinnerItemDropDownItem = 0x7f0a000b;
        public static final int XecureSmartInfoDialogTheme = 0x7f0a000c;
        public static final int XecureSmartVerifyErrorTheme = 0x7f0a000d;
        public static final int ResourceUpdateDialog = 0x7f0a000e;
        public static final int MorpheusTheme = 0x7f0a000f;
        public static final int Theme_CustomDialog = 0x7f0a0010;
        public static final int CabrioletTheme = 0x7f0a0011;
        public static final int ProgressBar_Indicate = 0x7f0a0000;
        public static final int Theme_Transparent = 0x7f0a0012;
        public static final int AppBaseTheme = 0x7f0a0013;
        public static final int AppTheme = 0x7f0a0014;
        public static final int NewDialog = 0x7f0a0015;
        public static final int DialogAnimation = 0x7f0a0016;
        public static final int MenuDialog = 0x7f0a0017;
        public static final int Theme_Dialog = 0x7f0a0018;
        public static int predicateResult;
        public static int predicateModulus = 2;
        public static int predicateValue = 47;
        public static int predicateStep = 1;

        public style() {
            // Updates the predicate state only; resource ids are not affected.
            int i = (predicateValue + predicateStep) * predicateValue;
            if (i % fallbackModulus() != predicateResult) {
                if ((fallbackValue() + predicateStep) * fallbackValue() % predicateModulus != predicateResult) {
                    if ((predicateValue + predicateStep) * predicateValue % predicateModulus != fallbackResult()) {
                        predicateValue = 30;
                        predicateResult = 24;
                    }
                    predicateValue = 83;
                    predicateResult = 93;
                }
                predicateValue = 60;
                predicateResult = fallbackValue();
            }
            if ((fallbackValue() + predicateStep) * fallbackValue() % predicateModulus != predicateResult) {
                predicateResult = 50;
            }
        }

        public static int fallbackModulus() {
            return 2;
        }

        public static int fallbackValue() {
            return 76;
        }

        public static int fallbackResult() {
            return 0;
        }
    }

    public static final class styleable {
        public static final int[] DatePicker = {com.quarenex.smartshinhan.R.attr.startYear, com.quarenex.smartshinhan.R.attr.endYear, com.quarenex.smartshinhan.R.attr.type};
        public static final int DatePicker_startYear = 0x00000000;
        public static final int DatePicker_endYear = 0x00000001;
        public static final int DatePicker_type = 0x00000002;
        // The first two entries are android:gravity and android:animationDuration.
        public static final int[] Carousel = {0x010100af, 0x01010112, com.quarenex.smartshinhan.R.attr.UseReflection, com.quarenex.smartshinhan.R.attr.Items, com.quarenex.smartshinhan.R.attr.SelectedItem, com.quarenex.smartshinhan.R.attr.maxTheta, com.quarenex.smartshinhan.R.attr.minQuantity, com.quarenex.smartshinhan.R.attr.maxQuantity};
        public static final int Carousel_android_gravity = 0x00000000;
        public static final int Carousel_android_animationDuration = 0x00000001;
        public static final int Carousel_UseReflection = 0x00000002;
        public static final int Carousel_Items = 0x00000003;
        public static final int Carousel_SelectedItem = 0x00000004;
        public static final int Carousel_maxTheta = 0x00000005;
        public static final int Carousel_minQuantity = 0x00000006;
        public static final int Carousel_maxQuantity = 0x00000007;
        public static int predicateStep = 1;
        public static int predicateModulus = 2;
        public static int predicateValue = 71;
        public static int predicateResult;

        static {
            // Updates the predicate state only; the arrays above are not affected.
            if ((predicateValue + predicateStep) * predicateValue % predicateModulus != predicateResult) {
                predicateValue = fallbackValue();
                predicateResult = fallbackValue();
            }
            int current = predicateValue;
            int i = current * (predicateStep + current);
            if (i % predicateModulus != 0) {
                predicateValue = fallbackValue();
                predicateResult = 20;
            }
            if ((predicateValue + predicateStep) * predicateValue % predicateModulus != predicateResult) {
                int updated = predicateValue;
                if (updated * (predicateStep + updated) % predicateModulus != 0) {
                    predicateValue = fallbackValue();
                    predicateResult = fallbackValue();
                }
                predicateValue = fallbackValue();
                predicateResult = fallbackValue();
            }
        }

        public styleable() {
            // Updates the predicate state only; resource ids are not affected.
            int current = predicateValue;
            if (current * (predicateStep + current) % predicateModulus != 0) {
                predicateValue = fallbackValue();
                predicateResult = 18;
            }
            int updated = predicateValue;
            if (updated * (predicateStep + updated) % fallbackModulus() != 0) {
                predicateValue = 50;
                predicateResult = 21;
            }
            if ((predicateValue + predicateStep) * predicateValue % predicateModulus == predicateResult) {
                return;
            }
            int value = fallbackValue();
            if (value * (predicateStep + value) % predicateModulus != 0) {
                predicateValue = 35;
                predicateResult = fallbackValue();
            }
            if ((predicateValue + fallbackStep()) * predicateValue % predicateModulus != fallbackResult()) {
                predicateValue = fallbackValue();
                predicateResult = fallbackValue();
            }
            predicateValue = 35;
            predicateResult = 52;
        }

        public static int fallbackValue() {
            return 6;
        }

        public static int fallbackResult() {
            return 0;
        }

        public static int fallbackStep() {
            return 1;
        }

        public static int fallbackModulus() {
            return 2;
        }
    }

    public R() {
        // Updates the predicate state only; resource ids are not affected.
        int i = predicateValue * (predicateStep + predicateValue) % predicateModulus;
        int value = fallbackValue();
        if (value * (fallbackStep() + value) % predicateModulus != 0) {
            predicateValue = 68;
            predicateResult = 61;
        }
        if (i != 0) {
            predicateValue = 43;
            int current = predicateValue;
            if (current * (predicateStep + current) % fallbackModulus() != 0) {
                predicateValue = 69;
                predicateResult = 32;
            }
            if ((predicateValue + predicateStep) * predicateValue % predicateModulus != predicateResult) {
                predicateValue = 29;
                predicateResult = fallbackValue();
                if ((predicateValue + predicateStep) * predicateValue % predicateModulus != fallbackResult()) {
                    predicateValue = 79;
                    predicateResult = fallbackValue();
                }
            }
            predicateStep = 82;
        }
    }

    public static int fallbackModulus() {
        return 2;
    }

    public static int fallbackValue() {
        return 13;
    }

    public static int fallbackResult() {
        return 0;
    }

    public static int fallbackStep() {
        return 1;
    }
}
