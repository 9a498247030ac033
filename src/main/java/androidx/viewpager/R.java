package androidx.viewpager;

public final class R {

    public static final class attr {
        public static int alpha = 2130903087;
        public static int font = 2130903202;
        public static int fontProviderAuthority = 2130903204;
        public static int fontProviderCerts = 2130903205;
        public static int fontProviderFetchStrategy = 2130903207;
        public static int fontProviderFetchTimeout = 2130903208;
        public static int fontProviderPackage = 2130903209;
        public static int fontProviderQuery = 2130903210;
        public static int fontStyle = 2130903212;
        public static int fontVariationSettings = 2130903213;
        public static int fontWeight = 2130903214;
        public static int ttcIndex = 2130903424;

        private attr() {
        }
    }

    public static final class color {
        public static int notification_action_color_filter = 2131034237;
        public static int notification_icon_bg_color = 2131034238;
        public static int ripple_material_light = 2131034281;
        public static int secondary_text_default_material_light = 2131034283;

        private color() {
        }
    }

    public static final class dimen {
        public static int compat_button_inset_horizontal_material = 2131099736;
        public static int compat_button_inset_vertical_material = 2131099737;
        public static int compat_button_padding_horizontal_material = 2131099738;
        public static int compat_button_padding_vertical_material = 2131099739;
        public static int compat_control_corner_material = 2131099740;
        public static int compat_notification_large_icon_max_height = 2131099741;
        public static int compat_notification_large_icon_max_width = 2131099742;
        public static int notification_action_icon_size = 2131099760;
        public static int notification_action_text_size = 2131099761;
        public static int notification_big_circle_margin = 2131099762;
        public static int notification_content_margin_start = 2131099763;
        public static int notification_large_icon_height = 2131099764;
        public static int notification_large_icon_width = 2131099765;
        public static int notification_main_column_padding_top = 2131099766;
        public static int notification_media_narrow_margin = 2131099767;
        public static int notification_right_icon_size = 2131099768;
        public static int notification_right_side_padding_top = 2131099769;
        public static int notification_small_icon_background_padding = 2131099770;
        public static int notification_small_icon_size_as_large = 2131099771;
        public static int notification_subtext_size = 2131099772;
        public static int notification_top_pad = 2131099773;
        public static int notification_top_pad_large_text = 2131099774;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int notification_action_background = 2131165289;
        public static int notification_bg = 2131165290;
        public static int notification_bg_low = 2131165291;
        public static int notification_bg_low_normal = 2131165292;
        public static int notification_bg_low_pressed = 2131165293;
        public static int notification_bg_normal = 2131165294;
        public static int notification_bg_normal_pressed = 2131165295;
        public static int notification_icon_background = 2131165296;
        public static int notification_template_icon_bg = 2131165298;
        public static int notification_template_icon_low_bg = 2131165299;
        public static int notification_tile_bg = 2131165300;
        public static int notify_panel_notification_icon_bg = 2131165301;

        private drawable() {
        }
    }

    public static final class id {
        public static int action_container = 2131230766;
        public static int action_divider = 2131230768;
        public static int action_image = 2131230769;
        public static int action_text = 2131230775;
        public static int actions = 2131230776;
        public static int async = 2131230786;
        public static int blocking = 2131230788;
        public static int chronometer = 2131230802;
        public static int forever = 2131230822;
        public static int icon = 2131230830;
        public static int icon_group = 2131230832;
        public static int info = 2131230835;
        public static int italic = 2131230836;
        public static int line1 = 2131230839;
        public static int line3 = 2131230840;
        public static int normal = 2131230850;
        public static int notification_background = 2131230851;
        public static int notification_main_column = 2131230852;
        public static int notification_main_column_container = 2131230853;
        public static int right_icon = 2131230868;
        public static int right_side = 2131230869;
        public static int tag_transition_group = 2131230920;
        public static int tag_unhandled_key_event_manager = 2131230921;
        public static int tag_unhandled_key_listeners = 2131230922;
        public static int text = 2131230924;
        public static int text2 = 2131230925;
        public static int time = 2131230928;
        public static int title = 2131230929;

