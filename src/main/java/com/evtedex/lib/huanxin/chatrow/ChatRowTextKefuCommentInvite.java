/*
 * Shows a received chat message as a row of five level views and lets the user choose one of them.
 * The ChatRow hooks run in this order: onInflatView loads the layout and both colours,
 * onFindViewById binds the five TextViews and sends each click to selectLevel, and onSetUpView
 * reads the stored level from the message through CommentUtil and paints the row with
 * refreshLevels. selectedView is the state that refreshLevels and selectLevel share. A click
 * writes the chosen view's tag back into the message as its summary. Each method first offers its
 * call to PatchProxy.proxy and returns early when the result is isSupported.
 */
package com.evtedex.lib.huanxin.chatrow;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.evtedex.lib.huanxin.R;
import com.evtedex.lib.huanxin.utils.CommentUtil;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.adapter.MessageAdapter;
import com.hyphenate.helpdesk.easeui.widget.chatrow.ChatRow;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ChatRowTextKefuCommentInvite extends ChatRow {
    /**
     * Passed to PatchProxy.proxy at the start of every method here; a method's own body runs only
     * when that call's result is not isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView mTvOne;
    private TextView mTvTwo;
    private TextView mTvThree;
    private TextView tvLevelFour;

    private TextView tvLevelFive;
    /**
     * Both colours are resolved once in onInflatView and then read by refreshLevels and
     * selectLevel, so painting must not happen before inflation.
     */
    private int selectedColor;
    private int unselectedColor;
    /**
     * The view currently coloured as chosen, or null. selectLevel compares it by reference, so a
     * second click on the same view changes nothing.
     */
    private TextView selectedView;

    public ChatRowTextKefuCommentInvite(Context context, Message message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    public void onInflatView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7954, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflates into this row itself, so the findViewById lookups in onFindViewById only find
        // the level views after this call has run.
        inflater.inflate(R.layout.hd_row_received_kefu_comment_invite, this);
        selectedColor = getResources().getColor(R.color.huanxin_invite_select_color);
        unselectedColor = getResources().getColor(R.color.huanxin_invite_unselect_color);
    }

    @Override
    public void onFindViewById() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7955, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mTvOne = findViewById(R.id.tv_level_one);
        mTvTwo = findViewById(R.id.tv_level_two);
        mTvThree = findViewById(R.id.tv_level_three);
        tvLevelFour = findViewById(R.id.tv_level_four);
        tvLevelFive = findViewById(R.id.tv_level_five);
        // Each listener passes its own field, not the clicked view. The field is read when the
        // click happens, by which time all five fields are assigned.
        mTvOne.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                // Each handler has its own PatchProxy check and key, and it skips selectLevel when
                // that check reports isSupported.
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7960, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                selectLevel(mTvOne);
            }
        });
        mTvTwo.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7961, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                selectLevel(mTvTwo);
            }
        });
        mTvThree.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7962, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                selectLevel(mTvThree);
            }
        });
        tvLevelFour.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7963, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                selectLevel(tvLevelFour);
            }
        });
        tvLevelFive.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7964, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                selectLevel(tvLevelFive);
            }
        });
    }

    @Override
    public void onSetUpView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7956, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The summary string from the message's ctrlArgs is matched against each view's tag. A
        // null result, such as when weichat or ctrlArgs is missing, leaves all five views dimmed
        // and selectedView null.
        refreshLevels(CommentUtil.getCommentLevel(message), mTvOne, mTvTwo, mTvThree,tvLevelFour,tvLevelFive);
    }

    @Override
    public void onBubbleClick() {
    }

    @Override
    public void onUpdateView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7957, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A MessageAdapter is asked to refresh itself, and any other BaseAdapter falls back to
        // notifyDataSetChanged.
        if (adapter instanceof MessageAdapter) {
            ((MessageAdapter) adapter).refresh();
        } else {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Dims every view whose tag is not a String equal to selected, and a null selected dims them
     * all. The matching view is shown as chosen and remembered as selectedView. selectedView is
     * cleared first, so it stays null when nothing matches.
     */
    private void refreshLevels(String selected, TextView... tvs) {
        if (PatchProxy.proxy(new Object[]{selected, tvs}, this, changeQuickRedirect, false, 7958, new Class[]{String.class, TextView[].class}, Void.TYPE).isSupported) {
            return;
        }
        // A null array only arrives through an explicit null argument; the call in onSetUpView
        // always passes the five views.
        if (tvs == null) {
            return;
        }
        // Reset before the loop, so a view chosen under an earlier summary is dropped when no tag
        // matches now.
        selectedView = null;
        for (TextView tv : tvs) {
            // Any one of three conditions dims a view: a null selected, a tag that is null or not
            // a String, or a tag unequal to selected. If two views carried equal matching tags,
            // both would be coloured as chosen and selectedView would end up as the later one in
            // the argument order.
            if (selected == null || !(tv.getTag() instanceof String) || !((String) tv.getTag()).equals(selected)) {
                tv.setTextColor(unselectedColor);
                // MULTIPLY with the SC2 colour tints the compound drawables. The chosen branch
                // clears both the mode and the list, so those drawables show their own colours.
                TextViewCompat.setCompoundDrawableTintMode(tv, PorterDuff.Mode.MULTIPLY);
                TextViewCompat.setCompoundDrawableTintList(tv, ColorStateList.valueOf(getResources().getColor(R.color.SC2)));
            } else {
                tv.setTextColor(selectedColor);
                TextViewCompat.setCompoundDrawableTintMode(tv, null);
                TextViewCompat.setCompoundDrawableTintList(tv, null);
                selectedView = tv;
            }
        }
    }

    private void selectLevel(TextView tv) {
        if (PatchProxy.proxy(new Object[]{tv}, this, changeQuickRedirect, false, 7959, new Class[]{TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        // This is the first pick after painting found no match, so only the clicked view needs
        // recolouring.
        if (selectedView == null) {
            tv.setTextColor(selectedColor);
            TextViewCompat.setCompoundDrawableTintMode(tv, null);
            TextViewCompat.setCompoundDrawableTintList(tv, null);
            selectedView = tv;
            // tv.getTag() must be non-null here or toString throws. The tag string becomes the
            // ctrlArgs summary that onSetUpView reads back on the next bind.
            CommentUtil.setSummary(message, tv.getTag().toString());
        } else if (selectedView != tv) {
            tv.setTextColor(selectedColor);
            TextViewCompat.setCompoundDrawableTintMode(tv, null);
            TextViewCompat.setCompoundDrawableTintList(tv, null);
            selectedView.setTextColor(unselectedColor);
            TextViewCompat.setCompoundDrawableTintMode(selectedView, PorterDuff.Mode.MULTIPLY);
            TextViewCompat.setCompoundDrawableTintList(selectedView, ColorStateList.valueOf(getResources().getColor(R.color.SC2)));


            CommentUtil.setSummary(message, tv.getTag().toString());
            selectedView = tv;
        }
    }
}
