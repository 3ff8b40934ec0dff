package com.brivorio.sy.march;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brivorio.sy.R;
import com.brivorio.sy.util.Const;

public class QuestionTenActivity extends BaseActivity implements
		View.OnClickListener {

	private RadioGroup radiogroup;

	private RadioButton radio1;

	private RadioButton radio2;

	private ImageButton goon;

	/**
	 * This starts false, so pressing continue with no option chosen counts as a wrong answer.
	 */
	private boolean isRight = false;

	/**
	 * Whether this question's point is in Const.score already.
	 */
	private boolean scored = false;

	private RightDiaLog rd;

	private WrongDiaLog wd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		fullScreen();
		setContentView(R.layout.questiontenactivity);
		// This records the current question number before super.onCreate runs.
		Const.whichQuestion = 10;
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		radiogroup = (RadioGroup) findViewById(R.id.radiogroup1);
		radio1 = (RadioButton) findViewById(R.id.radiobutton1);
		radio2 = (RadioButton) findViewById(R.id.radiobutton2);
		goon = (ImageButton) findViewById(R.id.goon);
		goon.setOnClickListener(this);

		radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Only radio2 is correct. Checking any other option clears the flag.
				if (checkedId == radio2.getId()) {
					isRight = true;
				} else {
					isRight = false;
				}
			}
		});

		rd = new RightDiaLog(this, R.style.CustomDialogStyle);
		rd.setActivity(this);

		wd = new WrongDiaLog(this, R.style.CustomDialogStyle);
		wd.setActivity(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goon:
			// The first press while radio2 is checked adds one to Const.score; pressing again after
			// the dialog is closed adds nothing. The result screens later bucket that score into bars.
			if (isRight) {
				rd.show();
				if (!scored)
					Const.score = Const.score + 1;
				scored = true;
			} else {
				wd.show();
			}
			break;

		default:
			break;
		}
	}
}
