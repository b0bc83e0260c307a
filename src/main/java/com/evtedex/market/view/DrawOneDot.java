/*
 * Draws one filled dot at a given point, followed by a short pulsing halo. drawPoint stores the
 * position, resets the frame counter and cancels pending frame timers. onDraw paints the dot, then
 * for six frames adds a translucent circle whose radius rises and falls, scheduling each next
 * frame with a 100 ms RxJava timer on the main thread. clearPoint hides the dot on the next draw.
 */
package com.evtedex.market.view;

import a.bbae.weight.util.BBAEPaint;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.utils.DensityUtil;
import com.evtedex.market.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.concurrent.TimeUnit;

public class DrawOneDot extends View {

  private Paint paint;
  private CompositeDisposable disposables;

  /**
   * False until drawPoint is called and again after clearPoint; while it is false, onDraw paints
   * nothing.
   */
  private boolean dotVisible;

  private float pointX;
  private float pointY;
  /**
   * The dot radius is 2 and the halo radii are 3, 4 and 5, each converted once by
   * DensityUtil.dip2px in init.
   */
  private int radiusSmall;
  private int radiusMedium;
  private int radiusLarge;
  private int radiusXLarge;
  /**
   * Pulse frame counter: frame 0 draws no halo, frames 1 to 5 pick a radius, and from 6 on no more
   * timers are scheduled.
   */
  private int animStep;

  public DrawOneDot(Context context) {
    super(context);
    init();
  }

  public DrawOneDot(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public DrawOneDot(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    disposables = new CompositeDisposable();
    setWillNotDraw(false);
    paint = new BBAEPaint();
    paint.setAntiAlias(true);
    paint.setColor(getResources().getColor(R.color.SC14));
    paint.setStyle(Paint.Style.FILL);

    radiusSmall = DensityUtil.dip2px(BbEnv.getApplication(), 2.0F);
    radiusMedium = DensityUtil.dip2px(BbEnv.getApplication(), 3.0F);
    radiusLarge = DensityUtil.dip2px(BbEnv.getApplication(), 4.0F);
    radiusXLarge = DensityUtil.dip2px(BbEnv.getApplication(), 5.0F);
  }

  public void clearPoint() {
    dotVisible = false;
    invalidate();
  }

  public void drawPoint(float x, float y) {
    // Drops timers left from an earlier pulse, so only the new pulse drives redraws.
    disposables.clear();
    Log.i("DrawOneDot", "drawPoint: ");
    pointX = x;
    pointY = y;
    dotVisible = true;

    animStep = 0;
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    if (!dotVisible) {
      return;
    }

    paint.setAlpha(255);
    canvas.drawCircle(pointX, pointY, radiusSmall, paint);

    // Pulse animation: the halo grows and shrinks over six frames
    if (animStep < 6) {
      paint.setAlpha(100);
      Log.i("DrawOneDot", "onDraw: " + animStep);

      // The halo radius runs 3, 4, 5, 4, 3 over frames 1 to 5.
      switch (animStep) {
        case 1:
        case 5:
          canvas.drawCircle(pointX, pointY, radiusMedium, paint);
          break;

        case 2:
        case 4:
          canvas.drawCircle(pointX, pointY, radiusLarge, paint);
          break;

        case 3:
          canvas.drawCircle(pointX, pointY, radiusXLarge, paint);
          break;
      }

      animStep++;
      // Each drawn frame advances animStep and schedules the next redraw, so any other invalidate
      // during a pulse also moves it forward a frame.
      disposables.add(Observable.timer(100, TimeUnit.MILLISECONDS)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(t -> invalidate()));
    }
  }
}
