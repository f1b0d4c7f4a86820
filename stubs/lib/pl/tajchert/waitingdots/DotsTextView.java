// Stand-in for the WaitingDots library: a TextView whose dots grow from none to three and over again while playing.
package pl.tajchert.waitingdots;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

public class DotsTextView extends TextView {

    private static final long STEP_MS = 300;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean playing;
    private int dots;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            dots = (dots + 1) % 4;
            // Replaces the view's whole text at each step, unlike the library, which keeps three
            // dots and makes them jump.
            setText("...".substring(0, dots));
            handler.postDelayed(this, STEP_MS);
        }
    };

    public DotsTextView(Context context) {
        super(context);
    }

    public DotsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        if (playing) return;
        playing = true;
        handler.post(step);
    }

    public void stop() {
        playing = false;
        handler.removeCallbacks(step);
    }

    public boolean isPlaying() {
        return playing;
    }
}
