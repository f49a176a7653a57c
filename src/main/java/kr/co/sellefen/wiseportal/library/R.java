package kr.co.sellefen.wiseportal.library;

public final class R {
    public static int modulus = 2;
    public static int current;
    public static int step = 1;
    public static int seed = 22;

    // Only shuffles the counter fields through fixed arithmetic checks.
    public R() {
        int startSeed = seed;
        if (startSeed * (one() + startSeed) % two() != 0) {
            seed = 88;
        }
        if ((seed + step) * seed % modulus != current) {
            seed = 28;
            current = seventyNine();
        }
        int checkSeed = seed;
        if (checkSeed * (step + checkSeed) % modulus != 0) {
            seed = seventyNine();
            current = 49;
        }
        if ((seed + step) * seed % modulus != current) {
            seed = 70;
            current = seventyNine();
        }
    }

    public static int one() {
        return 1;
    }

    public static int two() {
        return 2;
    }

    public static int seventyNine() {
        return 79;
    }

    public static final class anim {
        public static int state;
        public static int step = 1;
        public static int modulus = 2;
        public static int seed = 70;
        public static final int d_dialog_enter = 2130968576;
        public static final int d_dialog_exit = 2130968577;

        // Only shuffles the counter fields through fixed arithmetic checks.
        public anim() {
            int startSeed = seed;
            int product = startSeed * (step + startSeed);
            int startModulus = modulus;
            int checkSeed = seed;
            if (checkSeed * (step + checkSeed) % modulus != 0) {
                seed = 28;
                state = getFiftyNine();
            }
            if (product % startModulus != 0) {
                if ((seed + getOne()) * seed % modulus != state) {
                    int firstSeed = seed;
                    if (firstSeed * (step + firstSeed) % getTwo() != 0) {
                        seed = 5;
                        state = 76;
                    }
                    int secondSeed = seed;
                    if (secondSeed * (step + secondSeed) % modulus != 0) {
                        seed = getFiftyNine();
                        state = getFiftyNine();
                    }
                    seed = 28;
                    state = getFiftyNine();
                }
                seed = 69;
                step = 55;
            }
        }

        public static int getFiftyNine() {
            return 59;
        }

        public static int getTwo() {
            return 2;
        }

        public static int getOne() {
            return 1;
        }
    }

    public static final class array {
        public static final int addr_busan = 2131034120;
        public static final int addr_chungbuk = 2131034128;
        public static final int addr_chungnam = 2131034127;
        public static final int addr_daegu = 2131034118;
        public static final int addr_daejeon = 2131034119;
        public static final int addr_gangwon = 2131034113;
        public static final int addr_gwangju = 2131034117;
        public static final int addr_gyeongbuk = 2131034116;
        public static final int addr_gyeonggi = 2131034114;
        public static final int addr_gyeongnam = 2131034115;
        public static final int addr_incheon = 2131034123;
        public static final int addr_jeju = 2131034126;
        public static final int addr_jeonbuk = 2131034125;
        public static final int addr_jeonnam = 2131034124;
        public static final int addr_nothing = 2131034112;
        public static final int addr_seoul = 2131034121;
        public static final int addr_state = 2131034129;
        public static final int addr_ulsan = 2131034122;
        public static int step = 1;
        public static int modulus = 2;
        public static int seed = 41;
        public static int state;

        // Only shuffles the counter fields through fixed arithmetic checks.
        public array() {
            int startSeed = seed;
            int product = startSeed * (step + startSeed);
            int startModulus = modulus;
            if (product % startModulus != 0) {
                int fixedSeed = getSeventyFive();
                if (fixedSeed * (step + fixedSeed) % modulus != 0) {
                    seed = 22;
                    state = getSeventyFive();
                }
                if ((seed + step) * seed % modulus != state) {
                    seed = getSeventyFive();
                    state = getSeventyFive();
                }
                seed = getSeventyFive();
                step = 82;
                if ((getSeventyFive() + step) * getSeventyFive() % modulus != state) {
                    seed = 50;
                    state = getSeventyFive();
                }
            }
        }

        public static int getSeventyFive() {
            return 75;
        }
    }

    public static final class attr {
        public static int state;
        public static int seed = 9;
        public static int modulus = 2;
        public static int step = 1;

