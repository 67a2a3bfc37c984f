package com.dornemex.ats.serviceassistant;

/**
 * Attribute sets of the app's custom views, read with obtainStyledAttributes. Each array lists
 * the attributes in the index order the views read them; the attribute ids ascend in that order
 * (aapt numbers attributes by name, so the names within a set sort the same way).
 */
public final class AppResources {

    private AppResources() {
    }

    public static final class styleable {

        private styleable() {
        }

        /**
         * 0 header height, 1 left column width, 2 row height
         */
        public static final int[] ExcelTableView = {
                R.attr.etv_headerHeight, R.attr.etv_leftColumnWidth, R.attr.etv_rowHeight
        };

        /**
         * 0 maximum height
         */
        public static final int[] ConstraintScrollView = {
                R.attr.csv_maxHeight
        };

        /**
         * 0 line below the node, 1 line above the node, 2 node shown, 3 line color, 4 line width,
         * 5 node drawable, 6 node offset, 7 node radius
         */
        public static final int[] WaterfallView = {
                R.attr.wfv_hasLineBottom, R.attr.wfv_hasLineTop, R.attr.wfv_hasNode, R.attr.wfv_lineColor,
                R.attr.wfv_lineWidth, R.attr.wfv_nodeDrawable, R.attr.wfv_nodeOffset, R.attr.wfv_nodeRadius
        };

        /**
         * 0 enabled, 1 checked, 2 text when off, 3 text when on
         */
        public static final int[] ToggleView = {
                android.R.attr.enabled, R.attr.tgv_checked, R.attr.tgv_textOff, R.attr.tgv_textOn
        };

        /**
         * Drawable, height and width for the bottom (0-2), left (3-5), right (6-8) and top (9-11)
         * sides.
         */
        public static final int[] DrawableTextView = {
                R.attr.dtv_drawableBottom, R.attr.dtv_drawableBottomHeight, R.attr.dtv_drawableBottomWidth,
                R.attr.dtv_drawableLeft, R.attr.dtv_drawableLeftHeight, R.attr.dtv_drawableLeftWidth,
                R.attr.dtv_drawableRight, R.attr.dtv_drawableRightHeight, R.attr.dtv_drawableRightWidth,
                R.attr.dtv_drawableTop, R.attr.dtv_drawableTopHeight, R.attr.dtv_drawableTopWidth
        };
    }
}
