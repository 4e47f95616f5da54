package com.fenmetix.base;

public final class R {
    public static final class attr {
        public static final int border_color = 2130771969;
        public static final int border_width = 2130771968;
        public static final int circle_color = 2130771982;
        public static final int circle_fill = 2130771990;
        public static final int circle_progress_color = 2130771983;
        public static final int circle_stroke_width = 2130771978;
        public static final int circle_x_radius = 2130771976;
        public static final int circle_y_radius = 2130771977;
        public static final int end_angle = 2130771989;
        public static final int lock_enabled = 2130771975;
        public static final int maintain_equal_circle = 2130771973;
        public static final int max = 2130771971;
        public static final int move_outside_circle = 2130771972;
        public static final int pointer_alpha_ontouch = 2130771987;
        public static final int pointer_color = 2130771984;
        public static final int pointer_halo_border_width = 2130771981;
        public static final int pointer_halo_color = 2130771985;
        public static final int pointer_halo_color_ontouch = 2130771986;
        public static final int pointer_halo_width = 2130771980;
        public static final int pointer_radius = 2130771979;
        public static final int progress_cs = 2130771970;
        public static final int start_angle = 2130771988;
        public static final int use_custom_radii = 2130771974;
    }

    public static final class styleable {
        public static final int[] CircleImageView = {R.attr.border_width, R.attr.border_color};
        public static final int CircleImageView_border_width = 0;
        public static final int CircleImageView_border_color = 1;
        public static final int[] CircularSeekBar = {R.attr.progress_cs, R.attr.max, R.attr.move_outside_circle, R.attr.maintain_equal_circle, R.attr.use_custom_radii, R.attr.lock_enabled, R.attr.circle_x_radius, R.attr.circle_y_radius, R.attr.circle_stroke_width, R.attr.pointer_radius, R.attr.pointer_halo_width, R.attr.pointer_halo_border_width, R.attr.circle_color, R.attr.circle_progress_color, R.attr.pointer_color, R.attr.pointer_halo_color, R.attr.pointer_halo_color_ontouch, R.attr.pointer_alpha_ontouch, R.attr.start_angle, R.attr.end_angle, R.attr.circle_fill};
        public static final int CircularSeekBar_progress_cs = 0;
        public static final int CircularSeekBar_max = 1;
        public static final int CircularSeekBar_move_outside_circle = 2;
        public static final int CircularSeekBar_maintain_equal_circle = 3;
        public static final int CircularSeekBar_use_custom_radii = 4;
        public static final int CircularSeekBar_lock_enabled = 5;
        public static final int CircularSeekBar_circle_x_radius = 6;
        public static final int CircularSeekBar_circle_y_radius = 7;
        public static final int CircularSeekBar_circle_stroke_width = 8;
        public static final int CircularSeekBar_pointer_radius = 9;
        public static final int CircularSeekBar_pointer_halo_width = 10;
        public static final int CircularSeekBar_pointer_halo_border_width = 11;
        public static final int CircularSeekBar_circle_color = 12;
        public static final int CircularSeekBar_circle_progress_color = 13;
        public static final int CircularSeekBar_pointer_color = 14;
        public static final int CircularSeekBar_pointer_halo_color = 15;
        public static final int CircularSeekBar_pointer_halo_color_ontouch = 16;
        public static final int CircularSeekBar_pointer_alpha_ontouch = 17;
        public static final int CircularSeekBar_start_angle = 18;
        public static final int CircularSeekBar_end_angle = 19;
        public static final int CircularSeekBar_circle_fill = 20;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131230720;
        public static final int AppTheme = 2131230721;
    }

    public static final class color {
        public static final int mediacontroller_bg = 2131099650;
        public static final int mediacontroller_bg_pressed = 2131099649;
        public static final int transparent = 2131099648;
    }

    public static final class drawable {
        public static final int ic_launcher = 2130837643;
    }

    public static final class string {
        public static final int app_name = 2131165184;
    }
}
