/*
 * Draws a horizontal row of step nodes, each a round dot with a label under it, joined by lines
 * and with an optional small badge dot, and reports taps on completed nodes. onSizeChanged stores
 * the padded content width. Both dispatchDraw and the tap handler divide that width by the node
 * count, so each node sits in an equal column. The node list is kept by reference: setProgress
 * rewrites each node's status and badge in place, and dispatchDraw writes each node's x, y and
 * text bounds while drawing. Size, list and progress changes each call postInvalidate to redraw.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.dornemex.ats.serviceassistant.R;

import java.util.List;

public class FlowNodeLayout<T> extends View {

    /**
     * Content-area size without padding, set in onSizeChanged; width is zero until the first
     * layout, so a tap maps to no column before then.
     */
    private int width;
    private int height;

    private OnNodeClickListener<T> clickListener;

    private List<Node<T>> nodes;
    private int progress;

    private int activeColor = 0xFF60C664;
    private int inactiveColor = 0xFFD4D8E7;
    private int textColor = 0xFF757575;
    private int markColor = 0xFFFF0000;

    /**
     * Dimension resources are read in field initializers, which run before the constructor body
     * copies them into the paints.
     */
    private int textSize = getResources().getDimensionPixelSize(R.dimen.normal_size);
    private int miniMargin = getResources().getDimensionPixelSize(R.dimen.mini_margin);
    private int smallMargin = getResources().getDimensionPixelSize(R.dimen.small_margin);

    private TextPaint textPaint = new TextPaint();
    private Paint nodePaint;
    private Paint markPaint;
    private Paint linePaint;
    private GestureDetector gestureDetector;

    public FlowNodeLayout(Context context){
        this(context, null);
    }

    public FlowNodeLayout(Context context, @Nullable AttributeSet attrs){
        this(context, attrs, 0);
    }

    public FlowNodeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);

        nodePaint = new Paint();
        // With a round cap, drawPoint renders a filled circle whose diameter is the stroke width,
        // so each node dot is smallMargin across; the half-width offsets in dispatchDraw depend on
        // this.
        nodePaint.setStrokeWidth(smallMargin);
        nodePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        nodePaint.setStrokeCap(Paint.Cap.ROUND);
        nodePaint.setColor(inactiveColor);

        markPaint = new Paint();
        // Badge dots come out half the diameter of node dots.
        markPaint.setStrokeWidth(smallMargin / 2);
        markPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        markPaint.setStrokeCap(Paint.Cap.ROUND);
        markPaint.setColor(markColor);

        linePaint = new Paint();
        linePaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.dip_1));
        linePaint.setColor(inactiveColor);

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener(){
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                float x = e.getX() - getPaddingLeft();
                if(nodes != null && !nodes.isEmpty()){
                    // Same column width as dispatchDraw: a width of 300 with 3 nodes gives spacing
                    // 100, so a tap 170 px into the content lands in column 1.
                    int spacing = width / nodes.size();
                    // Guards the division below when the content is narrower than the node count,
                    // as 2 px for 3 nodes gives spacing 0.
                    if(spacing == 0) return true;
                    int position = (int) (x / spacing);
                    // Only nodes with STATUS_DONE react; taps on idle or active nodes are dropped
                    // without a callback.
                    if(position >= 0 && position < nodes.size() && nodes.get(position).status == Node.STATUS_DONE){
                        if(clickListener != null) clickListener.onNodeClick(nodes.get(position), position);
                    }
                }
                return super.onSingleTapConfirmed(e);
            }
        });
    }

    public void setOnNodeClickListener(OnNodeClickListener<T> listener){
        clickListener = listener;
    }

    /**
     * Stores the caller's list itself, so later edits to it or its nodes appear on the next
     * redraw; progress is not re-applied to the new list.
     */
    public void setNodeList(List<Node<T>> list){
        nodes = list;
        postInvalidate();
    }

    public int getProgress(){
        return progress;
    }

    /**
     * Values outside 0..size-1 are ignored, which includes every value while no list is set. With
     * 4 nodes, setProgress(1) marks nodes 0 and 1 done and resets nodes 2 and 3 to idle with their
     * badges cleared, overwriting any active status.
     */
    public void setProgress(int value){
        if(value >= 0 && value < getSize()) {
            progress = value;
            for(int i = 0; i < nodes.size(); i++){
                if(i <= progress){
                    nodes.get(i).status = Node.STATUS_DONE;
                } else {
                    nodes.get(i).status = Node.STATUS_IDLE;
                    nodes.get(i).badgeCount = 0;
                }
            }
            postInvalidate();
        }
    }

    public int getSize(){
        return (nodes == null) ? 0 : nodes.size();
    }

    public void refresh(){
        postInvalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // With no nodes, the CLEAR mode wipes the whole canvas to transparent.
        if(nodes == null || nodes.isEmpty()){
            Paint p = new Paint();
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawPaint(p);
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        } else if(nodes.size() == 1){
            // A lone node is centred in the full measured size, ignoring padding, and is drawn
            // without a label or line.
            Node<T> one = nodes.get(0);
            one.x = getMeasuredWidth() / 2;
            one.y = getMeasuredHeight() / 2;
            canvas.drawPoint(one.x, one.y, nodePaint);
        } else {
            Node<T> prev = null;
            int spacing = width / nodes.size();
            for(int i = 0; i < nodes.size(); i++){
                Node<T> node = nodes.get(i);

                // Highlighting overrides the status colours. Each branch sets the shared paints
                // for this node, and the line drawn before node i takes node i's colour.
                if(node.highlighted){
                    textPaint.setColor(activeColor);
                    nodePaint.setColor(activeColor);
                    linePaint.setColor(activeColor);
                } else {
                    textPaint.setColor(textColor);
                    if (node.status == Node.STATUS_ACTIVE) {
                        linePaint.setColor(textColor);
                        nodePaint.setColor(textColor);
                    } else if (node.status == Node.STATUS_DONE) {
                        nodePaint.setColor(activeColor);
                        linePaint.setColor(activeColor);
                    } else {
                        linePaint.setColor(inactiveColor);
                        nodePaint.setColor(inactiveColor);
                    }
                }

                textPaint.getTextBounds(node.label, 0, (node.label == null) ? 0 : node.label.length(), node.textBounds);
                // Centres node i in its column: with paddingLeft 0 and spacing 100, x is 50, 150
                // and 250. The y value puts the top edge of the dot on the top padding.
                node.x = getPaddingLeft() + spacing / 2 + i * spacing;
                node.y = getPaddingTop() + smallMargin / 2;

                if(prev != null){
                    // Starts and ends half a dot inside each centre, so the line meets the dot
                    // edges instead of crossing them.
                    canvas.drawLine(prev.x + smallMargin / 2, prev.y, node.x - smallMargin / 2, node.y, linePaint);
                }

                canvas.drawPoint(node.x, node.y, nodePaint);
                // drawText takes a baseline, so adding the text height below the dot's bottom edge
                // plus miniMargin keeps the centred label clear of the dot.
                canvas.drawText(node.label, node.x - node.textBounds.width() / 2, node.y + smallMargin / 2 + node.textBounds.height() + miniMargin, textPaint);

                if(node.badgeCount > 0){
                    // The badge sits just right of the label's right edge, level with the area
                    // just below the dot.
                    canvas.drawPoint(node.x + node.textBounds.width() / 2 + miniMargin, node.y + smallMargin / 2 + miniMargin, markPaint);
                }

                prev = node;
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        width =  w - getPaddingLeft() - getPaddingRight();
        height = h - getPaddingTop() - getPaddingBottom();

        postInvalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Returns true for every event so this view gets the whole gesture from its first down
        // event, which GestureDetector needs to detect a single tap.
        gestureDetector.onTouchEvent(event);

        return true;
    }

    /**
     * Callers set the public fields. x, y and textBounds are written during drawing, and x and y
     * are read back for the line to the next node.
     */
    public static class Node<T>{

        public static final int STATUS_IDLE = 0x0;
        public static final int STATUS_ACTIVE = 0x1;
        public static final int STATUS_DONE = 0x10;

        public int status;
        public boolean highlighted;
        public int badgeCount;
        public String label;
        public T data;

        int x;
        int y;
        Node prev;
        Node next;
        Rect textBounds;

        public Node(String label) {
            this(label, null);
        }

        public Node(String label, T data) {
            this.label = label;
            this.data = data;
            textBounds = new Rect();
        }
    }

    public interface OnNodeClickListener<T>{

        void onNodeClick(Node<T> node, int position);
    }
}