        // Only shuffles the counter fields through fixed arithmetic checks.
        public attr() {
            int startSeed = seed;
            int product = startSeed * (step + startSeed);
            int startModulus = modulus;
            int offsetSum = getTwentyEight() + step;
            if ((seed + step) * seed % modulus != getZero()) {
                seed = 19;
                state = 83;
            }
            if (offsetSum * getTwentyEight() % modulus != state) {
                seed = getTwentyEight();
                state = 42;
            }
            if (product % startModulus != 0) {
                int checkSeed = seed;
                if (checkSeed * (step + checkSeed) % modulus != 0) {
                    if ((seed + step) * seed % getTwo() != state) {
                        seed = 39;
                        state = 2;
                    }
                    seed = 34;
                    state = 36;
                }
                seed = 84;
                step = 83;
            }
        }

        public static int getTwo() {
            return 2;
        }

        public static int getZero() {
            return 0;
        }

        public static int getTwentyEight() {
            return 28;
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131099648;
        public static final int activity_vertical_margin = 2131099649;
        public static int state;
        public static int step = 1;
        public static int modulus = 2;
        public static int seed = 21;

        // Only shuffles the counter fields through fixed arithmetic checks.
        public dimen() {
            if ((seed + step) * seed % modulus != state) {
                seed = getEight();
                state = 49;
            }
            int startSeed = seed;
            if ((seed + step) * seed % modulus != state) {
                seed = getEight();
                state = getEight();
            }
            if (startSeed * (step + startSeed) % getTwo() != 0) {
                seed = getEight();
                step = 52;
            }
            int checkSeed = seed;
            if (checkSeed * (step + checkSeed) % modulus != 0) {
                seed = 53;
                step = getEight();
            }
        }

        public static int getEight() {
            return 8;
        }

        public static int getTwo() {
            return 2;
        }
    }

    public static final class drawable {
        public static final int address_city_spinner_selector = 2130837504;
        public static final int address_confirm_btn_selector = 2130837505;
        public static final int address_dropdown1_n = 2130837506;
        public static final int address_dropdown1_p = 2130837507;
        public static final int address_dropdown2_n = 2130837508;
        public static final int address_dropdown2_p = 2130837509;
        public static final int address_ex_city_road = 2130837510;
        public static final int address_ex_input = 2130837511;
        public static final int address_ex_input_building = 2130837512;
        public static final int address_ex_input_road = 2130837513;
        public static final int address_list_selector = 2130837514;
        public static final int address_search_btn_seletor = 2130837515;
        public static final int address_search_condition1_n = 2130837516;
        public static final int address_search_condition1_p = 2130837517;
        public static final int address_search_condition2_n = 2130837518;
        public static final int address_search_condition2_p = 2130837519;
        public static final int address_search_condition3_n = 2130837520;
        public static final int address_search_condition3_p = 2130837521;
        public static final int address_state_spinner_selector = 2130837522;
        public static final int address_sub_title_addressresult = 2130837523;
        public static final int address_sub_title_buildingname = 2130837524;
        public static final int address_sub_title_detailaddress = 2130837525;
        public static final int address_sub_title_rocation = 2130837526;
        public static final int address_sub_title_searchword = 2130837527;
        public static final int address_title = 2130837528;
        public static final int agree_n = 2130837529;
        public static final int agree_p = 2130837530;
        public static int modulus = 2;
        public static int seed = 66;
        public static int state;
        public static final int back = 2130837531;
        public static final int bg = 2130837532;
        public static final int btn_ok_n = 2130837533;
        public static final int btn_ok_p = 2130837534;
        public static final int btn_search_n = 2130837535;
        public static final int btn_search_p = 2130837536;
        public static int step = 1;
        public static final int cancel_n = 2130837537;
        public static final int cancel_p = 2130837538;
        public static final int check_box_off = 2130837539;
        public static final int check_box_on = 2130837540;
        public static final int checkbox_off = 2130837541;
        public static final int checkbox_on = 2130837542;
        public static final int current_position = 2130837543;
        public static final int d_call_end_n = 2130837544;
        public static final int d_call_end_p = 2130837545;
        public static final int d_menu_btn_n = 2130837546;
        public static final int d_menu_btn_p = 2130837547;
        public static final int d_repeat_n = 2130837548;
        public static final int d_repeat_p = 2130837549;
        public static final int d_smart_ars_end_n = 2130837550;
        public static final int d_smart_ars_end_p = 2130837551;
        public static final int sellefen_cancel_selector = 2130837552;
        public static final int sellefen_check_selector = 2130837553;
        public static final int sellefen_checkbox_selector = 2130837554;
        public static final int sellefen_confirm_selector = 2130837555;
        public static final int sellefen_radio_selector = 2130837556;
        public static final int flip_index_ic_n = 2130837557;
        public static final int flip_index_ic_p = 2130837558;
        public static final int ic_launcher = 2130837559;
        public static final int input_month = 2130837560;
        public static final int input_year = 2130837561;
        public static final int inputbox = 2130837562;
        public static final int line = 2130837563;
        public static final int list_bg_n = 2130837564;
        public static final int list_bg_p = 2130837565;
        public static final int menu_close_ic = 2130837566;
        public static final int menu_hide_ic = 2130837567;
        public static final int pin_1 = 2130837568;
        public static final int pin_2 = 2130837569;
        public static final int radio_off = 2130837570;
        public static final int radio_on = 2130837571;
        public static final int sound_off = 2130837572;
        public static final int sub_bg_btn1 = 2130837573;
        public static final int text_box_bg = 2130837574;
        public static final int title_bg = 2130837575;
        public static final int title_bg_address = 2130837576;
        public static final int title_txt_address = 2130837577;

