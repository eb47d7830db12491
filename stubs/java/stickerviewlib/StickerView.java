// Stand-in for a sticker-view library's StickerView: a view over the quote maker's picture holding picture
// stickers (from a Drawable) and text stickers (text, typeface, colour), drawn over its children; the user
// drags a sticker by touching it.
package stickerviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout {

    private final List<Sticker> stickers = new ArrayList<>();
    private Sticker dragged;
    private float lastX;
    private float lastY;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds a picture sticker at its own size (at most half the view's width), centred. */
    public void addDrawableSticker(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (width <= 0 || height <= 0) {
            width = height = (int) dp(120);
        }
        if (getWidth() > 0 && width > getWidth() / 2) {
            height = height * (getWidth() / 2) / width;
            width = getWidth() / 2;
        }
        Sticker sticker = new Sticker();
        sticker.drawable = drawable;
        sticker.width = width;
        sticker.height = height;
        add(sticker);
    }

    /**
     * Adds a text sticker in the given typeface and colour, centred; lines break at '\n' and at
     * spaces where a line would be wider than nine tenths of the view.
     */
    public void addTextSticker(String text, Typeface typeface, int color) {
        Sticker sticker = new Sticker();
        sticker.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sticker.paint.setTypeface(typeface);
        sticker.paint.setColor(color);
        sticker.paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 28,
                getResources().getDisplayMetrics()));
        List<String> lines = new ArrayList<>();
        for (String paragraph : text.split("\n", -1)) {
            String line = "";
            for (String word : paragraph.split(" ")) {
                String longer = line.isEmpty() ? word : line + " " + word;
                if (!line.isEmpty() && getWidth() > 0 && sticker.paint.measureText(longer) > getWidth() * 0.9f) {
                    lines.add(line);
                    line = word;
                } else {
                    line = longer;
                }
            }
            lines.add(line);
        }
        sticker.lines = lines.toArray(new String[0]);
        Paint.FontMetrics metrics = sticker.paint.getFontMetrics();
        for (String line : sticker.lines) {
            sticker.width = Math.max(sticker.width, sticker.paint.measureText(line));
        }
        sticker.height = (metrics.descent - metrics.ascent) * sticker.lines.length;
        add(sticker);
    }

    /** Changes the colour of every text sticker. */
    public void setTextColor(int color) {
        for (Sticker sticker : stickers) {
            if (sticker.paint != null) {
                sticker.paint.setColor(color);
            }
        }
        invalidate();
    }

    public int getStickerCount() {
        return stickers.size();
    }

    public int getTextStickerCount() {
        int count = 0;
        for (Sticker sticker : stickers) {
            if (sticker.paint != null) {
                count++;
            }
        }
        return count;
    }

    private void add(Sticker sticker) {
        sticker.left = Math.max(0, (getWidth() - sticker.width) / 2);
        sticker.top = Math.max(0, (getHeight() - sticker.height) / 2);
        stickers.add(sticker);
        invalidate();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
    }

    /** The topmost sticker under the point, or null. */
    private Sticker stickerAt(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            Sticker sticker = stickers.get(i);
            if (x >= sticker.left && x <= sticker.left + sticker.width
                    && y >= sticker.top && y <= sticker.top + sticker.height) {
                return sticker;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // A touch that starts on a sticker drags it rather than reaching the children.
        return event.getActionMasked() == MotionEvent.ACTION_DOWN && stickerAt(event.getX(), event.getY()) != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = stickerAt(event.getX(), event.getY());
                if (dragged == null) {
                    return super.onTouchEvent(event);
                }
                // The touched sticker comes to the front.
                stickers.remove(dragged);
                stickers.add(dragged);
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragged == null) {
                    return super.onTouchEvent(event);
                }
                dragged.left += event.getX() - lastX;
                dragged.top += event.getY() - lastY;
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragged == null) {
                    return super.onTouchEvent(event);
                }
                dragged = null;
                return true;
            default:
                return dragged != null || super.onTouchEvent(event);
        }
    }

    /** A picture sticker (drawable) or a text sticker (lines drawn with paint), placed at left/top. */
    private static class Sticker {
        Drawable drawable;
        String[] lines;
        Paint paint;
        float left;
        float top;
        float width;
        float height;

        void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.setBounds(Math.round(left), Math.round(top),
                        Math.round(left + width), Math.round(top + height));
                drawable.draw(canvas);
                return;
            }
            Paint.FontMetrics metrics = paint.getFontMetrics();
            float lineHeight = metrics.descent - metrics.ascent;
            for (int i = 0; i < lines.length; i++) {
                canvas.drawText(lines[i], left, top + i * lineHeight - metrics.ascent, paint);
            }
        }
    }
}
