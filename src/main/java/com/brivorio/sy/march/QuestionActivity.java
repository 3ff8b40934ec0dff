package com.brivorio.sy.march;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import com.brivorio.sy.R;
import com.brivorio.sy.util.Const;

/**
 * One question of the quiz in QuestionTenActivity's form: its layout, its number in
 * Const.whichQuestion, the option that is right, the right and wrong dialogs and the score.
 */
public class QuestionActivity extends BaseActivity implements
		View.OnClickListener {

	private final int layout;

	private final int number;

	private final int rightOption;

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

	protected QuestionActivity(int layout, int number, int rightOption) {
		this.layout = layout;
		this.number = number;
		this.rightOption = rightOption;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		fullScreen();
		setContentView(layout);
		// This records the current question number before super.onCreate runs.
		Const.whichQuestion = number;
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		RadioGroup radiogroup = (RadioGroup) findViewById(R.id.radiogroup1);
		ImageButton goon = (ImageButton) findViewById(R.id.goon);
		goon.setOnClickListener(this);

		radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Only the right option sets the flag. Checking any other option clears it.
				isRight = checkedId == rightOption;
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
			// The first press while the right option is checked adds one to Const.score; pressing
			// again after the dialog is closed adds nothing.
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
