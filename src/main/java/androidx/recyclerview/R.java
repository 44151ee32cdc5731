package androidx.recyclerview;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    @SuppressWarnings("all") public static int fastScrollEnabled = 2130903507;
    @SuppressWarnings("all") public static int fastScrollHorizontalThumbDrawable = 2130903508;
    @SuppressWarnings("all") public static int fastScrollHorizontalTrackDrawable = 2130903509;
    @SuppressWarnings("all") public static int fastScrollVerticalThumbDrawable = 2130903510;
    @SuppressWarnings("all") public static int fastScrollVerticalTrackDrawable = 2130903511;
    @SuppressWarnings("all") public static int layoutManager = 2130903662;
    @SuppressWarnings("all") public static int recyclerViewStyle = 2130903959;
    @SuppressWarnings("all") public static int reverseLayout = 2130903965;
    @SuppressWarnings("all") public static int spanCount = 2130904022;
    @SuppressWarnings("all") public static int stackFromEnd = 2130904033;
  }

  public static final class dimen {
    private dimen() {}

    @SuppressWarnings("all") public static int fastscroll_default_thickness = 2131099795;
    @SuppressWarnings("all") public static int fastscroll_margin = 2131099796;
    @SuppressWarnings("all") public static int fastscroll_minimum_range = 2131099797;
    @SuppressWarnings("all") public static int item_touch_helper_max_drag_scroll_per_frame = 2131099808;
    @SuppressWarnings("all") public static int item_touch_helper_swipe_escape_max_velocity = 2131099809;
    @SuppressWarnings("all") public static int item_touch_helper_swipe_escape_velocity = 2131099810;
  }

  public static final class id {
    private id() {}

    @SuppressWarnings("all") public static int item_touch_helper_previous_elevation = 2131231030;
  }

  public static final class styleable {
    private styleable() {}

    @SuppressWarnings("all") public static int[] RecyclerView = {16842948, 16842987, 16842993, 2130903507, 2130903508, 2130903509,
        2130903510, 2130903511, 2130903662, 2130903965, 2130904022, 2130904033};
    @SuppressWarnings("all") public static int RecyclerView_android_orientation;
    @SuppressWarnings("all") public static int RecyclerView_android_clipToPadding = 1;
    @SuppressWarnings("all") public static int RecyclerView_android_descendantFocusability = 2;
    @SuppressWarnings("all") public static int RecyclerView_fastScrollEnabled = 3;
    @SuppressWarnings("all") public static int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
    @SuppressWarnings("all") public static int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
    @SuppressWarnings("all") public static int RecyclerView_fastScrollVerticalThumbDrawable = 6;
    @SuppressWarnings("all") public static int RecyclerView_fastScrollVerticalTrackDrawable = 7;
    @SuppressWarnings("all") public static int RecyclerView_layoutManager = 8;
    @SuppressWarnings("all") public static int RecyclerView_reverseLayout = 9;
    @SuppressWarnings("all") public static int RecyclerView_spanCount = 10;
    @SuppressWarnings("all") public static int RecyclerView_stackFromEnd = 11;
  }
}
