/*
 * Lists the device's local image folders and relays the picture chosen inside one of them back to
 * the caller. onCreate sets the layout and wires the title bar and list. It then starts an
 * asynchronous folder query whose result becomes the list adapter. A tap opens
 * ShowDetailPicturesActivity for the tapped folder's dir, and a RESULT_OK reply from it is passed
 * straight up with the same Intent before this screen closes.
 */
package com.evtedex.commonlib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.evtedex.commonlib.adapter.ShowAllPictureAdapter;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.localdb.ContentResolverHelper;
import com.evtedex.commonlib.log.BLog;
import com.evtedex.commonlib.model.LocalPhoto;
import com.evtedex.commonlib.task.schedulers.SchedulerProvider;
import com.jakewharton.rxbinding3.widget.RxAdapterView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * 本地相册集合Activity
 */
public class ShowAllPictureActivity extends BaseActivity {

    protected static final String TAG = "ShowAllPictureActivity";
    /**
     * When PatchProxy.proxy reports isSupported for a call in this class, that method returns
     * without running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ListView listView;
    /**
     * Holds the folder list delivered by loadPhotos; it and adapter stay null until the query's
     * onNext arrives.
     */
    private ArrayList<LocalPhoto> localPhotos;
    private ShowAllPictureAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4831, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, whose findViewById and title bar calls need it;
        // loadPhotos runs last so listView exists when its result lands.
        setContentView(R.layout.activity_show_all_picture);
        initViews();
        initAction();
        loadPhotos();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4832, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mTitleBar.setLeftViewEnable(false);
        mTitleBar.setCenterTitleView(getString(R.string.photo_title));
        // The right-hand cancel text closes the screen without calling setResult, so the caller
        // gets Activity's default RESULT_CANCELED.
        mTitleBar.setRightTextViewContent(getString(R.string.cancel));
        mTitleBar.setRightViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4836, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });

        listView = findViewById(R.id.listview);
    }

    private void initAction() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4833, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // throttleFirst passes the first tap and drops further taps for one second, so a quick
        // double tap starts the detail screen only once. The list has no items until the adapter
        // is set, so any tap that reaches here finds adapter non-null.
        RxAdapterView.itemClicks(listView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) {
                if (PatchProxy.proxy(new Object[]{integer}, this, changeQuickRedirect, false, 4837, new Class[]{Integer.class}, Void.TYPE).isSupported) {
                    return;
                }
                LocalPhoto photo = (LocalPhoto) adapter.getItem(integer);
                Intent intent = new Intent(ShowAllPictureActivity.this, ShowDetailPicturesActivity.class);
                intent.putExtra("dirname", photo.dir);
                // Request code 10 is not checked on return; onActivityResult acts on the result
                // code alone.
                startActivityForResult(intent, 10);
            }
        });
    }

    /**
     * 扫描图片 异步操作
     */
    private void loadPhotos() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4834, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The folder query runs on the provider's io scheduler, and its result is observed on the
        // ui scheduler, where onNext touches listView.
        Observable.create(new ObservableOnSubscribe<ArrayList<LocalPhoto>>() {
            @Override
            public void subscribe(ObservableEmitter<ArrayList<LocalPhoto>> e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 4839, new Class[]{ObservableEmitter.class}, Void.TYPE).isSupported) {
                    return;
                }
                e.onNext(ContentResolverHelper.queryLocalImageDir(ShowAllPictureActivity.this));
                e.onComplete();
                BLog.changeThreadName("quearlocalImg_detail");
            }
        }).subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribeWith(new Subscriber<ArrayList<LocalPhoto>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ArrayList<LocalPhoto> photos) {
                        if (PatchProxy.proxy(new Object[]{photos}, this, changeQuickRedirect, false, 4838, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        localPhotos = photos;
                        adapter = new ShowAllPictureAdapter(mContext, localPhotos);
                        listView.setAdapter(adapter);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 4835, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only RESULT_OK is forwarded; a cancelled detail screen returns here and the folder list
        // stays open.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }
}