        private id() {
        }
    }

    public static final class integer {
        public static int status_bar_notification_info_maxnum = 2131296262;

        private integer() {
        }
    }

    public static final class layout {
        public static int notification_action = 2131427363;
        public static int notification_action_tombstone = 2131427364;
        public static int notification_template_custom_big = 2131427365;
        public static int notification_template_icon_group = 2131427366;
        public static int notification_template_part_chronometer = 2131427367;
        public static int notification_template_part_time = 2131427368;

        private layout() {
        }
    }

    public static final class string {
        public static int status_bar_notification_info_overflow = 2131558816;

        private string() {
        }
    }

    public static final class style {
        public static int TextAppearance_Compat_Notification = 2131624223;
        public static int TextAppearance_Compat_Notification_Info = 2131624224;
        public static int TextAppearance_Compat_Notification_Line2 = 2131624225;
        public static int TextAppearance_Compat_Notification_Time = 2131624226;
        public static int TextAppearance_Compat_Notification_Title = 2131624227;
        public static int Widget_Compat_NotificationActionContainer = 2131624338;
        public static int Widget_Compat_NotificationActionText = 2131624339;

        private style() {
        }
    }

    public static final class styleable {
        public static int ColorStateListItem_alpha = 3;
        public static int ColorStateListItem_android_alpha = 1;
        public static int ColorStateListItem_android_color;
        public static int ColorStateListItem_android_lStar = 2;
        public static int ColorStateListItem_lStar = 4;
        public static int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130903087, 2130903236};
        public static int FontFamilyFont_android_font = 0;
        public static int FontFamilyFont_android_fontStyle = 2;
        public static int FontFamilyFont_android_fontVariationSettings = 4;
        public static int FontFamilyFont_android_fontWeight = 1;
        public static int FontFamilyFont_android_ttcIndex = 3;
        public static int FontFamilyFont_font = 5;
        public static int FontFamilyFont_fontStyle = 6;
        public static int FontFamilyFont_fontVariationSettings = 7;
        public static int FontFamilyFont_fontWeight = 8;
        public static int FontFamilyFont_ttcIndex = 9;
        public static int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903202, 2130903212, 2130903213, 2130903214, 2130903424};
        public static int FontFamily_fontProviderAuthority = 0;
        public static int FontFamily_fontProviderCerts = 1;
        public static int FontFamily_fontProviderFallbackQuery = 2;
        public static int FontFamily_fontProviderFetchStrategy = 3;
        public static int FontFamily_fontProviderFetchTimeout = 4;
        public static int FontFamily_fontProviderPackage = 5;
        public static int FontFamily_fontProviderQuery = 6;
        public static int FontFamily_fontProviderSystemFontFamily = 7;
        public static int[] FontFamily = {2130903204, 2130903205, 2130903206, 2130903207, 2130903208, 2130903209, 2130903210, 2130903211};
        public static int GradientColorItem_android_color = 0;
        public static int GradientColorItem_android_offset = 1;
        public static int[] GradientColorItem = {16843173, 16844052};
        public static int GradientColor_android_centerColor = 7;
        public static int GradientColor_android_centerX = 3;
        public static int GradientColor_android_centerY = 4;
        public static int GradientColor_android_endColor = 1;
        public static int GradientColor_android_endX = 10;
        public static int GradientColor_android_endY = 11;
        public static int GradientColor_android_gradientRadius = 5;
        public static int GradientColor_android_startColor = 0;
        public static int GradientColor_android_startX = 8;
        public static int GradientColor_android_startY = 9;
        public static int GradientColor_android_tileMode = 6;
        public static int GradientColor_android_type = 2;
        public static int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};

        private styleable() {
        }
    }

    private R() {
    }
}
