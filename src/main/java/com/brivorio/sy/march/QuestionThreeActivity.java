/*
 * Question 3, layout questionthreeactivity; radiobutton1 is the right option.
 */
package com.brivorio.sy.march;

import com.brivorio.sy.R;

public class QuestionThreeActivity extends QuestionActivity {
	public QuestionThreeActivity() {
		super(R.layout.questionthreeactivity, 3, R.id.radiobutton1);
	}
}
