package com.evtedex.open.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.open.R;
import com.evtedex.open.interfaces.ClearDisclousureItemCallBack;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class UsDisclousuresItem extends RelativeLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final View view;
    private final ClearDisclousureItemCallBack clearCallback;
    private final boolean closable;
    private final String hintText;
    private final String initialText;

    private ImageView closeView;
    private EditText editText;


    public UsDisclousuresItem(Context context, ClearDisclousureItemCallBack clear, boolean closable, String hint, String initialText) {
        super(context);
        this.clearCallback = clear;
        this.closable = closable;
        this.hintText = hint;
        this.initialText = initialText;
        view = LayoutInflater.from(context).inflate(R.layout.disclousuresitem, null);
        initid();
        initvalue();
        initlistener();
        addView(view);
    }


    public void initid() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11483, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        closeView = view.findViewById(R.id.close);
        editText = view.findViewById(R.id.edit_sym);
        if (!closable) {
            closeView.setVisibility(GONE);
        }
    }

    public void initvalue() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11484, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        editText.setHint(hintText);
        if (!TextUtils.isEmpty(initialText)) {
            editText.setText(initialText);
        }
    }

    public void initlistener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11485, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (closable) {
            closeView.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11489, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    clearCallback.clear(UsDisclousuresItem.this);
                }
            });
        }
    }

    public String getvalue() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11486, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return editText.getText().toString();
    }

    public void setvalue(String value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 11487, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        editText.setText(value);
    }

    public boolean checkdata() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11488, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String input = editText.getText().toString();

        String pattern = "^[\\u0000-\\u9FA5]+$";

        return StringUtil.isMatcher(input, pattern);

    }
}
