/*
 * Shows a calendar in a dialog without a title and reports the picked date when the dialog closes.
 * Constructing it inflates the layout and wires the close icon, the today highlight and the date
 * listener. Each tap on a day overwrites the stored year, month and day, and the dismiss listener
 * passes whatever is stored to the OnMaterialDateSetListener. If no day was tapped, the callback
 * receives -1 for all three values. onCreate runs later, at first show, and only sizes and dims
 * the window.
 */
package cn.selvavex.huamiaoadc.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvavex.huamiaoadc.R;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

public class MaterialCalendarDialog extends Dialog {
    private final static String TAG = "AreaPushDialog";

    private ImageView cancelIv;
    private TextView confirmTv;
    private TextView cancelTv;

    private MaterialCalendarView materialCalendarView;
    /**
     * -1 marks that nothing has been picked yet; these values reach the callback unchanged if the
     * user closes without tapping a day.
     */
    private int year = -1;
    private int month = -1;
    private int dayOfMonth = -1;

    public OnMaterialDateSetListener onMaterialDateSetListener;

    public MaterialCalendarDialog(@NonNull Context context, OnMaterialDateSetListener onMaterialDateSetListener) {
        this(context, R.style.area_push_dialog);
        // The listener is stored after init has run; this still works because the dismiss listener
        // reads the field when the dialog closes, not when it is wired.
        setOnMaterialDateSetListener(onMaterialDateSetListener);
    }

    protected MaterialCalendarDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init();
    }

    protected MaterialCalendarDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置大小
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // WRAP_CONTENT on both sides lets the inflated layout decide the dialog size, and a
        // dimAmount of 0.3 lightly darkens the screen behind it.
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.3f;
        window.setAttributes(lp);
    }

    private void init() {
        // The no-title feature has to be requested before setContentView, which is why it comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View content =
                LayoutInflater.from(getContext()).inflate(R.layout.material_calendar_dlog_fragment, null, false);
        setContentView(content);

        // With cancelable false, back presses and outside touches do not close the dialog, so the
        // close icon is the only way out wired here.
        setCancelable(false);

        cancelIv = findViewById(R.id.material_calendar_close_iv);
        cancelIv.setOnClickListener(v -> {
            Log.d(TAG, String.format("MaterialCalendarDialog 点击关闭"));
            dismiss();
        });

        materialCalendarView = findViewById(R.id.material_calendar_view);
        materialCalendarView.addDecorators(new TodayDecorator());

        // Each selection replaces the previous one, and the selected flag is ignored, so tapping a
        // date again still records it.
        materialCalendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date,
                                       boolean selected) {
                int year = date.getYear();
                int month = date.getMonth();
                int dayOfMonth = date.getDay();
                Log.d(TAG, String.format("MaterialCalendar - onDateChanged year -> %d month -> %d dayOfMonth -> %d",
                        year, month, dayOfMonth));
                setSelectDate(year, month, dayOfMonth);
            }
        });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // This runs on every dismiss, whatever triggered it, so callers get one callback
                // per close, possibly with the -1 defaults.
                if (onMaterialDateSetListener != null) {
                    onMaterialDateSetListener.onDateSet(year, month, dayOfMonth);
                }
            }
        });

    }

    //选择结果
    private void setSelectDate(int year, int month, int dayOfMonth) {
        this.year = year;
        this.month = month;
        this.dayOfMonth = dayOfMonth;
    }

    //回调接口
    private void setOnMaterialDateSetListener(OnMaterialDateSetListener onMaterialDateSetListener) {
        this.onMaterialDateSetListener = onMaterialDateSetListener;
    }

    public interface OnMaterialDateSetListener {
        /**
         * @param year       the selected year
         * @param month      the selected month
         * @param dayOfMonth the selected day of the month
         */
        void onDateSet(int year, int month, int dayOfMonth);
    }

    /**
     * Highlights today's date
     */
    class TodayDecorator implements DayViewDecorator {

        /**
         * Captured once when the decorator is created, so the highlight marks the day on which the
         * dialog was built.
         */
        private CalendarDay today;

        public TodayDecorator() {
            today = CalendarDay.today();
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            // Only the single cell equal to that captured day gets the span.
            return today != null && day.equals(today);
        }

        @Override
        public void decorate(DayViewFacade view) {
            // A new span object is made for each decorate call.
            TextAppearanceSpan textAppearanceSpan =
                    new TextAppearanceSpan(getContext(), R.style.material_calendar_today_text_style);
            view.addSpan(textAppearanceSpan);
        }
    }

}
