package com.telnevio.smartalarm.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telnevio.smartalarm.R;

import java.util.Random;

import unnamed.AlarmDatabase;
import unnamed.AlarmModel;
import unnamed.PrefsHelper;

/**
 * Ring screen of the math method: poses problems shaped like the sample of the alarm's level in
 * MathFragment, and ends the alarm once the alarm's problem count is answered right.
 */
public class SolveProblemActivity extends NormalAlarmActivity {

    private final Random random = new Random();
    private TextView mTvProblem;
    private TextView mTvProblemsLeft;
    private EditText mEdtAnswer;
    private int level;
    private int problemsLeft;
    private int answer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_solve_problem;
    }

    @Override
    protected void initViews() {
        showTitle();
        mTvProblem = findViewById(R.id.tv_problem);
        mTvProblemsLeft = findViewById(R.id.tv_problems_left);
        mEdtAnswer = findViewById(R.id.edt_answer);
        AlarmModel alarm = new AlarmDatabase(this).getAlarm(uniqueId);
        level = alarm.getMathLevel();
        problemsLeft = alarm.getMathTimes();
        findViewById(R.id.btn_answer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAnswer();
            }
        });
        nextProblem();
    }

    // Number of the given count of digits, e.g. 2 gives 10..99.
    private int number(int digits) {
        int low = (int) Math.pow(10, digits - 1);
        return low + random.nextInt(low * 9);
    }

    // Levels 0-4 follow the samples 4+5, 15+43, 125+236+517, (42x75)+133 and 9x17x100.
    private void nextProblem() {
        int a, b, c;
        String text;
        switch (level) {
            case 0:
                a = number(1); b = number(1);
                answer = a + b;
                text = a + "+" + b;
                break;
            case 1:
                a = number(2); b = number(2);
                answer = a + b;
                text = a + "+" + b;
                break;
            case 2:
                a = number(3); b = number(3); c = number(3);
                answer = a + b + c;
                text = a + "+" + b + "+" + c;
                break;
            case 3:
                a = number(2); b = number(2); c = number(3);
                answer = a * b + c;
                text = "(" + a + "x" + b + ")+" + c;
                break;
            default:
                a = number(1); b = number(2); c = number(3);
                answer = a * b * c;
                text = a + "x" + b + "x" + c;
                break;
        }
        mTvProblem.setText(text + "=?");
        mTvProblemsLeft.setText(getString(R.string.problems_left, problemsLeft));
        mEdtAnswer.setText("");
    }

    // A right answer counts; a wrong one keeps the problem.
    private void checkAnswer() {
        if (!String.valueOf(answer).equals(mEdtAnswer.getText().toString().trim())) {
            mEdtAnswer.setText("");
            return;
        }
        problemsLeft--;
        if (problemsLeft <= 0) {
            stopAlarm();
        } else {
            nextProblem();
        }
    }

    // Back ends the alarm only when the settings' exit option is on.
    @Override
    public void onBackPressed() {
        if (PrefsHelper.getBoolean(this, "is_exit", false)) {
            stopAlarm();
        }
    }
}
