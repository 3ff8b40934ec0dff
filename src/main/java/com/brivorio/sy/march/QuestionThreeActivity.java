package com.brivorio.sy.march;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brivorio.sy.R;
import com.brivorio.sy.util.Const;

public class QuestionThreeActivity extends BaseActivity implements
		View.OnClickListener {

	private RadioGroup radiogroup;

	private RadioButton radio1;

	private RadioButton radio2;

	private ImageButton goon;

	/**
	 * This starts false, so pressing continue with no option chosen counts as a wrong answer.
	 */
	private boolean isRight = false;

	private RightDiaLog rd;

	private WrongDiaLog wd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		fullScreen();
		setContentView(R.layout.questionthreeactivity);
		// This records the current question number before super.onCreate runs.
		Const.whichQuestion = 3;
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
				// Only radio1 is correct. Checking any other option clears the flag.
				if (checkedId == radio1.getId()) {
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
			// Each press while radio1 is checked adds one to Const.score. The result screens later
			// bucket that score into bars.
			if (isRight) {
				rd.show();
				Const.score = Const.score + 1;
			} else {
				wd.show();
			}
			break;

		default:
			break;
		}
	}
}
