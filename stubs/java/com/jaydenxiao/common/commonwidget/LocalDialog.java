// Stand-in for the app's base library (com.jaydenxiao.common): a dialog built from a layout id.
package com.jaydenxiao.common.commonwidget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import butterknife.ButterKnife;

/**
 * The constructor sets the layout of getdialogLayoutId(), binds its views, then calls initdata(),
 * so a subclass can use its bound views as soon as it is created.
 */
public abstract class LocalDialog extends Dialog {

    public LocalDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getdialogLayoutId());
        if (getWindow() != null) {
            // The layout draws its own background.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        ButterKnife.bind(this);
        initdata();
    }

    public abstract int getdialogLayoutId();

    public void initdata() {
    }
}
