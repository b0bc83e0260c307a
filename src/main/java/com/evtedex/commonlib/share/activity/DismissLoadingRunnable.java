/*
 * Hides the report activity's loading indicator, reaching the activity through the image runnable
 * that scheduled this with a short delay.
 */
package com.evtedex.commonlib.share.activity;

class DismissLoadingRunnable implements Runnable {
    final ShowImageRunnable showImage;

    DismissLoadingRunnable(ShowImageRunnable showImage) {
        this.showImage = showImage;
    }

    @Override
    public void run() {
        showImage.callback.activity.dissmissLoading();
    }
}
