/*
 * A row selector that draws every item centred in an equal-width slot, with the selected one
 * orange and bold. A finger lift maps its x position to a slot and passes it to selectIndex.
 * selectIndex stores the index, redraws, and tells the listener: onWheelItemChanged only when the
 * index differs, then onWheelItemSelected on every call.
 */
package com.es.camerafors10;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Mode selector: draws its items in one row, the selected one highlighted. A tap picks the item
 * under the finger.
 */
public class WheelView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> items = new ArrayList<>();
    /**
     * Index of the highlighted item, 0 at first. selectIndex stores whatever index it is given;
     * only touch input is clamped to the list.
     */
    private int selected;
    private OnWheelItemSelectedListener listener;

    public interface OnWheelItemSelectedListener {
        void onWheelItemChanged(WheelView wheelView, int position);

        void onWheelItemSelected(WheelView wheelView, int position);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setItems(List<String> items) {
        this.items = items;
        invalidate();
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedPosition() {
        return selected;
    }

    /**
     * Selects the item at index and reports it to the listener.
     */
    public void selectIndex(int index) {
        // Compared before the assignment, so a repeat of the current index reports only
        // onWheelItemSelected.
        boolean changed = index != selected;
        selected = index;
        invalidate();
        if (listener != null) {
            if (changed) {
                listener.onWheelItemChanged(this, index);
            }
            listener.onWheelItemSelected(this, index);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Equal slots; Math.max keeps an empty list from dividing by zero. A width of 600 with 3
        // items gives 200-wide slots centred at 100, 300 and 500.
        float w = (float) getWidth() / Math.max(1, items.size());
        // ascent is negative, so this baseline puts the text's vertical middle on the view's
        // centre line.
        float y = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2;
        for (int i = 0; i < items.size(); i++) {
            paint.setColor(i == selected ? Color.rgb(255, 170, 0) : Color.WHITE);
            paint.setFakeBoldText(i == selected);
            canvas.drawText(items.get(i), w * i + w / 2, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && !items.isEmpty()) {
            // Slot under the finger: x·n/width rounded down. With width 600 and 3 items, x = 450
            // gives 2.
            int index = (int) (event.getX() * items.size() / Math.max(1, getWidth()));
            // Clamping keeps x at or beyond the right edge, where the formula gives n, on the last
            // item.
            selectIndex(Math.max(0, Math.min(items.size() - 1, index)));
        }
        // Claims every event, including the down event, so the later up event is delivered here.
        return true;
    }
}
