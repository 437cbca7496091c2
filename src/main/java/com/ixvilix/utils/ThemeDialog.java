/*
 * A Dialog built from a layout passed in by the caller, whose title, message and button views are
 * found by resource ids given to the constructor. The setters return this, so calls chain. Each
 * button click asks an IDialogClickListener whether to dismiss. The width is set once, at
 * construction, from the display rotation.
 */
package com.ixvilix.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

public class ThemeDialog extends Dialog {
    private View mView;
    /**
     * View ids inside the inflated layout; for setText, 0 means the view is absent and the call is
     * skipped.
     */
    private int tv_title_id;
    private int tv_yes_id;
    private int tv_no_id;
    private int tv_message_id;

    /**
     * Receives true for the yes button and false for the no button, and returns true to dismiss
     * the dialog or false to keep it open.
     */
    public interface IDialogClickListener {
        boolean onClicked(boolean bYesButtonValue);
    }

    public ThemeDialog(Context context, int themeResId, int layoutID,
                       int tv_title_id, int tv_message_id, int tv_yes_id, int tv_no_id) {
        super(context, themeResId);
        this.tv_title_id = tv_title_id;
        this.tv_message_id = tv_message_id;
        this.tv_yes_id = tv_yes_id;
        this.tv_no_id = tv_no_id;
        LayoutInflater inflate = LayoutInflater.from(context);
        mView = inflate.inflate(layoutID, null);
        setContentView(mView);

        // The params are read only after setContentView, because a root inflated with no parent
        // has no layout params until it is added.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mView.getLayoutParams();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Rotation is read once, so turning the device later does not resize the dialog; e.g. if
        // the reported x is 1080 in portrait the width is 864, and a 2340 x in landscape gives
        // 1170.
        int rotation = wm != null ? wm.getDefaultDisplay().getRotation() : Surface.ROTATION_0;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // landscape: half the screen width, portrait: four fifths
        lp.width = rotation != Surface.ROTATION_0 && rotation != Surface.ROTATION_180 ?
                DisplayUtils.getScreenSize(context).x / 2 : DisplayUtils.getScreenSize(context).x * 4 / 5;
        mView.setLayoutParams(lp);
    }

    private void setText(int tv_id, String strContent) {
        if (0 == tv_id) return;
        TextView tv = mView.findViewById(tv_id);
        if (null != tv) tv.setText(null == strContent ? "" : strContent);
    }
    public ThemeDialog setVisibility(int view_id, int newVisibility) {
        View view = mView.findViewById(view_id);
        if (null != view) view.setVisibility(newVisibility);
        return this;
    }

    /**
     * Does nothing when the id is not in the layout; with a null listener the view gets its text
     * but no click handler.
     */
    private void setTextAndListener(int id, String strContent, final IDialogClickListener listener, final boolean buttonVal) {
        TextView tv = mView.findViewById(id);
        if (tv != null) {
            tv.setText(null == strContent ? "" : strContent);
            if (listener != null) {
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener.onClicked(buttonVal)) dismiss();
                    }
                });
            }
        }
    }

    public ThemeDialog setTitle(String strTitle) {
        setText(this.tv_title_id, strTitle);
        return this;
    }

    public ThemeDialog setMessage(String strMsg) {
        setText(this.tv_message_id, strMsg);
        return this;
    }

    public ThemeDialog setViewText(int view_id, String strMsg) {
        setText(view_id, strMsg);
        return this;
    }

    public ThemeDialog setPositiveButton(String strYes, IDialogClickListener listener) {
        // A null listener becomes one that always returns true, so the button still closes the
        // dialog.
        if (null == listener) listener = new IDialogClickListener() {
            @Override
            public boolean onClicked(boolean bYesButtonValue) {
                return true;
            }
        };
        setTextAndListener(this.tv_yes_id, strYes, listener, true);
        return this;
    }

    public ThemeDialog setNegativeButton(String strNo, IDialogClickListener listener) {
        if (null == listener) listener = new IDialogClickListener() {
            @Override
            public boolean onClicked(boolean bYesButtonValue) {
                return true;
            }
        };
        setTextAndListener(this.tv_no_id, strNo, listener, false);
        return this;
    }

    public View getView() {
        return mView;
    }
}
