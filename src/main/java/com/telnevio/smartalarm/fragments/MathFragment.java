/*
 * A dialog for choosing how many math problems an alarm asks and at what difficulty level; levels
 * 0 to 4 each show a sample question. Starting values come from the alarm's database row, from
 * fixed defaults or from saved preferences, depending on the arguments bundle. Plus and minus
 * change the count, the seek bar changes the level, and OK saves both through PrefsHelper. OK,
 * Cancel and the back key all close the dialog and post the current count and level on EventBus as
 * a MathEventMessage.
 */
package com.telnevio.smartalarm.fragments;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnevio.smartalarm.R;

import unnamed.AlarmDatabase;
import unnamed.AlarmModel;
import unnamed.MathEventMessage;
import unnamed.PrefsHelper;
import org.greenrobot.eventbus.EventBus;

public class MathFragment extends DialogFragment implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener{

    @BindView(R.id.tv_display_problem)
    TextView mTvDisplayQuestion;
    @BindView(R.id.sb_problems)
    SeekBar mSbQuestion;
    @BindView(R.id.btn_minus)
    Button mBtnMinus;
    @BindView(R.id.btn_plus)
    Button mBtnPlus;
    @BindView(R.id.tv_problems)
    TextView mTvProblems;
    @BindView(R.id.btn_cancel_math)
    Button mBtnCancelMath;
    @BindView(R.id.btn_oke_math)
    Button mBtnOkMath;


    /**
     * Problems per alarm. Minus never takes it below 1, and plus only adds.
     */
    private int problemCount;
    /**
     * Difficulty level, kept in step with the seek bar by onProgressChanged; only levels 0 to 4
     * have a sample question.
     */
    private int level;

    public static MathFragment newInstance() {

        return new MathFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When the fragment has no dialog, dialog mode is switched off so it runs as a plain
        // embedded fragment.
        if (getDialog() == null) {
            setShowsDialog(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_math, container, false);
        ButterKnife.bind(this, v);

        // This must run after binding because setupQuestion writes to the bound views.
        setupQuestion();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getView() != null) {
            // The root view must be focusable and focused to receive the back key through its key
            // listener.
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener( new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {

                    boolean flag = false;
                    // Only the key-up half of a back press is consumed, so the close and the post
                    // happen once per press.
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ) {

                        dismissAndSubmit();
                        flag = true;
                    }
                    return flag;
                }
            } );
        }
    }

    private void setupQuestion() {

        AlarmDatabase alarmDatabase = new AlarmDatabase(getActivity());
        // Callers must set arguments before showing the fragment, since the bundle is read
        // directly.
        Bundle bundle = this.getArguments();
        // When absent, type_alarm defaults to 987 and SELECTED to 1, which selects the
        // fixed-defaults branch below.
        int alarmType = bundle.getInt("type_alarm", 987);
        int uniqueID = bundle.getInt("unique_id", 0);
        int selected = bundle.getInt("SELECTED", 1);

        // Examples of the branch choice: 789 with SELECTED 1 reads the alarm stored under
        // uniqueID. Either type with SELECTED 2 reads key_problems and key_level. Any other
        // combination leaves count and level unchanged, which is 0 on first creation.
        if (alarmType == 789 && selected == 1) {

            AlarmModel alarmModel = alarmDatabase.getAlarm(uniqueID);
            problemCount = alarmModel.getMathProblems();
            level = alarmModel.getMathLevel();

            // fall back to defaults when the alarm has no math settings
            if (problemCount == 0 && level == 0) {
                problemCount = 3;
                level = 3;
            }
        } else if (alarmType == 987 && selected == 1) {

            problemCount = 3;
            level = 3;
        } else if (alarmType == 789 && selected > 1 ||
                alarmType == 987 && selected > 1) {

            problemCount = PrefsHelper.getInt(getActivity(), "key_problems", 3);
            level = PrefsHelper.getInt(getActivity(), "key_level", 3);
        }

        mTvProblems.setText(getString(R.string.my_problems) + " " + problemCount);

        // The same level-to-question table as onProgressChanged; a level outside 0 to 4 leaves the
        // text unchanged.
        switch (level) {
            case 0:
                mTvDisplayQuestion.setText("4+5=?");
                break;
            case 1:
                mTvDisplayQuestion.setText("15+43=?");
                break;
            case 2:
                mTvDisplayQuestion.setText("125+236+517=?");
                break;
            case 3:
                mTvDisplayQuestion.setText("(42x75)+133=?");
                break;
            case 4:
                mTvDisplayQuestion.setText("9x17x100=?");
                break;
        }

        // The listener is set before setProgress, so moving the bar to level fires
        // onProgressChanged whenever the position changes, and that callback rewrites level and
        // the question. A level the bar cannot hold is replaced by the value the bar accepts.
        mSbQuestion.setOnSeekBarChangeListener(this);
        mSbQuestion.setProgress(level);

        mBtnMinus.setOnClickListener(this);
        mBtnPlus.setOnClickListener(this);
        mBtnCancelMath.setOnClickListener(this);
        mBtnOkMath.setOnClickListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        level = progress;

        switch (progress) {
            case 0:
                mTvDisplayQuestion.setText("4+5=?");
                break;
            case 1:
                mTvDisplayQuestion.setText("15+43=?");
                break;
            case 2:
                mTvDisplayQuestion.setText("125+236+517=?");
                break;
            case 3:
                mTvDisplayQuestion.setText("(42x75)+133=?");
                break;
            case 4:
                mTvDisplayQuestion.setText("9x17x100=?");
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_minus:

                // For example, a count of 2 goes to 1; further presses leave it at 1 and only
                // rewrite the label.
                if (problemCount > 1) {
                    problemCount--;
                    mTvProblems.setText(getString(R.string.my_problems) + " " + problemCount);
                } else if (problemCount == 1) {

                    problemCount = 1;
                    mTvProblems.setText(getString(R.string.my_problems)+ " " +problemCount);
                }
                break;
            case R.id.btn_plus:

                problemCount++;
                mTvProblems.setText(getString(R.string.my_problems) + " " + problemCount);
                break;
            case R.id.btn_cancel_math:
                // Cancel saves nothing but still posts the current count and level, even if they
                // were edited.
                dismissAndSubmit();
                break;
            case R.id.btn_oke_math:

                // save new problem number and problem level for later use.
                PrefsHelper.putInts(getActivity(), "key_level", "key_problems", level, problemCount);
                dismissAndSubmit();
                break;
        }

    }

    // dismiss and post the problem count and problem level
    private void dismissAndSubmit() {
        // The dialog is dismissed first, so subscribers receive the event after the dialog has
        // been asked to close.
        dismiss();
        EventBus.getDefault().post(new MathEventMessage(problemCount, level));
    }
}
