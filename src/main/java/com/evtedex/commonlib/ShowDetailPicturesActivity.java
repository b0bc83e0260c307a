/*
 * Shows the images of one local folder in a grid and returns the single picked image to the caller
 * as a file Uri. The folder name arrives in the "dirname" extra and feeds both the title and the
 * asynchronous image query. The query's result becomes the grid adapter. The select button reads
 * the adapter's chosen position through getP. With a valid pick it finishes with RESULT_OK and the
 * Uri in the Intent data; the title bar buttons close without a result.
 */
package com.evtedex.commonlib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.evtedex.commonlib.adapter.ShowDetailPicturesAdapter;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.localdb.ContentResolverHelper;
import com.evtedex.commonlib.log.BLog;
import com.evtedex.commonlib.model.LocalPhoto;
import com.evtedex.commonlib.task.schedulers.SchedulerProvider;
import com.evtedex.commonlib.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.util.ArrayList;

/**
 * 本地相册详情Activity
 */
public class ShowDetailPicturesActivity extends BaseActivity {

    protected static final String TAG = "ShowDetailPicturesActivity";
    /**
     * When PatchProxy.proxy reports isSupported for a call in this class, that method returns
     * without running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ShowDetailPicturesAdapter adapter;
    private GridView gridView;
    private Button selectButton;
    /**
     * Folder name from the "dirname" extra, which ShowAllPictureActivity fills from
     * LocalPhoto.dir; used as the title and as the query key.
     */
    private String dirName;
    /**
     * Set together with adapter in onNext, so a non-null adapter means this list has been
     * assigned; getP indexes into it.
     */
    private ArrayList<LocalPhoto> localPhotos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4840, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_detail_pictures);
        // Read before initViews and loadPhotos, which both use dirName.
        dirName = getIntent().getStringExtra("dirname");
        initViews();
        initAction();
        loadPhotos();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4841, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mTitleBar.setCenterTitleView(dirName);
        mTitleBar.setRightTextViewContent(getString(R.string.cancel));

        // Both title bar buttons just finish, leaving the result at Activity's default
        // RESULT_CANCELED, which ShowAllPictureActivity ignores.
        mTitleBar.setLeftViewOnClickListener(new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View v) {
                                                     if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4845, new Class[]{View.class}, Void.TYPE).isSupported) {
                                                         return;
                                                     }
                                                     finish();
                                                 }
                                             }

        );
        mTitleBar.setRightViewOnClickListener(new View.OnClickListener() {
                                                  @Override
                                                  public void onClick(View v) {
                                                      if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4846, new Class[]{View.class}, Void.TYPE).isSupported) {
                                                          return;
                                                      }
                                                      finish();
                                                  }
                                              }
        );

        gridView = findViewById(R.id.imagegridview);
        selectButton = findViewById(R.id.btn_select);
    }

    private void initAction() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4842, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        selectButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4847, new Class[]{View.class}, Void.TYPE).isSupported) {
                                                    return;
                                                }
                                                // getP returning -1 counts as no picture chosen, as
                                                // does a grid whose query has not delivered yet.
                                                // Both show a toast and keep the screen open.
                                                if (adapter == null || adapter.getP() == -1) {
                                                    ToastUtils.showShortToastInCenter(getString(R.string.photo_qxtu), mContext);
                                                } else {
                                                    // A failing lookup, such as a getP outside the list
                                                    // or a null path that new File rejects with
                                                    // NullPointerException, closes the screen without a
                                                    // result instead of crashing.
                                                    try {
                                                        Intent it = new Intent();
                                                        // Uri.fromFile wraps the photo's path as a file
                                                        // scheme Uri, which ShowAllPictureActivity passes
                                                        // unchanged to its own caller.
                                                        it.setData(Uri.fromFile(new File(localPhotos.get(adapter.getP()).path)));
                                                        setResult(Activity.RESULT_OK, it);
                                                        finish();
                                                    } catch (Exception e) {
                                                        finish();
                                                    }
                                                }
                                            }

                                        }

        );
    }

    /**
     * 扫描图片 异步操作
     */
    private void loadPhotos() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4843, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Queries only dirName's images on the provider's io scheduler and observes on the ui
        // scheduler, where onNext sets the grid adapter.
        Observable.create(new ObservableOnSubscribe<ArrayList<LocalPhoto>>() {
            @Override
            public void subscribe(ObservableEmitter<ArrayList<LocalPhoto>> e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 4849, new Class[]{ObservableEmitter.class}, Void.TYPE).isSupported) {
                    return;
                }
                e.onNext(ContentResolverHelper.queryLocalImage(mContext, dirName));
                e.onComplete();
                BLog.changeThreadName("quearlocalImg");
            }
        }).subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribeWith(new Subscriber<ArrayList<LocalPhoto>>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Errors end here, so a failed query leaves the grid empty and the select
                    // button showing its toast.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ArrayList<LocalPhoto> photos) {
                        if (PatchProxy.proxy(new Object[]{photos}, this, changeQuickRedirect, false, 4848, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        localPhotos = photos;
                        adapter = new ShowDetailPicturesAdapter(mContext, localPhotos);
                        gridView.setAdapter(adapter);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 4844, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passes any RESULT_OK reply through with its Intent unchanged and finishes, the same
        // relay ShowAllPictureActivity performs; other result codes leave the grid open.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }
}
