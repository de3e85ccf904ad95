/*
 * Screen for entering a number and showing a generated lock code, switching between an input
 * layout and a result layout. onCreateView inflates the layout, initDialogs finds the views and
 * shows the input state, and one PasswordButtonListener is attached to the four clickable views.
 * Work reaches the handler as messages: the listener posts a verify request, CodeCreateTask posts
 * a created code from its own thread, and CountdownTask posts ticks and an end from the timer
 * thread.
 */
package com.dranolix.android.zkbiobl.device;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.utils.views.CircleProgressView;
import com.dranolix.android.zkbiobl.utils.views.PasswordInputView;
import com.quanetia.lock.ZKLockPass;

import java.util.Timer;
import java.util.TimerTask;

/**
 * check the validity of password(number/password)
 */
public class LockPasswordFragment extends BaseFragment {

    private View mView;
    Context context;
    PasswordInputView passwordInput;
    CircleProgressView progressView;
    private RelativeLayout inputLayout;
    private RelativeLayout resultLayout;
    TextView titleText;
    private TextView copyButton;
    private TextView shareButton;

    //Handler messages on code
    private final int msgVerify = 0x32;
    /**
     * The verify value 0x32 equals the literal 50 posted by PasswordButtonListener; msgCodeCreated
     * carries the Integer code produced by CodeCreateTask.
     */
    private final int msgCodeCreated = 0x33;

    //Handler messages on timer
    private final int msgCountdownStart = 0x3C;//time start
    private final int msgCountdownTick = 0x3D;//handling
    private final int msgCountdownEnd = 0x3E;//time end

    /**
     * Six matches the minimum and truncation length that PasswordButtonListener applies with its
     * own literal 6.
     */
    private final int shortCodeLength = 6;
    private final int codeLength = 8;
    private final int countdownSeconds = 300;
    /**
     * Read and decremented by CountdownTask on the timer thread after each tick it posts.
     */
    int remainingSeconds = 0;

    /**
     * A java.util.Timer starts its background thread when constructed, so that thread exists from
     * the fragment's creation.
     */
    Timer countdownTimer = new Timer();
    CountdownTask countdownTask;
    Thread codeThread = null;

    /**
     * Receives posts from CountdownTask and CodeCreateTask on background threads, as well as the
     * verify message from the click listener.
     */
    Handler handler = new CountdownHandler(this);

    /*
     * Format code string to specific length
     * If code length lower than "length" will add $"0" in front of string
     * If code length higher than "length" will return string sub(length) from origin
     * */
    final String padToLength(String old, int length) {
        // A non-positive length returns null rather than an empty string.
        if (length <= 0)
            return null;

        // Null input is treated as empty, so padToLength(null, 6) gives "000000".
        String code = (old == null) ? "" : old;
        int codeLength = code.length();
        // Shorter input gets leading zeros: "4521" with length 6 gets two zeros and becomes
        // "004521".
        if (codeLength < length) {
            int leftLength = length - codeLength;

            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < leftLength; i++) {
                sb.append("0");
            }
            sb.append(code);

            code = sb.toString();
        } else if (codeLength > length) {
            // Longer input keeps its leading characters, so "12345678" with length 6 becomes
            // "123456".
            code = code.substring(0, length);
        }

        return code;
    }


    /* state 1 shows the input layout, state 2 shows the result layout */
    final void showState(int state) {
        // Any state other than 1 or 2 leaves both layouts unchanged; the null checks let this run
        // before the layouts are found.
        if (state == 1) {
            if (inputLayout != null)
                inputLayout.setVisibility(View.VISIBLE);
            if (resultLayout != null)
                resultLayout.setVisibility(View.GONE);
        } else if (state == 2) {
            if (inputLayout != null)
                inputLayout.setVisibility(View.GONE);
            if (resultLayout != null)
                resultLayout.setVisibility(View.VISIBLE);
        }
    }

    //Counts down the remaining seconds and reports each tick to the handler
    class CountdownTask extends TimerTask {
        @Override
        public void run() {
            // With remainingSeconds at 2, runs post ticks 2, 1 and 0, then the end message once
            // the count is -1. The task does not cancel itself.
            if (remainingSeconds < 0) {
                handler.obtainMessage(msgCountdownEnd).sendToTarget();
                return;
            }

            // The tick carries the value read before the decrement, boxed as the message object.
            handler.obtainMessage(msgCountdownTick, remainingSeconds).sendToTarget();
            remainingSeconds--;
        }
    }

    //Creates a lock code and sends it to the handler
    class CodeCreateTask implements Runnable {
        private int time;
        private int seed;

        public CodeCreateTask(int seed, int time) {
            this.seed = seed;
            this.time = time;
        }

        @Override
        public void run() {
            // The code is computed on whichever thread runs this task; only the result crosses to
            // the handler.
            int numCode = ZKLockPass.createCode(seed, time);
            handler.obtainMessage(msgCodeCreated, Integer.valueOf(numCode)).sendToTarget();
        }
    }

    private View.OnClickListener clickListener = new PasswordButtonListener(this);

    private void bindClickListeners() {
        inputLayout.setOnClickListener(clickListener);
        copyButton.setOnClickListener(clickListener);
        shareButton.setOnClickListener(clickListener);
        resultLayout.setOnClickListener(clickListener);
    }

    @Override
    protected void initDialogs() {
        super.initDialogs();

        // mView is set by onCreateView before it calls this method, so the lookups below can use
        // it.
        passwordInput = (PasswordInputView) mView.findViewById(R.id.inputView_vp);
        progressView = (CircleProgressView) mView.findViewById(R.id.progressView_vp);

        inputLayout = (RelativeLayout) mView.findViewById(R.id.relativeLayout_vp_verify);
        resultLayout = (RelativeLayout) mView.findViewById(R.id.relativeLayout_vp_share);

        titleText = (TextView) mView.findViewById(R.id.textView_vp_title);
        copyButton = (TextView) mView.findViewById(R.id.textView_vp_copy);
        shareButton = (TextView) mView.findViewById(R.id.textView_vp_share);

        // The page always starts on the input layout.
        showState(1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_lock_password, container, false);
        context = getActivity();

        // mView and context are set just above because initDialogs needs both. bindClickListeners
        // must come after initDialogs, since it uses the views found there.
        initDialogs();
        bindClickListeners();
        return mView;
    }
}
