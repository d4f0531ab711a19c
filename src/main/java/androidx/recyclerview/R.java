package androidx.recyclerview;

public final class R {
  private R() {}

  public static final class attr {
    public static final int fastScrollEnabled = 2130968623;

    public static final int fastScrollHorizontalThumbDrawable = 2130968624;

    public static final int fastScrollHorizontalTrackDrawable = 2130968625;

    public static final int fastScrollVerticalThumbDrawable = 2130968626;

    public static final int fastScrollVerticalTrackDrawable = 2130968627;

    public static final int layoutManager = 2130968642;

    public static final int recyclerViewStyle = 2130968651;

    public static final int reverseLayout = 2130968652;

    public static final int spanCount = 2130968655;

    public static final int stackFromEnd = 2130968656;

    private attr() {}
  }

  public static final class dimen {
    public static final int fastscroll_default_thickness = 2131165237;

    public static final int fastscroll_margin = 2131165238;

    public static final int fastscroll_minimum_range = 2131165239;

    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165282;

    public static final int item_touch_helper_swipe_escape_max_velocity = 2131165283;

    public static final int item_touch_helper_swipe_escape_velocity = 2131165284;

    private dimen() {}
  }

  public static final class id {
    public static final int item_touch_helper_previous_elevation = 2131361991;

    private id() {}
  }

  /**
   * Attributes that can be used with a RecyclerView.
   * @see #RecyclerView_android_clipToPadding
   * @see #RecyclerView_android_descendantFocusability
   * @see #RecyclerView_android_orientation
   * @see #RecyclerView_fastScrollEnabled
   * @see #RecyclerView_fastScrollHorizontalThumbDrawable
   * @see #RecyclerView_fastScrollHorizontalTrackDrawable
   * @see #RecyclerView_fastScrollVerticalThumbDrawable
   * @see #RecyclerView_fastScrollVerticalTrackDrawable
   * @see #RecyclerView_layoutManager
   * @see #RecyclerView_reverseLayout
   * @see #RecyclerView_spanCount
   * @see #RecyclerView_stackFromEnd
   */
  public static final class styleable {
    public static final int[] RecyclerView = {
      0x010100c4, 0x010100eb, 0x010100f1, 0x7f04002f,
      0x7f040030, 0x7f040031, 0x7f040032, 0x7f040033,
      0x7f040042, 0x7f04004c, 0x7f04004f, 0x7f040050
    };

    /**
     * <p>This symbol is the offset where the {@link androidx.recyclerview.R.attr#clipToPadding}
     * attribute's value can be found in the {@link #RecyclerView} array.
     *
     * @attr name android:clipToPadding
     */
    public static final int RecyclerView_android_clipToPadding = 1;

    /**
     * <p>This symbol is the offset where the {@link androidx.recyclerview.R.attr#descendantFocusability}
     * attribute's value can be found in the {@link #RecyclerView} array.
     *
     * @attr name android:descendantFocusability
     */
    public static final int RecyclerView_android_descendantFocusability = 2;

    /**
     * <p>This symbol is the offset where the {@link androidx.recyclerview.R.attr#orientation}
     * attribute's value can be found in the {@link #RecyclerView} array.
     *
     * @attr name android:orientation
     */
    public static final int RecyclerView_android_orientation = 0;

    /**
     * <p>This symbol is the offset where the {@link androidx.recyclerview.R.attr#fastScrollEnabled}
     * attribute's value can be found in the {@link #RecyclerView} array.
     *
     * @attr name androidx.recyclerview:fastScrollEnabled
     */
    public static final int RecyclerView_fastScrollEnabled = 3;

    /**
     * <p>This symbol is the offset where the {@link androidx.recyclerview.R.attr#fastScrollHorizontalThumbDrawable}
     * attribute's value can be found in the {@link #RecyclerView} array.
     *
     * @attr name androidx.recyclerview:fastScrollHorizontalThumbDrawable
     */
    public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 4;

    /**
     * <p>This symbol is the offset where the {@link androidx.recyclerview.R.attr#fastScrollHorizontalTrackDrawable}
     * attribute's value can be found in the {@link #RecyclerView} array.
     *
     * @attr name androidx.recyclerview:fastScrollHorizontalTrackDrawable
     */
    public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 5;

    /**
     * <p>This symbol is the offset where the {@link androidx.recyclerview.R.attr#fastScrollVerticalThumbDrawable}
     * attribute's value can be found in the {@link #RecyclerView} array.
     *
     * @attr name androidx.recyclerview:fastScrollVerticalThumbDrawable
     */
    public static final int RecyclerView_fastScrollVerticalThumbDrawable = 6;

    /**
     * <p>This symbol is the offset where the {@link androidx.recyclerview.R.attr#fastScrollVerticalTrackDrawable}
     * attribute's value can be found in the {@link #RecyclerView} array.
     *
     * @attr name androidx.recyclerview:fastScrollVerticalTrackDrawable
     */
    public static final int RecyclerView_fastScrollVerticalTrackDrawable = 7;

    /**
     * <p>This symbol is the offset where the {@link androidx.recyclerview.R.attr#layoutManager}
     * attribute's value can be found in the {@link #RecyclerView} array.
     *
     * @attr name androidx.recyclerview:layoutManager
     */
    public static final int RecyclerView_layoutManager = 8;

    /**
     * <p>This symbol is the offset where the {@link androidx.recyclerview.R.attr#reverseLayout}
     * attribute's value can be found in the {@link #RecyclerView} array.
     *
     * @attr name androidx.recyclerview:reverseLayout
     */
    public static final int RecyclerView_reverseLayout = 9;

    /**
     * <p>This symbol is the offset where the {@link androidx.recyclerview.R.attr#spanCount}
     * attribute's value can be found in the {@link #RecyclerView} array.
     *
     * @attr name androidx.recyclerview:spanCount
     */
    public static final int RecyclerView_spanCount = 10;

    /**
     * <p>This symbol is the offset where the {@link androidx.recyclerview.R.attr#stackFromEnd}
     * attribute's value can be found in the {@link #RecyclerView} array.
     *
     * @attr name androidx.recyclerview:stackFromEnd
     */
    public static final int RecyclerView_stackFromEnd = 11;

    private styleable() {}
  }
}
