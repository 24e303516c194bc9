/*
 * Draws a plain bar filled entirely with the color of a TemporalStatus. init starts the paint as
 * opaque red, and setStatus changes the paint and redraws only when the color differs; a null
 * status uses a default TemporalStatus.
 */
package com.cynoto.tms.mobile.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.cynoto.tms.mobile.util.TemporalStatus;

public class TicketStatusBarView extends View {
    
    /**
     * Starts at 0 while the paint is red, so a first status whose color is 0 leaves the bar red.
     */
    private int color;
    
    private Paint paint;
    
    public TicketStatusBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    
    public TicketStatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TicketStatusBarView(Context context) {
        super(context);
        init();
    }

    private void init() {
        this.paint = new Paint();
        this.paint.setARGB(255, 255, 0, 0);
        this.paint.setStyle(Paint.Style.FILL);
    }
    
    public void setStatus(TemporalStatus s) {
    		if(s == null) {
    			s = new TemporalStatus();
    		}
        if(this.color != s.getColor()) {
        	this.color = s.getColor();
            this.paint.setColor(color);
            invalidate();
        } 
    }

    @Override
    public void onDraw(Canvas canvas) {
        // drawPaint fills the whole clip area, so padding does not narrow the bar.
        canvas.drawPaint(this.paint);
        super.onDraw(canvas);
    }
    
}