        // Only shuffles the counter fields through fixed arithmetic checks.
        public drawable() {
            int startSeed = seed;
            if (startSeed * (step + startSeed) % getTwo() != 0) {
                int checkSeed = seed;
                if (checkSeed * (getOne() + checkSeed) % modulus != 0) {
                    seed = 43;
                    step = getSeventyNine();
                }
                seed = getSeventyNine();
                int newStep = getSeventyNine();
                step = newStep;
                if ((seed + getOne()) * seed % modulus != state) {
                    seed = 3;
                    state = 46;
                }
                int currentSeed = seed;
                int currentStep = step;
                int product = currentSeed * (currentStep + currentSeed);
                if ((seed + getOne()) * seed % getTwo() != getZero()) {
                    seed = 44;
                    state = getSeventyNine();
                }
                if (product % modulus != 0) {
                    seed = getSeventyNine();
                    step = 51;
                }
            }
        }

        public static int getTwo() {
            return 2;
        }

        public static int getSeventyNine() {
            return 79;
        }

        public static int getZero() {
            return 0;
        }

        public static int getOne() {
            return 1;
        }
    }

    public static final class id {
        public static final int addr_area_container = 2131165213;
        public static final int addr_city_spinner = 2131165206;
        public static final int addr_content = 2131165198;
        public static final int addr_detail = 2131165200;
        public static final int addr_detail_btn = 2131165201;
        public static final int addr_detail_title = 2131165199;
        public static final int addr_list = 2131165220;
        public static final int addr_list_item_layout = 2131165204;
        public static final int addr_search = 2131165211;
        public static final int addr_search_btn = 2131165212;
        public static final int addr_search_button_container = 2131165215;
        public static final int addr_search_container = 2131165214;
        public static final int addr_state_spinner = 2131165205;
        public static final int addr_zip = 2131165197;
        public static final int address_ex_input = 2131165210;
        public static final int address_list = 2131165202;
        public static final int address_list_empty_text = 2131165203;
        public static final int auto_focus = 2131165184;
        public static int state;
        public static int modulus = 2;
        public static final int barcode_image_view = 2131165228;
        public static final int building_btn = 2131165209;
        public static int step = 1;
        public static int seed = 36;
        public static final int cameraTextView = 2131165223;
        public static final int cameraView = 2131165222;
        public static final int city_btn = 2131165207;
        public static final int decode = 2131165185;
        public static final int decode_failed = 2131165186;
        public static final int decode_succeeded = 2131165187;
        public static final int frameLayout1 = 2131165221;
        public static final int imageView1 = 2131165195;
        public static final int launch_product_query = 2131165188;
        public static final int linearLayout1 = 2131165216;
        public static final int linearLayout2 = 2131165219;
        public static final int preview_view = 2131165225;
        public static final int quit = 2131165189;
        public static final int restart_preview = 2131165190;
        public static final int result_view = 2131165227;
        public static final int return_scan_result = 2131165191;
        public static final int road_btn = 2131165208;
        public static final int search_book_contents_failed = 2131165192;
        public static final int search_book_contents_succeeded = 2131165193;
        public static final int search_btn = 2131165218;
        public static final int search_text = 2131165217;
        public static final int spinner_state = 2131165224;
        public static final int status_view = 2131165229;
        public static final int topBackBtn = 2131165194;
        public static final int topSpeakerBtn = 2131165196;
        public static final int viewfinder_view = 2131165226;

