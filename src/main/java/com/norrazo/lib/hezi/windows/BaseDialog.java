/*
 * Base for dialogs whose resources are found by name: the constructor resolves the style by name,
 * and onCreate inflates the subclass's layout and passes the root view to initView.
 */
package com.norrazo.lib.hezi.windows;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.norrazo.lib.hezi.LayoutUtils;

/**
 * 对话框基类：创建时加载 getLayout() 的布局并交给 initView（在对话框显示之前）。
 */
public abstract class BaseDialog extends Dialog {

    protected Context mContext;

    public BaseDialog(Context context) {
        super(context, LayoutUtils.getIdByName(context, "style", "sim_Mdialog"));
        this.mContext = context;
    }

    public abstract int getLayout();

    public abstract void initView(View view);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs on the first show, after subclass constructors have finished, so initView can
        // use fields such as UpdateDialog's update; the inflater uses mContext, not the dialog's
        // themed context.
        View view = LayoutInflater.from(mContext).inflate(getLayout(), null);
        setContentView(view);
        initView(view);
    }
}
