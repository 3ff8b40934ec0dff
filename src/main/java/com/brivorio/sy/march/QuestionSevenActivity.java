/*
 * Question 7, layout questionsevenactivity; radiobutton1 is the right option.
 */
package com.brivorio.sy.march;

import com.brivorio.sy.R;

public class QuestionSevenActivity extends QuestionActivity {
	public QuestionSevenActivity() {
		super(R.layout.questionsevenactivity, 7, R.id.radiobutton1);
	}
}