        // Only shuffles the counter fields through fixed arithmetic checks.
        public id() {
            int startSeed = seed;
            int product = (startSeed + step) * seed;
            int divisor = getTwo();
            if ((seed + step) * seed % modulus != state) {
                seed = 72;
                state = 51;
            }
            int remainder = product % divisor;
            int currentState = state;
            if (remainder != currentState) {
                seed = getSixSix();
                if ((getSixSix() + step) * getSixSix() % modulus != state) {
                    seed = 32;
                    state = getSixSix();
                }
                state = 88;
                int checkSeed = seed;
                int checkStep = step;
                if ((checkSeed + checkStep) * seed % modulus != state) {
                    if ((seed + getOne()) * seed % modulus != state) {
                        seed = getSixSix();
                        state = getSixSix();
                    }
                    seed = 30;
                    state = getSixSix();
                }
            }
        }

        public static int getTwo() {
            return 2;
        }

        public static int getOne() {
            return 1;
        }

        public static int getSixSix() {
            return 66;
        }
    }

    public static final class layout {
        public static final int activity_main = 2130903040;
        public static final int address_input = 2130903041;
        public static final int address_list = 2130903042;
        public static final int address_list_item = 2130903043;
        public static final int address_main = 2130903044;
        public static final int address_main_dip = 2130903045;
        public static final int address_search = 2130903046;
        public static int step = 1;
        public static int seed = 83;
        public static int state;
        public static int modulus = 2;
        public static final int camera_template = 2130903047;
        public static final int custom_spinner_state_layout = 2130903048;
        public static final int d_capture = 2130903049;
        public static final int spinner_state_layout = 2130903050;

        // Only shuffles the counter fields through fixed arithmetic checks.
        public layout() {
            int startSeed = seed;
            if ((seed + step) * seed % modulus != state) {
                int checkSeed = seed;
                if (checkSeed * (step + checkSeed) % getTwo() != 0) {
                    seed = getTwentyFour();
                    state = getTwentyFour();
                }
                seed = 23;
                state = 32;
            }
            if ((startSeed + step) * seed % modulus != state) {
                int checkSeed = seed;
                if ((seed + getOne()) * seed % getTwo() != state) {
                    seed = 74;
                    state = getTwentyFour();
                }
                if (checkSeed * (step + checkSeed) % getTwo() != 0) {
                    seed = getTwentyFour();
                    state = 35;
                }
                seed = 31;
                state = 69;
            }
        }

        public static int getOne() {
            return 1;
        }

        public static int getTwo() {
            return 2;
        }

        public static int getTwentyFour() {
            return 24;
        }
    }

    public static final class string {
        public static final int action_settings = 2131230722;
        public static final int app_name = 2131230720;
        public static int modulus = 2;
        public static int state;
        public static int step = 1;
        public static int seed = 93;
        public static final int hello_world = 2131230721;

        // Only shuffles the counter fields through fixed arithmetic checks.
        public string() {
            int fixedSeed = get59();
            int startStep = step;
            int checkSeed = seed;
            if (checkSeed * (step + checkSeed) % modulus != 0) {
                seed = get59();
                state = 94;
            }
            int check = (fixedSeed + startStep) * get59() % modulus;
            if ((seed + step) * seed % modulus != state) {
                seed = get59();
                state = get59();
            }
            if (check != state) {
                int firstSeed = seed;
                if (firstSeed * (step + firstSeed) % modulus != 0) {
                    seed = get59();
                    state = get59();
                }
                int secondSeed = seed;
                if (secondSeed * (step + secondSeed) % modulus != 0) {
                    seed = 93;
                    state = get59();
                }
                state = get59();
            }
        }

        public static int get59() {
            return 59;
        }
    }

    public static final class style {
        public static final int AppBaseTheme = 2131296256;
        public static final int AppTheme = 2131296257;
        public static final int DialogAnimation = 2131296259;
        public static final int MenuDialog = 2131296260;
        public static final int NewDialog = 2131296258;
        public static final int Theme_Dialog = 2131296261;
        public static int seed = 85;
        public static int modulus = 2;
        public static int step = 1;

        // Only shuffles the counter fields through fixed arithmetic checks.
        public style() {
            int fixedSeed = getFortyEight();
            if (fixedSeed * (step + fixedSeed) % modulus != 0) {
                seed = getFortyEight();
                step = 90;
            }
            int checkSeed = seed;
            if (checkSeed * (step + checkSeed) % modulus != 0) {
                seed = 39;
                step = getFortyEight();
            }
            int otherSeed = getFortyEight();
            int product = otherSeed * (one() + otherSeed);
            int currentModulus = modulus;
            if (product % currentModulus != 0) {
                modulus = getFortyEight();
            }
        }

        public static int one() {
            return 1;
        }

        public static int getFortyEight() {
            return 48;
        }
    }
}
