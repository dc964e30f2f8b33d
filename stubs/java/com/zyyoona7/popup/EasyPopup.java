package com.zyyoona7.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Stand-in for EasyPopup (not served here): a PopupWindow over a layout or a view, which dims the
 * screen behind it while it shows, when asked to.
 */
public class EasyPopup {
    private PopupWindow mPopupWindow;
    private View mContentView;
    private int mAnimationStyle;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean mDimEnable;
    private float mDimValue = 0.7f;
    private ColorDrawable mDim;
    private ViewGroup mDimView;

    public static EasyPopup create() {
        return new EasyPopup();
    }

    public EasyPopup setContentView(Context context, int layoutId) {
        return setContentView(LayoutInflater.from(context).inflate(layoutId, null));
    }

    public EasyPopup setContentView(View contentView) {
        mContentView = contentView;
        return this;
    }

    public EasyPopup setAnimationStyle(int animationStyle) {
        mAnimationStyle = animationStyle;
        return this;
    }

    public EasyPopup setWidth(int width) {
        mWidth = width;
        return this;
    }

    public EasyPopup setHeight(int height) {
        mHeight = height;
        return this;
    }

    public EasyPopup setBackgroundDimEnable(boolean dimEnable) {
        mDimEnable = dimEnable;
        return this;
    }

    public EasyPopup setDimValue(float dimValue) {
        mDimValue = dimValue;
        return this;
    }

    public EasyPopup apply() {
        // The popup is always focusable and touchable outside here, while EasyPopup sets both
        // through setFocusAndOutsideEnable.
        mPopupWindow = new PopupWindow(mContentView, mWidth, mHeight, true);
        mPopupWindow.setAnimationStyle(mAnimationStyle);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mDimView != null) {
                    mDimView.getOverlay().remove(mDim);
                    mDimView = null;
                }
            }
        });
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int viewId) {
        return (T) mContentView.findViewById(viewId);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (mDimEnable && mDimView == null) {
            // The dim always covers the parent's root view in black here, where EasyPopup also
            // lets setDimView and setDimColor choose the view and the colour.
            mDimView = (ViewGroup) parent.getRootView();
            mDim = new ColorDrawable(Color.BLACK);
            mDim.setBounds(0, 0, mDimView.getWidth(), mDimView.getHeight());
            mDim.setAlpha((int) (255 * mDimValue));
            mDimView.getOverlay().add(mDim);
        }
        mPopupWindow.showAtLocation(parent, gravity, x, y);
    }

    public boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }
}
