/*
 * Question 9, layout questionnineactivity; radiobutton3 is the right option.
 */
package com.brivorio.sy.march;

import com.brivorio.sy.R;

public class QuestionNineActivity extends QuestionActivity {
	public QuestionNineActivity() {
		super(R.layout.questionnineactivity, 9, R.id.radiobutton3);
	}
}
