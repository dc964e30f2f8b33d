/*
 * A custom view that draws a battery outline and a charge fill in proportion to mPower. When
 * orientation is 0 the battery lies flat with its terminal on the right; otherwise it stands
 * upright with the terminal on top. Color, orientation and charge come from XML attributes or the
 * setters, and onDraw uses the size cached in onMeasure.
 */
package com.dueeeke.videocontroller;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class BatteryView extends View {
    private int mColor;
    private int orientation;    //代表着电池篮子的方向，0代表横向，其他值代表竖向
    private int width;
    private int height;

    /**
     * Charge in percent; full (100) unless an attribute or setPower changes it.
     */
    private int mPower = 100;

    public BatteryView(Context context) {
        super(context);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Battery);
        mColor = typedArray.getColor(R.styleable.Battery_batteryColor, Color.WHITE); //如果未指定值，默认使用白色画笔
        orientation = typedArray.getInt(R.styleable.Battery_batteryOrientation, 0);    //默认横向
        mPower = typedArray.getInt(R.styleable.Battery_batteryPower, 100);    //默认全电
        // Still 0 here because the view has not been measured; onMeasure sets the real size.
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (orientation == 0)
            drawHorizontalBattery(canvas);
        else drawVerticalBattery(canvas);
    }

    private void drawHorizontalBattery(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(mColor);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is a twentieth of the width, and the outline is inset by half of it so the
        // stroke stays inside the view. For width 100: diff 5 and half 2.5, and the box ends at
        // 92.5, leaving the last 5 for the terminal.
        float diff = width / 20.0f;//描边的宽度
        float half = diff / 2;//描边宽度的一半
        paint.setStrokeWidth(diff);
        RectF rectF = new RectF(half, half, width - diff - half, height - half);//画矩形
        canvas.drawRect(rectF, paint);

        paint.setStrokeWidth(0);
        paint.setStyle(Paint.Style.FILL);
        //画电池的电量及下面的填充
        float x = diff + (width - 3 * diff) * mPower / 100;
        // Fill starts at diff and ends at diff plus (width - 3*diff) * mPower / 100. For width 100
        // at 50%, it ends at 5 + 85 * 0.5 = 47.5.
        RectF rectF2 = new RectF(diff, diff, x, height - diff);
        // Under 30 draws red, 30 to 49 blue, 50 and above green; only the horizontal form
        // recolours, and the vertical one keeps mColor.
        if (mPower < 30) {
            paint.setColor(Color.RED);
        }
        if (mPower >= 30 && mPower < 50) {
            paint.setColor(Color.BLUE);
        }
        if (mPower >= 50) {
            paint.setColor(Color.GREEN);
        }
        canvas.drawRect(rectF2, paint);

        //画电池正极
        RectF rectF3 = new RectF(width - diff, height * 0.25f, width, height * 0.75f);
        paint.setColor(Color.BLACK);
        canvas.drawRect(rectF3, paint);
    }

    private void drawVerticalBattery(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(mColor);
        paint.setStyle(Paint.Style.STROKE);
        float diff = height / 20.0f;
        float half = diff / 2;
        paint.setStrokeWidth(diff);
        // The stroke width rounded to whole pixels; this band at the top is kept for the terminal.
        int diff2 = (int) (diff + 0.5f);
        RectF rectF = new RectF(half, half + diff2, width - half, height - half);//画矩形
        canvas.drawRect(rectF, paint);

        paint.setStrokeWidth(0);
        //画电池的电量及下面的填充
        float y = (height - diff2 - diff) * (100 - mPower) / 100;
        // y is the empty height above the fill. For height 200 (diff 10, diff2 10) at 75%, y = 180
        // * 25 / 100 = 45.
        RectF rectF2 = new RectF(diff, diff + diff2 + y, width - diff, height - diff);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(rectF2, paint);

        //画电池正极
        RectF rectF3 = new RectF(width / 4.0f, 0, width * 0.75f, diff2);
        // The terminal is the middle half of the width across the top band.
        canvas.drawRect(rectF3, paint);
    }

    /**
     * 设置电量
     */
    public void setPower(int power) {
        mPower = power;
        // Any negative value becomes 100, so -1 draws a full battery.
        if (mPower < 0)
            mPower = 100;
        // Schedules a redraw so the new charge shows.
        invalidate();
    }

    /**
     * 设置电池颜色
     */
    public void setColor(int color) {
        mColor = color;
        invalidate();
    }

    /**
     * 获取当前电量
     */
    public int getPower() {
        return mPower;
    }

}
