/*
 * Shows a vertical list of strings as a picker wheel, with a tinted band marking the middle row.
 * setItems pads the list with two blank rows at each end so the edge entries can reach the center,
 * shares that list with the inner adapter, then posts setSelectPosition. Whenever scrolling stops,
 * the row nearest the middle is reported to the listener by its unpadded index and text,
 * smooth-scrolled onto the center line, and the adapter rebinds so row colors follow the
 * selection.
 */
package a.bbae.weight.custom;

import a.bbae.weight.R;
import a.bbae.weight.util.BBAEPaint;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class WheelRecyclerView extends RecyclerView {
    public interface OnWheelViewListener {
        void onSelected(int index, String text);
    }

    private LinearLayoutManager layoutManager;
    private WheelAdapter adapter;
    /**
     * Padded copy of the caller's list; the adapter keeps a reference to this same list object
     * rather than its own copy.
     */
    private List items = new ArrayList<>(); // Actual items

    public void setItems(List<String> items) {
        setItems(items, 0);
    }
    public void setItems(List<String> items, int selectIndex) {
        // Add empty view for display the center position
        this.selectedIndex = selectIndex + extraItemCount;

        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        // Each pass inserts one blank at the front and one at the back, so ["A","B","C"] becomes
        // ["","","A","B","C","",""].
        for(int i = 0; i< extraItemCount; i++){
            this.items.add(0, "");
            this.items.add("");
        }
        adapter.setItems(this.items);
        // Post for wait for the views are visible
        post(() -> setSelectPosition(selectIndex));
    }
    private Paint selectPaint;

    /**
     * Band height in pixels; 100 is only used until findCenteredView or setSelectPosition has
     * measured a real row.
     */
    private int itemHeight = 100;
    private int centerY;
    private int selectedIndex = 0;
    // 현재 보이는 ITEM 개수 3개 있으면 앞 2개 또는 뒤 2개
    private final int extraItemCount = 2;

    private OnWheelViewListener listener;

    public WheelRecyclerView(Context context) {
        this(context, null);
    }

    public WheelRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        selectPaint = new BBAEPaint();
        selectPaint.setColor(ContextCompat.getColor(getContext() ,R.color.SC10));
        // Must follow setColor, which replaces the alpha with the color's own; the band is then
        // drawn at 40 of 255 opacity.
        selectPaint.setAlpha(40);
        selectPaint.setStyle(Paint.Style.FILL);
        selectPaint.setStrokeWidth(4);

        layoutManager = new LinearLayoutManager(context);
        setLayoutManager(layoutManager);
        adapter = new WheelAdapter();
        setAdapter(adapter);
        setClipToPadding(false);
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    snapToCenter();
                }
            }
        });

    }

    private void snapToCenter() {
        snapToView(findCenteredView());
    }

    /**
     * With a view given, its adapter position becomes the selection; with null, the centered view
     * is looked up but selectedIndex keeps its old value.
     */
    private void snapToView(View view) {
        if(view == null){
            view = findCenteredView();
        }else{
            selectedIndex = getChildAdapterPosition(view);
        }
        int viewCenterY = (view.getTop() + view.getBottom()) / 2;

        if (listener != null && items != null && selectedIndex >= 0 && selectedIndex < items.size()) {
            // Subtracting the padding gives the caller's index: padded position 3 in
            // ["","","A","B","C","",""] reports 1 and "B".
            listener.onSelected(selectedIndex-extraItemCount, (String) items.get(selectedIndex));
        }
        // Scrolls by the gap to the center line: a row centered at y=320 in a 500-pixel view
        // (centerY 250) scrolls the content by 70 so the row rises to 250.
        smoothScrollBy(0, viewCenterY - centerY);

        //포지션 선택시 아답터 업데이트, 폰트 색상 다시 그려주기
        adapter.notifyDataSetChanged();
    }

    /**
     * Scans only the visible positions and picks the attached row whose vertical midpoint is
     * closest to half the view height; ties keep the upper row.
     */
    private View findCenteredView() {
        View centeredView = null;
        int centerY = getHeight() / 2;
        int minDistance = Integer.MAX_VALUE;

        for (int i = layoutManager.findFirstVisibleItemPosition(); i <= layoutManager.findLastVisibleItemPosition(); i++) {
            View child = layoutManager.findViewByPosition(i);
            if(child == null) continue;
            int childCenterY = (child.getTop() + child.getBottom()) / 2;
            int distance = Math.abs(childCenterY - centerY);
            if (distance < minDistance) {
                minDistance = distance;
                centeredView = child;
            }
        }
        if(centeredView!=null) {
            itemHeight = centeredView.getMeasuredHeight();
        }
        return centeredView;
    }

    /**
     * Returns the top offset that centers the row: a 60-pixel row in a 500-pixel view gives
     * (500-60)/2 = 220; a row not yet attached gives 0.
     */
    private int centerOffset(int position){
        View child = layoutManager.findViewByPosition(position);
        if(child==null) return 0;
        position = child.getMeasuredHeight();
        return (getHeight() - position)/2;
    }

    // 스크롤 속도를 낮추기 위해 fling() 메서드를 오버라이드합니다.
    @Override
    public boolean fling(int velocityX, int velocityY) {
        // 기존의 fling() 메서드를 호출하되, velocityY를 더 작은 값으로 조정합니다.
        return super.fling(velocityX, (int) (velocityY / 1.5)); // 속도를 1.5배 감소합니다. 조정 가능.
    }

    /**
     * Runs before the children are dispatched, so the band sits beneath the row text.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 센터선 세로길이가 ITEM맞게
        centerY = getHeight() / 2;

        int startX = 0;
        // With height 500 and itemHeight 100 the band spans y=200 to y=300.
        int startY = centerY - itemHeight/2;
        int endX = getWidth();
        int endY = startY + itemHeight;

        // 센터에 선 그리기
        canvas.drawRect(startX, startY, endX, endY, selectPaint);
    }

    /**
     *
     * @param position ( start 0 )
     */
    public void setSelectPosition(int position) {
        // Position is checked against the real entry count: with 3 entries the padded size is 7
        // and only 0 to 2 pass.
        if(position < 0 || position >= items.size()-(extraItemCount*2)) return;
        this.selectedIndex = position + extraItemCount;
        int offset = centerOffset(selectedIndex);
        // Jumps without animation; the offset is 0 when the target row is not yet attached, and
        // the posted snap below corrects that.
        layoutManager.scrollToPositionWithOffset(selectedIndex,offset);
        // Deferred until the next layout pass has attached the target row; if it is still missing,
        // nothing is measured, selected or reported.
        post(()->{
            // 선택한 포지션의 길이 가져와서 사이즈 변경, 센터 선 사이즈 설정용
            View child = layoutManager.findViewByPosition(selectedIndex);
            if(child==null) return;
            itemHeight = child.getMeasuredHeight();
            snapToView(child);
        });
    }

    private class WheelAdapter extends Adapter {

        private List items;

        public void setItems(List items) {
            this.items = items;
            notifyDataSetChanged();
        }

        class ItemViewHolder extends ViewHolder {
            TextView textView;
            public ItemViewHolder(View itemView) {
                super(itemView);
                textView = (TextView) itemView;
            }
        }

        /**
         * Rounds to the nearest pixel: 12dp at density 2.75 is 33.0 + 0.5, truncated to 33.
         */
        public int dpToPx(float dp) {
            final float scale = getContext().getResources().getDisplayMetrics().density;
            return (int) (dp * scale + 0.5f);
        }


        /**
         * Colors three tiers: the selected position, the rows directly above and below it, and all
         * others, including the blank padding rows.
         */
        public void bindText(ItemViewHolder holder, int position){
            String text = (String) items.get(position);
            holder.textView.setText(text);
            //position를 가지고
            //selectedIndex(선택 인덱스와)
            //selectedIndex-1(선택 인덱스 아래와)
            //seletedIndex+1(선택 인덱스 위와)
            //비교 값이 다르다면(선택된 값과 같지 않다면)
            if(position == selectedIndex){
                holder.textView.setTextColor(getContext().getResources().getColor(R.color.bbaePrimaryColor));
            }else if(position-1 == selectedIndex || position+1==selectedIndex){
                holder.textView.setTextColor(getContext().getResources().getColor(R.color.body2TextColor02));
            }else{
                holder.textView.setTextColor(getContext().getResources().getColor(R.color.inputNormalColor05));
            }
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView textView = new BBAETextView(getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(dpToPx(12), dpToPx(12), dpToPx(12), dpToPx(12));
            textView.setTextColor(getContext().getResources().getColor(R.color.inputNormalColor05));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ItemViewHolder(textView);
        }

        @Override
        public int getItemCount() {
            if(items==null) return 0;
            return items.size();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            ItemViewHolder vh = (ItemViewHolder)holder;
            bindText(vh,position);
        }
    }

    //external to get selected index and text
    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

}
